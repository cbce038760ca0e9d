package itunes;

/**
 * Operating modes for the track queue processor.
 *
 * <ul>
 *   <li>{@link #MODE_NONE}     — no dedicated operation</li>
 *   <li>{@link #MODE_PLAYLIST} — add tracks to an iTunes playlist via AppleScript</li>
 *   <li>{@link #MODE_COPY}     — no dedicated operation</li>
 *   <li>{@link #MODE_GAMES}    — add game entries via AppleScript</li>
 * </ul>
 *
 * @see PlaylistThread
 */
public class TrackMode {

    /** No dedicated operation. */
    public static final int MODE_NONE = 0;

    /** Add tracks to an iTunes playlist (uses AppleScript). */
    public static final int MODE_PLAYLIST = 1;

    /** No dedicated operation. */
    public static final int MODE_COPY = 2;

    /** Add game entries via AppleScript. */
    public static final int MODE_GAMES = 3;

}
