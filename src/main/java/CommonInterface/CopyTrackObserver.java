package CommonInterface;

/**
 * Callbacks from itunes.PlaylistThread: onTrackReady as an item starts, onTrackError once it has
 * been added to iTunes, onTrackSkipped when it could not be added, onSyncComplete at the end.
 */
public interface CopyTrackObserver
{
    public void onTrackReady(CCopyTrackEvent ev);
    public void onTrackError(CCopyTrackEvent ev);
    public void onTrackSkipped(CCopyTrackEvent ev);
    public void onSyncComplete();
}
