/*
 * One play-count record, matching the 20 bytes per entry that PlayCountStore reads and writes.
 */
package ipod;

public class PlayCountEntry
{
    public long playCount;
    public long lastPlayed;
    public int skipCount;
    public long rating;
    public int flags;

}
