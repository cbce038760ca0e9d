package itunes;

import app.scripting.ScriptRunner;

import ipod.LibraryTrack;

/**
 * Builds and executes AppleScript fragments that add a single
 * {@link LibraryTrack} or {@link Games.GameInfo} to an iTunes playlist.
 *
 * <p>Each {@code run*} method constructs an AppleScript string that:
 * <ol>
 *   <li>Creates the playlist if it does not exist</li>
 *   <li>Adds the track to the playlist</li>
 *   <li>Sets metadata: rating, play count, artist, album, genre, name,
 *       track count, track number</li>
 * </ol>
 *
 * <p>The {@code "/Volumes/"} prefix is stripped from location paths.
 *
 * @see LibraryTrack
 * @see Games.GameInfo
 */
public class TrackScriptWriter {


	/** Executes generated AppleScript fragments. */
	ScriptRunner runner;


	/** Create a new TrackScriptWriter with its own {@link ScriptRunner}. */
	public TrackScriptWriter() {

		runner = new ScriptRunner();

	}


	/**
	 * Add a {@link LibraryTrack} to iTunes via AppleScript.
	 *
	 * @param lt          the track to add
	 * @param playlistName the target playlist (created if necessary)
	 * @return {@code true} if the script executed successfully
	 * @see #buildScript(LibraryTrack, String)
	 */
	public boolean runTrackScript(LibraryTrack lt, String playlistName) {

		String s = this.buildScript(lt, playlistName);
		runner.scriptSource = s;
		return (runner.run());

	}


	/**
	 * Add a {@link Games.GameInfo} to iTunes via AppleScript.
	 * Wraps the game into a {@link LibraryTrack} and delegates to {@link #buildScript(LibraryTrack, String)}.
	 *
	 * @param gi           the game info
	 * @param playlistName the target playlist
	 * @return {@code true} if the script executed successfully
	 * @see #buildScript(LibraryTrack, String)
	 */
	public boolean runGameScript(Games.GameInfo gi, String playlistName) {
		// Only album, title and location are filled in; all other fields stay as a new
		// LibraryTrack has them.
		LibraryTrack lt = new LibraryTrack();
		lt.artist = gi.publisher;
		lt.title = gi.title;
		lt.location = gi.ipgPath;

		String s = this.buildScript(lt, playlistName);
		runner.scriptSource = s;
		return (runner.run());
	}

	/** Escapes backslashes and double quotes for use inside an AppleScript string literal. */
	private static String escape(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are escaped first so the ones added for quotes are not doubled again: a"b\
		// becomes a\"b\\.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Build an AppleScript fragment that adds and tags the given track.
	 * The script creates the target playlist (if it does not exist), adds the track,
	 * and assigns metadata: rating, play count, artist, album, genre, name,
	 * track count, and track number.
	 *
	 * @param lt           the track to add
	 * @param playlistName the target playlist
	 * @return the AppleScript source string
	 */
	private String buildScript(LibraryTrack lt, String playlistName) {
		
		String location;
		String s = null;
		// Location must not be null; calling replaceAll on it would throw NullPointerException.
		location = lt.location;
		// Removes every occurrence, so "/Volumes/Disk/x.mp3" becomes "Disk/x.mp3", and the slash
		// mapping turns that into "Disk:x.mp3".
		location = location.replaceAll("/Volumes/", "").replaceAll("/", ":");
		location = escape(location);
		playlistName = escape(playlistName);
		
		s = "tell application \"iTunes\"\r\n";
		s = s + "if not (exists playlist \"" + playlistName + "\")then\r\n";
		s = s + "make new user playlist with properties {name:\"" + playlistName + "\"}\r\n";
		s = s + "end if\r\n";
		s = s + "set newtrack to add \"" + location + "\"  " + "to playlist \"" + playlistName + "\"\r\n";
		s = s + "set rating of newtrack to " + lt.rating + "\r\n";
		s = s + "set played count of newtrack to " + lt.playCount + "\r\n";
		// Null fields are left out of the script.
		if (lt.artist != null) {
			s = s + "set artist of newtrack to \"" + escape(lt.artist) + "\"\r\n";
		}
		
		if (lt.album != null) {
			s = s + "set album of newtrack to \"" + escape(lt.album) + "\"\r\n";
		}
		
		if (lt.genre != null) {
			s = s + "set genre of newtrack to \"" + escape(lt.genre) + "\"\r\n";
		}
		
		if (lt.title != null) {
			s = s + "set name of newtrack to \"" + escape(lt.title) + "\"\r\n";
		}
		
		s = s + "set track count of newtrack to " + lt.trackCount + "\r\n";
		s = s + "set track number of newtrack to " + lt.trackNumber + "\r\n";
		s = s + "end tell\r\n";
		
		// Only the location takes ':' for '/'; names keep their slashes, so "AC/DC" stays "AC/DC".
		return (s);
	}

}
