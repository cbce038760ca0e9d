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
        
        if(f1.expanded && ! f2.expanded)
        {
            // The 999 shift pushes expanded folders ahead only while the name comparison stays
            // within ±999.
            strCmp = strCmp - 999;
        }
        
        if(!f1.expanded && f2.expanded)
        {
            strCmp = strCmp + 999;
        }
        
        return strCmp;
	}
}
