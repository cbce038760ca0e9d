package copy;

import java.util.Stack;

/**
 * A named folder holding a stack of items to copy; used by {@link CopyStack}.
 */
public class Folder {


	/**
	 * Create a new folder
	 * @param name The folder name
	 */
	public Folder(String name) {

		this.name = name;
		items = new Stack();
		// The mode stays CopyMode.MODE_NONE unless a caller sets it.
		mode = 0;

	}

	/** Folder name. */
	public String name;
	/** Items contained in this folder. */
	public Stack items;
	/** The CopyMode (or TrackMode) the folder is copied with. */
	public int mode;

}
