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
		// Items pushed onto the stack do not update count; it stays 0 unless a caller sets it.
		count = 0;

	}

	/** Folder name. */
	public String name;
	/** Items contained in this folder. */
	public Stack items;
	/** Item count. */
	public int count;

}
