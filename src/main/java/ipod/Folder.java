package ipod;

import java.util.ArrayList;

/**
 * Tree node that starts collapsed with no children. FolderFirstComparator uses expanded to order
 * folders.
 */
public class Folder
{
    public String name;
    public ArrayList children;    
    public boolean expanded;
    
    public Folder(String name)
    {
        this.name = name;
        expanded = false;
        children = new ArrayList();
    }
}
