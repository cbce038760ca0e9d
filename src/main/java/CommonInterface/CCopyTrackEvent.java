package CommonInterface;

import java.util.EventObject;

/**
 * Carries the TrackInfo of the item a copy or transfer thread is reporting on.
 */
public class CCopyTrackEvent extends EventObject
{
    private TrackInfo track;

    public CCopyTrackEvent(Object source, TrackInfo track)
    {
        super(source);
        this.track = track;
    }

    public TrackInfo getTrack()
    {
        return track;
    }
}
