package copy;

import java.util.Stack;

/**
 * Maintains a stack of {@link Folder} objects awaiting copy, together with
 * the total item count and a read generation counter.
 *
 * @see FileCopyThread
 * @see Folder
 */
public class CopyStack {


	/**
	 * Create a new stack 
	 */
	public CopyStack() {

		stack = new Stack();
		itemCount = 0;
		generation = 1;
		ready = true;
		stopped = false;

	}

	/** @return the total number of items pushed since the last reset. */
	public int getItemCount() {

		return (itemCount);

	}

	/** @return the read generation */
	public int getGeneration() {

		return (generation);

	}

	/** @return the stopped flag. */
	public boolean isStopped() {

		return (stopped);

	}

	/**
	 * Push a Folder (works as a nested array)
	 * @param folder The Folder
	 */
	public void push(Folder folder) {

		stack.push(folder);

		// Counts the folder's items at push time only; items added later, or removed through
		// removeItem, do not change it.
		itemCount += folder.items.size();

	}

	/**
	 * Pop a Folder 
	 * @return The Folder 
	 */
	public Folder pop() {

		 // An empty stack throws EmptyStackException, so check isEmpty first.
		 current = (Folder) stack.pop();
		return (current);

	}

	/**
	 * Remove the top item of the current folder.
	 */
	public void removeItem() {

		// Needs an earlier pop; while current is null this throws NullPointerException.
		current.items.pop();

	}

	/**
	 * @return The folder set on the most recent pop.
	 */
	public Folder getCurrent() {

		return(current);
	}



	/** @return true if the stack is empty. */
	public boolean isEmpty() {

		return(stack.empty());
	}

	/** Invokes an increment to the current read generation. */
	public void nextGeneration() {

		++generation;
	}

	/** Resets the item count, generation, stack and ready flag. */
	public void reset() {

		itemCount = 0;
		generation = 1;
		stack.clear();
		// The stopped flag and current are left unchanged.
		ready = true;
	}

	
	
	
	/** Stack of folders. */
	private Stack stack;

	/** Accumulates the item count for current read generation. */
	private int itemCount;


	/** Folder returned by the most recent pop. */
	private Folder current;

	/** Stopped flag. */
	private boolean stopped;


	/** Read generation. */
	private int generation;


	/** Ready flag. */
	private boolean ready;

}
