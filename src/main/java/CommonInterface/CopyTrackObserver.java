package CommonInterface;

/**
 * Callbacks from itunes.PlaylistThread: onTrackReady as an item starts, onTrackTransferred once it
 * has been added to iTunes, onTransferFailed when it could not be added, onSyncComplete at the end.
 */
public interface CopyTrackObserver
{
    public void onTrackReady(CCopyTrackEvent ev);
    public void onTrackTransferred(CCopyTrackEvent ev);
    public void onTransferFailed(CCopyTrackEvent ev);
    public void onSyncComplete();
}
