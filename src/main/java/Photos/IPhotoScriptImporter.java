package Photos;

import app.scripting.ScriptRunner;

/**
 * Invokes the source code to import photos into iPhoto.
 */
public class IPhotoScriptImporter  
{
	ScriptRunner	scriptRunner = new ScriptRunner();

	/**
	 * Posts the generated script and returns true if it runs successfully.
	 */
	public boolean importPhotos(Object[] pics, String albumName) 
	{
		String source = buildBatchImportScript(pics, albumName);
		// The runner is reused, and each call replaces its source before running.
		scriptRunner.scriptSource = source;
		return scriptRunner.run();
	}
	/**
	 * Posts the generated source code and returns true if it runs successfully.
	 * @param photoPath		The path of the photo to be exported.
	 * @param albumName		The album to whom the photo will be added.
 	 * @return				Returns true if it runs successfully.		
	 */		
	public boolean importPhoto(String photoPath, String albumName) 
	{
		String source = buildSingleImportScript(photoPath, albumName);
		scriptRunner.scriptSource = source;
		return scriptRunner.run();
	}
	
	/**
	 * Escapes backslashes and double quotes so the value stays inside an
	 * AppleScript string literal.
	 */
	private static String escape(String s)
	{
		if(s == null)
			return null;
		// Backslashes are doubled before quotes are escaped. In the other order, the backslash
		// added for each quote would be doubled too.
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	/**
	 * Builds the source code used to import a photo.
	 * 
	 * @param photoPath		The path of the photo to export.
	 * @param albumName		The album to whom the photo will be added.
	 * @return				Returns the source code.
	 */
	private String buildSingleImportScript(String photoPath, String albumName)
	{
		String script = null;
		script = "tell application \"iPhoto\"\r\n";
		script += "activate\r\n";
		script += "set ipc_album to \"From iPod\"\r\n";
		// The album is created only if it is missing, then looked up by name either way.
		script += "if not (exists album \"" + escape(albumName) + "\") then\r\n";
		script += "set the ipc_album to new album name \"" + escape(albumName) + "\"\r\n";
		script += "end if\r\n";
		script += "set ipc_album to album \"" + escape(albumName) + "\"\r\n";
		script += "set photo_path to \"" + escape(photoPath) + "\"\r\n";
		script += "import from photo_path to ipc_album\r\n";
		script += "end tell\r\n";
		
		return script;
	}
	
	/**
	 * Builds the source code used to import several photos.
	 * 
	 * @param paths			The path names of the photos.
	 * @param albumName		The album to whom the photos will be added.
	 * @return				Returns the source code.
	 */
	private String buildBatchImportScript(Object[] paths, String albumName)
	{
		String script = null;
		script = "tell application \"iPhoto\"\r\n";
		script += "activate\r\n";
		script += "set ipc_album to \"From iPod\"\r\n";
		script += "if not (exists album \"" + escape(albumName) + "\") then\r\n";
		script += "set the ipc_album to new album name \"" + escape(albumName) + "\"\r\n";
		script += "end if\r\n";
		script += "set the ipc_album to album \"" + escape(albumName) + "\"\r\n";
		script += "set photo_paths to {";
		
		for(int i = 0; i < paths.length; i++)
		{
			// Every entry must be a String, or the cast throws ClassCastException.
			script += "\"" + escape((String)paths[i]) + "\",";
		}
		
		// This drops the trailing comma, so "a","b", becomes "a","b". With no paths it would cut
		// the opening brace instead, and PhotoImporter only calls this with at least one path.
		script = script.substring(0, script.length() - 1);
		script += "}\r\n";
		
		script += "import from photo_paths to ipc_album\r\n";
		script += "end tell\r\n";
		
		return script;
	}
}
