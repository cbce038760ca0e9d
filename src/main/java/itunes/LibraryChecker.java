package itunes;

import app.scripting.ScriptRunner;

import java.io.File;

/**
 * Verifies that the iTunes library is accessible by running a test
 * AppleScript that imports {@code test.wav} into the iTunes library, reads
 * back its location and then deletes it.
 *
 */
public class LibraryChecker {
	ScriptRunner runner;

	/** Absolute path of the test file (startup disk name followed by the file path). */
	public String testFilePath;

	/** Cached startup disk name; queried from Finder once. */
	public static String startupDisk = null;

	/** Create a new LibraryChecker. */
	public LibraryChecker() {
		runner = new ScriptRunner();
	}

	/**
	 * Run the library access check.
	 * Queries Finder for the startup disk name, then executes a test AppleScript
	 * that adds {@code test.wav} to iTunes, reads its location, and deletes it.
	 *
	 * @return {@code false} if iTunes reports the test file at the expected location;
	 *         {@code true} otherwise.
	 */
	public boolean runCheck() {
        // (1) Resolve the startup disk name from Finder (cached once)
        if (startupDisk == null) {
            startupDisk = queryStartupDisk();
            if (startupDisk == null) {
                return true;
            }
            // Removes every literal "null" substring and surrounding whitespace from the Finder
            // reply.
            startupDisk = startupDisk.replaceAll("null", "").trim();
        }

        // (2) Derive the application folder from the location of a bundled resource
        String resource = getClass().getResource("/ipc/media/key.gif").getPath();
        String tmpDir = resource.replaceAll("/help/en/help/index.html", "");
        // For "/a/b/c/key.gif" this step gives "/a/b/c", and the next step gives "/a/b".
        String result = tmpDir.substring(0, tmpDir.lastIndexOf("/")); // strip the file name
        result = result.substring(0, result.lastIndexOf("/")); // go up one more directory
        result = result.replaceAll("jar:", "");
        result = result.replaceAll("%20", " ");
        String sep = File.separator;
        String testFile = result + sep + "test.wav";

        // (3) Build absolute test file path and AppleScript
        String testPath = startupDisk + testFile;
        testFilePath = testPath;
        runner.scriptSource = buildPathScript(testPath);
        boolean ran = runner.run();
        if (ran) {
            String location = runner.getOutput();
            // After ':' is mapped to the separator and "alias " is removed, the reply is compared
            // exactly with the test file's path, which starts with the disk name as the reply does.
            location = location.replaceAll(":", File.separator);
            location = location.replaceAll("alias ", "");

            if (location.equals(testPath))
                return false;   // reachable: resolved == test.wav
            else
                return true;    // not reachable
        } else {
            String error = runner.getError();
            System.out.println(error);
            return true;
        }

	}


	/**
	 * Query Finder for the name of the startup disk.
	 *
	 * @return the startup disk name, or {@code null} if AppleScript failed.
	 */
	private String queryStartupDisk() {
		String s;
		s = "tell application \"Finder\"\r\n";
		s += "set dskName to name of startup disk\r\n";
		s += "end tell\r\n";
		runner.scriptSource = s;
		if (runner.run()) {
			s = runner.getOutput();
		} else {
			s = null;
		}
		return s;
	}

	/**
	 * Build the AppleScript that adds a file path to iTunes, reads back its
	 * location, then deletes the temporary track.
	 *
	 * @param path the absolute file path to test
	 * @return the complete AppleScript source string
	 */
	private String buildPathScript(String path) {
		String s = null;

		s = "tell application \"iTunes\"\r\n";
		s = s + "set newtrack to add \"" + path + "\"  " +
			"to playlist \"Library\"\r\n";
		s = s + "set newLocation to location of newtrack\r\n";
		s = s + "delete newtrack\r\n";
		s = s + "return newLocation\r\n";
		s = s + "end tell\r\n";
		
		// Turns path separators into the ':' form used in the AppleScript path.
		s = s.replaceAll(File.separator, ":");
		
		return(s);

	}


}
