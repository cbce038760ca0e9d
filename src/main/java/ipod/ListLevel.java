/*
 * Three ordered level constants: none, low and high, valued 0 to 2.
 */
package ipod;

public class ListLevel
{
    public final static int LEVEL_NONE  = 0;
    public final static int LEVEL_LOW  = 1;
    public final static int LEVEL_HIGH  = 2;
}
