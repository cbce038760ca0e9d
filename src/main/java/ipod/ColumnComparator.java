package ipod;

import java.util.Comparator;

/**
 * Sorts LibraryTracks by title for SORT_BY_NAME and by ascending track number for anything else.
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
            cmp = (int) ta.trackNumber - (int) tb.trackNumber;
        }
        
        return cmp;
    }
}
