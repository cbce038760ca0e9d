/*
 * Public mutable fields only, with no constructor or logic; every field starts at Java defaults.
 */
package app.media;

import javax.swing.ImageIcon;

public class MediaItem
{
    public String path;
    public boolean fullSize;
    public long fileSize;
    public long imageId;
    public long dimensions;
    public ImageIcon artwork;
}
