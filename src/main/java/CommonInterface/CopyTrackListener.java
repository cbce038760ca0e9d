package CommonInterface;

/**
 * Callbacks from copy.FileCopyThread.
 */
public interface CopyTrackListener
{
    public void onCopyProgress(CCopyTrackEvent ev);
    public void onTrackRemoved(CCopyTrackEvent ev);
    public void onTrackAdded(CCopyTrackEvent ev);
    public void onCopyFinished();
}
