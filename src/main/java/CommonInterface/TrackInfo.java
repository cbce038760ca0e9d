package CommonInterface;

/**
 * One item of a copy or iTunes transfer as reported to listeners. index is the item's position in
 * the queue and total the number of items queued.
 */
public class TrackInfo
{
    public String artist;
    public String album;
    public String name;
    public int index;
    public int total;
    public long trackLength;
    public long duration;
    public long trackId;

    public TrackInfo(String artist, String album, String name, int index, long trackId)
    {
        this.artist = artist;
        this.album = album;
        this.name = name;
        this.index = index;
        this.trackId = trackId;
    }
}
