package app.media;

import javax.swing.ImageIcon;

/**
 * Mutable per-file record; every field starts at zero, false or null.
 */
public class MediaItem
{
    public String path;
    public boolean selected;
    public long durationMs;
    public long sizeBytes;
    public long bytesCopied;
    public ImageIcon artwork;
}
