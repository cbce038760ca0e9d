package app.media;

/**
 * Plain holder for one track; neither constructor sets rating, so it starts at 0.
 */
public class TrackInfo
{
    public int trackId;
    public String title;
    public int trackNumber;
    public int rating;
    public String sortText;
    
    public TrackInfo(int id, String title, int trackNumber, String sortText)
    {
        this.trackId = id;
        this.title = title;
        this.trackNumber = trackNumber;
        this.sortText = sortText;
    }

    public TrackInfo()
    {
    }
}
