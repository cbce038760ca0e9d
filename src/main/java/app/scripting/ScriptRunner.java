/*
 * Runs AppleScript source by writing it to a fixed file in the user's home folder and passing that
 * file to osascript through ProcessExecutor. A caller sets scriptSource and calls run, then reads
 * getOutput and getError. The script file is deleted only when the run produced no error text, so
 * a failing script stays on disk.
 */
package app.scripting;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class ScriptRunner 
{
	private String scriptPath = null;
	private String output = null;
	private String error = null;
	/**
	 * Must be set before run; it is written verbatim as the script file.
	 */
	public String scriptSource = null;
	
	public String getOutput()
	{
		return this.output;
	}
	
	public String getError()
	{
		return this.error;
	}
	
	public ScriptRunner()
	{
		// Every instance uses this same path, so runs at the same time would overwrite each
		// other's script.
		this.scriptPath = System.getProperty("user.home") + File.separator + ".jscripting.scpt";
	}
	
	/**
	 * Clears the earlier results; returns true only if the file was written and the process
	 * produced no standard error text.
	 */
	public boolean run()
	{
		output = null;
		error = null;
		boolean success = false;
		if (writeScriptFile()) 
		{
			ProcessResult result = executeScript();
			output = result.output;
			error = result.error;
			// Any text on standard error counts as failure; the exit code is not examined.
			if (result.error == null)
			{
				deleteScriptFile();
				success = true;
			}
		}
		return success;
	}
	
	private boolean writeScriptFile()
	{
		boolean success = true;
		File scriptFile = new File(scriptPath);
		Writer theWriter;
		try
		{
			theWriter = new FileWriter(scriptFile);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		BufferedWriter writer = new BufferedWriter(theWriter);
		try 
		{
			writer.write(this.scriptSource);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			success = false;
		}
		finally
		{
			if ( writer != null ) 
			{
				try 
				{
					writer.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
		return success;
	}
	
	private ProcessResult executeScript()
	{
		String[] command = {"osascript", scriptPath};
		ProcessResult result = ProcessExecutor.execute(command);
		return result;
	}
	
	private void deleteScriptFile() 
	{
		File scriptFile = new File(scriptPath);
		if (scriptFile.exists())
		{
			scriptFile.delete();
		}
	}
}
