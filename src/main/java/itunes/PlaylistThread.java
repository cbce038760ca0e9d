package itunes;

import CommonInterface.CCopyTrackEvent;
import CommonInterface.CopyTrackObserver;
import CommonInterface.TrackInfo;

import Games.GameInfo;

import ipod.LibraryTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Background thread that drains a queue of {@link ipod.LibraryTrack} or
 * {@link Games.GameInfo} entries and adds each one to iTunes via AppleScript,
 * reporting progress to registered {@link CommonInterface.CopyTrackObserver}s.
 *
 * <p>If no listeners are registered, notifications are skipped, but queue
 * processing still runs.
 *
 * @see TrackScriptWriter
 * @see TrackMode
 */
public class PlaylistThread extends Thread {


	/** Work queue of items to process. */
	private Stack queue;

	/** Total item count at construction time (used for progress reporting). */
	private int total;

	/** Target playlist name. Defaults to "Library" if null. */
	private String playlistName;

	/** Registered progress observers. */
	private List listeners = new ArrayList();

	/** Cancellation flag checked before each item. */
	private volatile boolean cancelled;

	/** Operating mode. See {@link TrackMode}. */
	private int mode;


	public PlaylistThread() {
	}


	/** Register a progress listener. */
	public synchronized void addListener(CopyTrackObserver obs) {
		listeners.add(obs);
	}


	/** Unregister a progress listener. */
	public synchronized void removeListener(CopyTrackObserver obs) {
		listeners.remove(obs);
	}


	/** Fire a "track being processed" notification to all listeners. */
	private synchronized void notifyProcessing(TrackInfo ti) {

		// Runs while holding this thread's monitor, so addListener and removeListener block until
		// every observer callback has returned.
		CCopyTrackEvent cte = new CCopyTrackEvent(this, ti);
		for (Iterator i = listeners.iterator(); i.hasNext();) {
			CopyTrackObserver obs = (CopyTrackObserver) i.next();
			obs.onTrackReady(cte);
		}

	}


	/** Fire a "track added successfully" notification. */
	private synchronized void notifySuccess(TrackInfo ti) {

		CCopyTrackEvent cte = new CCopyTrackEvent(this, ti);
		for (Iterator i = listeners.iterator(); i.hasNext();) {
			CopyTrackObserver obs = (CopyTrackObserver) i.next();
			obs.onTrackTransferred(cte);
		}

	}


	/** Fire a "track could not be added" notification. */
	private synchronized void notifyFailure(TrackInfo ti) {

		CCopyTrackEvent cte = new CCopyTrackEvent(this, ti);
		for (Iterator i = listeners.iterator(); i.hasNext();) {
			CopyTrackObserver obs = (CopyTrackObserver) i.next();
			obs.onTransferFailed(cte);
		}

	}


	/** Signal that all queue processing is complete. */
	private synchronized void notifyFinished() {

		for (Iterator i = listeners.iterator(); i.hasNext();) {
			CopyTrackObserver obs = (CopyTrackObserver) i.next();
			obs.onSyncComplete();
		}

	}

	/**
	 * Construct a playlist sync thread.
	 *
	 * @param items    queue of {@link LibraryTrack} or {@link Games.GameInfo} items
	 * @param playlist target playlist name ("Library" if null)
	 * @param mode     operating mode (see {@link TrackMode})
	 */
	public PlaylistThread(Stack items, String playlist, int mode) {

		super();
		queue = items;
		// Captured once, so items pushed onto the shared stack after construction are not counted
		// in progress totals.
		total = queue.size();
		this.mode = mode;

		if (playlist == null) {
			playlistName = "Library";
		} else {
			playlistName = playlist;
		}

	}


	/**
	 * Worker entry point. Dispatches to {@link #processQueue()} or
	 * {@link #processGames()} based on {@link #mode}.
	 */
	@Override
	public void run() {
		switch(mode) {
			case TrackMode.MODE_PLAYLIST: processQueue(); break;
			case TrackMode.MODE_GAMES: processGames(); break;
		}
	}
	
