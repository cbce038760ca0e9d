package ipod;

import java.util.Comparator;

/**
 * Expanded folders sort before collapsed ones, and folders are then ordered by name.
 */
public class FolderFirstComparator implements Comparator 
{
    public int compare(Object o1, Object o2)
    {
        Folder f1 = (Folder)o1;
        Folder f2 = (Folder)o2;    

        int strCmp = f1.name.compareTo(f2.name);
        
        // Folders that differ in expanded are ordered by that alone, whatever their names.
        if(f1.expanded && ! f2.expanded)
        {
            strCmp = -1;
        }
        
        if(!f1.expanded && f2.expanded)
        {
            strCmp = 1;
        }
        
        return strCmp;
	}
}
