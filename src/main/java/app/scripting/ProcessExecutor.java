/*
 * Runs an external command, reads all of its standard output and then all of its standard error,
 * waits for it to finish, and returns both texts in a ProcessResult.
 */
package app.scripting;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ProcessExecutor 
{
	/**
	 * Lines are joined with no separator, and each field stays null when its stream produced
	 * nothing.
	 */
	public static ProcessResult execute(String[] aCommand)
	{
		Runtime runtime = null;
		Process proc = null;
		BufferedReader stdInput = null;
		BufferedReader stdError = null;
		String err = null;
		String in = null;
		try
		{
			String line;
			runtime = Runtime.getRuntime();
			proc = runtime.exec(aCommand);
			stdInput = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			stdError = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
			while ((line = stdInput.readLine()) != null) 
			{
				if (in == null)
				{
					in = line;
				}
				else
				{
					in = in + line;
				}
			}
			// Standard error is read only after standard output has reached its end, and each
			// error line is also echoed to the console.
			while ((line = stdError.readLine()) != null) 
			{
				System.out.println(line);
				if (err == null)
				{
					err = line;
				}
				else
				{
					err = err + line; 
				}
			}
			proc.waitFor();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			// The exception text replaces any collected error text, so callers see the failure as
			// a non-null error.
			err = e.toString();
		}
		finally
		{
			// Closes the process's streams once it has ended.
			if (proc != null) proc.destroy();
		}
		ProcessResult r = new ProcessResult();
		r.error = err;
		r.output = in;
		return r;
	}
}
