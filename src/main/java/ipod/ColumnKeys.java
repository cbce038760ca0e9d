/*
 * Integer keys for the name, artist, album and time columns, numbered from 0.
 */
package ipod;

public class ColumnKeys
{
    public final static int COLUMN_NAME    = 0;
    public final static int COLUMN_ARTIST = 1;
    public final static int COLUMN_ALBUM   = 2;
    public final static int COLUMN_TIME    = 3;
}
