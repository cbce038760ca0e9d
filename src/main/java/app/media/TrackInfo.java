package app.media;

/**
 * Plain holder for one image file entry; neither constructor sets formatId, so it starts at 0.
 */
public class TrackInfo
{
    public int dimensions;
    public String thumbnailFile;
    public int fileOffset;
    public int formatId;
    public String fullPath;
    
    public TrackInfo(int dimensions, String thumbnailFile, int fileOffset, String fullPath)
    {
        this.dimensions = dimensions;
        this.thumbnailFile = thumbnailFile;
        this.fileOffset = fileOffset;
        this.fullPath = fullPath;
    }

    public TrackInfo()
    {
    }
}
