package copy;

/**
 * Signals that a media file could not be found.
 */
public class CFileNotFoundException extends Exception {

	public String path;
	/**
	 * Stored only in this field and never passed to Exception, so getMessage() does not return it.
	 */
	public String message;


	/**
	 * Construct the exception with a message and the unresolved path.
	 *
	 * @param s    exception message.
	 * @param path the file path that could not be found.
	 */
	public CFileNotFoundException(String s, String path) {

		message = s;
		this.path = path;

	}

}
