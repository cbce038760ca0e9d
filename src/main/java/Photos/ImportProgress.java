package Photos;

/**
 * An instance of this class represents the current progress of the
 * photo import operation.
 */
public class ImportProgress  
{
	public int count = 0;
	public int index = 0;

	/**
	 * Index comes first. A failure of the whole batch is reported as 0, 0.
	 */
	public ImportProgress(int i, int c)
	{
		count = c;
		index = i;
	}
}
