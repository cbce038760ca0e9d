package copy;

/**
 * Operating modes for {@link FileCopyThread}.
 *
 * <ul>
 *   <li>{@link #MODE_NONE}     — no operation defined.</li>
 *   <li>{@link #MODE_PLAYLIST} — copy tracks.</li>
 *   <li>{@link #MODE_PHOTOS}   — copy photos.</li>
 *   <li>{@link #MODE_GAMES}    — copy game (.ipg) files.</li>
 * </ul>
 *
 * @see FileCopyThread
 */
public class CopyMode {

	/** no operation defined */
	public static final int MODE_NONE = 0;
	/** copy tracks */
	public static final int MODE_PLAYLIST = 1;
	/** copy photos */
	public static final int MODE_PHOTOS = 2;
	/** copy game files */
	public static final int MODE_GAMES = 3;

}
