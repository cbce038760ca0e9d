/*
 * Four callbacks: per-item progress, success and failure, each carrying a CCopyTrackEvent, then
 * one end signal.
 */
package CommonInterface;

/**
 * Callbacks from copy.FileCopyThread.
 */
public interface CopyTrackListener
{
    public void onCopyProgress(CCopyTrackEvent ev);
    public void onTrackCopied(CCopyTrackEvent ev);
    public void onCopyFailed(CCopyTrackEvent ev);
    public void onCopyFinished();
}
