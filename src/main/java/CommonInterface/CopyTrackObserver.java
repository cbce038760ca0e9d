package CommonInterface;

/**
 * Callbacks from itunes.PlaylistThread.
 */
public interface CopyTrackObserver
{
    public void onTrackReady(CCopyTrackEvent ev);
    public void onTrackError(CCopyTrackEvent ev);
    public void onTrackSkipped(CCopyTrackEvent ev);
    public void onSyncComplete();
}
