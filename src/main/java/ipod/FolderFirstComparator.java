package ipod;

import java.util.Comparator;

/**
 * Smart playlists sort before plain ones, and folders are then ordered by name.
 */
public class FolderFirstComparator implements Comparator 
{
    public int compare(Object o1, Object o2)
    {
        Folder f1 = (Folder)o1;
        Folder f2 = (Folder)o2;    

        int strCmp = f1.name.compareTo(f2.name);
        
        // Folders that differ in smart are ordered by that alone, whatever their names.
        if(f1.smart && ! f2.smart)
        {
            strCmp = -1;
        }
        
        if(!f1.smart && f2.smart)
        {
            strCmp = 1;
        }
        
        return strCmp;
	}
}