	/**
	 * Drain the queue, adding each {@link LibraryTrack} via AppleScript.
	 * Fires progress notifications for each successful or failed track.
	 */
	private void processQueue() {

		LibraryTrack lt;
		int index = 0;
		
		TrackScriptWriter tsw = new TrackScriptWriter();
		
		// Reset at the start of each pass, so a cancel() issued before this line is reached is
		// discarded.
		cancelled = false;
		
		// Items are popped from the top, so they are processed in reverse push order; cancellation
		// is checked only between items, so the current script always completes.
		while (queue.size() != 0 && !cancelled) {
			
			
			index++;
			// Every element must be a LibraryTrack; any other type throws ClassCastException and
			// ends the thread without notifyFinished.
			lt = (LibraryTrack) queue.pop();
					
			// TrackInfo objects are built only when someone is listening.
			if (listeners != null && listeners.size() > 0) {
				TrackInfo ti = new TrackInfo(lt.artist, lt.album, lt.title, index, lt.dbId);
				ti.total = total;
				ti.trackLength = lt.trackLength;
				this.notifyProcessing(ti);
			}
			
			// Double quotes become single quotes before the name reaches the script; repeating
			// this for every item changes nothing after the first.
			playlistName = playlistName.replaceAll("\"","'");
			
			if (!tsw.runTrackScript(lt, playlistName)) {
			
				if (listeners != null && listeners.size() > 0) {
					TrackInfo ti = new TrackInfo(lt.artist, lt.album, lt.title, index, lt.dbId);
					ti.total = total;
					ti.trackLength = lt.trackLength;
					ti.duration = lt.dbId;
					this.notifyFailure(ti);
				}
			}
			else {
				if (listeners != null && listeners.size() > 0) {
					TrackInfo ti = new TrackInfo(lt.artist, lt.album, lt.title, index, lt.dbId);
					ti.total = total;
					ti.trackLength = lt.trackLength;
					ti.duration = lt.dbId;
					this.notifySuccess(ti);
				}
			}
	    }
		
		if (listeners != null && listeners.size() > 0) {
			this.notifyFinished();
		}
	}
	
	
	/**
	 * Drains the queue as GameInfo entries, adding each to iTunes and then deleting its source
	 * file.
	 */
	private void processGames() {

		GameInfo gi;
		int index = 0;
		TrackScriptWriter tsw = new TrackScriptWriter();
		
		cancelled = false;
		
		while (queue.size() != 0 && !cancelled) {

			index++;
			gi = (GameInfo) queue.pop();
					
			if (listeners != null && listeners.size() > 0) {
				TrackInfo ti = new TrackInfo(gi.publisher, "", gi.title, index, 0);
				ti.total = total;
				ti.trackLength = 0;
				this.notifyProcessing(ti);
			}
			
			// Games always go to "Library".
			playlistName = "Library";
			
			if (!tsw.runGameScript(gi, playlistName)) {
			
				if (listeners != null && listeners.size() > 0) {
					TrackInfo ti = new TrackInfo(gi.publisher, "", gi.title, index, 0);
					ti.total = total;
					ti.trackLength = 0;
					ti.duration = 0;
					this.notifyFailure(ti);
				}
			}
			else {
				if (listeners != null && listeners.size() > 0) {
					TrackInfo ti = new TrackInfo(gi.publisher, "", gi.title, index, 0);
					ti.total = total;
					ti.trackLength = 0;
					ti.duration = 0;
					this.notifySuccess(ti);
				}
			}
			
			// delete the game file
			try {
				// The source file is deleted after every attempt, whether the script succeeded or
				// not; delete failures are ignored.
				File game = new File(gi.ipgPath);
				if (game.exists())
					game.delete();
			} catch(Exception e) {}
	    }
		
		if (listeners != null && listeners.size() > 0) {
			this.notifyFinished();
		}
	}
	
	/** Stop processing after the current track completes. */
	public void cancel() {
		
		cancelled = true;
		
	}

}
