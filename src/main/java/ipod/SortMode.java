package ipod;

/**
 * In ColumnComparator, SORT_BY_NAME compares titles and any other value compares track numbers.
 */
public class SortMode
{
    public static int SORT_BY_NAME 	= 0;	
    public static int SORT_BY_VALUE 	= 1;
}
