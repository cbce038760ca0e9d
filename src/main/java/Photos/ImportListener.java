package Photos;

/**
 * Classes that implement this interface are notified of the progress of the
 * photo import operation.
 *
 * @see PhotoImporter
 */
public interface ImportListener  
{
	public void onPhotoStarted(final ImportProgress progress);

	public void onPhotoSaved(final ImportProgress progress);

	/**
	 * Called once after the cache is written and again after the import attempt.
	 */
	public void onExportComplete();

	public void onFinished();
	
	public void onPhotoFailed(ImportProgress progress);
}
