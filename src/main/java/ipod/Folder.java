package ipod;

import java.util.ArrayList;

/**
 * Playlist node that starts as a plain playlist with no children. FolderFirstComparator uses
 * smart to order playlists.
 */
public class Folder
{
    public String name;
    public ArrayList children;    
    public boolean smart;
    
    public Folder(String name)
    {
        this.name = name;
        smart = false;
        children = new ArrayList();
    }
}
