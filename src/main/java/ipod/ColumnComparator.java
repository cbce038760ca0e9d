package ipod;

import java.util.Comparator;

/**
 * Sorts LibraryTracks by title for SORT_BY_NAME and by ascending play count for anything else.
 */
public class ColumnComparator implements Comparator
{
    private int sortColumn;
    
    public ColumnComparator(int column)
    {
        sortColumn = column;
    }
    
    public int compare(Object a, Object b)
    {
        int cmp = 0;
        
        LibraryTrack ta = (LibraryTrack)a;
        LibraryTrack tb = (LibraryTrack)b;

        if(sortColumn == SortMode.SORT_BY_NAME)
        {
            cmp = ta.title.compareTo(tb.title);
        }
        else
        {
            cmp = (int) ta.playCount - (int) tb.playCount;
        }
        
        return cmp;
    }
}
