package CommonInterface;

/**
 * One item of a copy or iTunes transfer as reported to listeners. index is the item's position in
 * the queue and total the number of items queued.
 */
public class TrackInfo
{
    public String album;
    public String artist;
    public String name;
    public int index;
    public int total;
    public long fileSize;
    public long duration;
    public long trackId;

    public TrackInfo(String album, String artist, String name, int index, long trackId)
    {
        this.album = album;
        this.artist = artist;
        this.name = name;
        this.index = index;
        this.trackId = trackId;
    }
}
