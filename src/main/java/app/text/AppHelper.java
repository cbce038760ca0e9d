/*
 * Static helpers turn file names, milliseconds, byte counts, durations and ratings into display
 * text. Instance methods open help, purchase and home pages by building an AppleScript that opens
 * a URL in a browser and running it through ScriptRunner. Page choice depends on the
 * LocaleSettings language, enabled, japanese and country fields, and the duration labels come from
 * the ipc/ipodcopy resource bundle.
 */
package app.text;

import app.scripting.ScriptRunner;

import ipc.LocaleSettings;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

public class AppHelper 
{
	/**
	 * Replaces each listed character with an underscore; a null name is returned as null.
	 */
	public static String sanitizeFileName(String aFileName)
	{
		String sanitized = "";
		if (aFileName != null)
		{
			try
			{
				aFileName = aFileName.replaceAll("\\?", "_");
				aFileName = aFileName.replaceAll("\\*", "_");
				aFileName = aFileName.replaceAll("\\|", "_");
				aFileName = aFileName.replaceAll("<", "_");
				aFileName = aFileName.replaceAll(">", "_");
				aFileName = aFileName.replaceAll("\\^", "_");
				aFileName = aFileName.replaceAll("\\+", "_");
				aFileName = aFileName.replaceAll("=", "_");
				aFileName = aFileName.replaceAll("\\[", "_");
				aFileName = aFileName.replaceAll("\\]", "_");
				aFileName = aFileName.replaceAll("\\\\", "_");
				aFileName = aFileName.replaceAll("/", "_");
				aFileName = aFileName.replaceAll(":", "_");
				aFileName = aFileName.replaceAll("'", "_");
				aFileName = aFileName.replaceAll("\"", "_");
				// Three dots are handled before two, so "a...b" becomes "a_b" rather than "a_.b".
				aFileName = aFileName.replaceAll("\\.\\.\\.", "_");
				aFileName = aFileName.replaceAll("\\.\\.", "_");
			}
			catch (Exception ex)
			{
				System.out.println(ex.toString());
			}
		}
		return aFileName;
	}
	
	/**
	 * Returns "" for zero or less. For example, 125,000 ms gives 2 minutes and 5,000 ms left over,
	 * shown as "2:05"; leftover milliseconds below a second are dropped.
	 */
	public static String formatMillis(int aMillis)
	{
		String formatted = "";
		int mins = 0;
		int secs = 0;
		DecimalFormat dec = new DecimalFormat("00");
		
		if (aMillis <= 0) return formatted;
		
		mins = aMillis / 60000;
		secs = aMillis - (mins * 60000);
		
		if (mins != 0) formatted = String.valueOf(mins) + ":";
		else formatted = "0:";
		
		secs = secs/1000;//seconds
		formatted = formatted + dec.format(secs);
		
		return formatted;
	}
	
	/**
	 * Uses decimal units and truncates: 1,500,000 gives "1 MB", and 0 gives "".
	 */
	public static String formatBytes(long aBytes)
	{
		String formatted = "";
		if (aBytes >= 1000000000)
		{
			formatted = Long.toString(aBytes / 1000000000) + " GB";
		}
		else 
			if (aBytes >= 1000000)
			{
				formatted = Long.toString(aBytes / 1000000) + " MB";
			}
			else 
				if (aBytes >= 1000)
				{
					formatted = Long.toString(aBytes / 1000) + " KB";
				}
				else 
					if (aBytes != 0)
					{
						formatted = Long.toString(aBytes) + " B";
					}
			
		return formatted;
	}
	
	/**
	 * For example, 90,061,000 ms is 90,061 s, which is 1 day with 3,661 s left, then 1 hour with
	 * 61 s left, then 1 minute. The result is "1 DAYS 1 HOURS 1 MINUTES , " with the labels taken
	 * from the bundle; seconds are dropped.
	 */
	public static String formatDuration(long aDuration)
	{
		//file duration is in milliseconds
		
		if (aDuration < 0) return "";
		String stringFileDuration = "";
		int days = 0;
		int hours = 0;
		double minutes = 0;
		double seconds = 0;
		aDuration = aDuration / 1000;//number of seconds
		//format - days, hours, minutes - trim any leading zeros
		if (aDuration >=  86400)//number of seconds in a day
		{//get the days
			days = ((int)aDuration / 86400);
			aDuration = aDuration - (86400 * days);
		}
		if (aDuration >= 3600)//number of seconds in an hour
		{//get the hours
			hours = (int)(aDuration / 3600);
			aDuration = aDuration - (3600 * hours);
		}
		//output is always going to be in minutes
		minutes = aDuration / 60.0;
		if (days != 0)
		{
			stringFileDuration = Integer.toString(days) + " "; 
			stringFileDuration = stringFileDuration + ResourceBundle.getBundle("ipc/ipodcopy").getString("DAYS") + " ";
		}
		if (hours != 0)
		{
			stringFileDuration = stringFileDuration + Integer.toString(hours) + " "; 
			stringFileDuration = stringFileDuration + ResourceBundle.getBundle("ipc/ipodcopy").getString("HOURS") + " ";;
		}
		if ((int)minutes != 0)
		{
			stringFileDuration = stringFileDuration + Integer.toString((int)minutes) + " ";
			stringFileDuration = stringFileDuration + ResourceBundle.getBundle("ipc/ipodcopy").getString("MINUTES") + " ";;
		}
		// The trailing ", " is added even when every part is zero.
		stringFileDuration = stringFileDuration + ", ";
		return stringFileDuration;
	}
	
	/**
	 * Maps a 0 to 100 rating to stars in steps of 20, so 85 gives "****" and anything below 20
	 * gives "".
	 */
	public static String starRating(long aRating)
	{
		String stars = "";

		if (aRating >= 100)
		{
			stars = "*****";
		}
		if ((aRating >= 80) && (aRating < 100))
		{
			stars = "****";
		}
		if ((aRating >= 60) && (aRating < 80))
		{
			stars = "***";
		}
		if ((aRating >= 40) && (aRating < 60))
		{
			stars = "**";
		}
		if ((aRating >= 20) && (aRating < 40))
		{
			stars = "*";
		}
		if (aRating < 20)
		{
			stars = "";
		}

		return stars;
	}
	
	/**
	 * The folder is the language plus "_r" when enabled, plus "_GB" for the GB country. Returns ""
	 * after launching, or the class name and the resource path when the page is not found.
	 */
	public String openHelpPage(String aPage)
	{
		String error = "";
		ScriptRunner runner = new ScriptRunner();
		String folder = LocaleSettings.language;
		if (LocaleSettings.enabled) folder = folder + "_r";
		if (LocaleSettings.country.equals("GB"))
		{
			folder = folder + "_GB";
		}
		
		URL helpFile = this.getClass().getResource("/help/" + folder + "/help/" + aPage);
		if (helpFile != null)
		{//file found to launch
			String url = "file://" + helpFile.getPath();
			url = url.replaceAll("/help/" + folder + "/help/" + aPage, "");
			//then pop the last two folders off
			int lastSlash = url.lastIndexOf("/");
			url = url.substring(0, lastSlash);
			lastSlash = url.lastIndexOf("/");
			url = url.substring(0, lastSlash);
			url = url + "/help/" + folder + "/help/" + aPage;
			// The script opens a new browser document at the URL and brings the browser to the
			// front.
			String tellApplication = 
				"tell application \"Safari\"\r\n" +
				"make document\r\n" +
				"set URL of document 1 to \"" +
				url + "\"\r\n" +
				"activate\r\n" +
				"end tell\r\n";    
			runner.scriptSource = tellApplication;
			runner.run();
		}
		else
		{
			return this.getClass().toString() + " -- " + "/help/" + folder + "/help/" + aPage;
		}
		return error;
	}
	
	/**
	 * Picks the page by checking the japanese flag first, then the GB country, and otherwise uses
	 * the default page.
	 */
	public void openPurchasePage()
	{
		ScriptRunner runner = new ScriptRunner();
		if (LocaleSettings.japanese)
		{
			String tellApplication = 
				"tell application \"Safari\"\r\n" +
				"make document\r\n" +
				"set URL of document 1 to \"" +
				"http://www.reseller.example/modules/shareware/view_shareware.php?lid=20060720-001" + "\"\r\n" +
				"activate\r\n" +
				"end tell\r\n";    
			runner.scriptSource = tellApplication;
		}
		else
		{
			if (LocaleSettings.country.equals("GB"))
			{
				String tellApplication = 
					"tell application \"Safari\"\r\n" +
					"make document\r\n" +
					"set URL of document 1 to \"" +
					"http://www.vendor.example/mexi/purchase.html" + "\"\r\n" +
					"activate\r\n" +
					"end tell\r\n";    
				runner.scriptSource = tellApplication;
				
			}
			else
			{
				String tellApplication = 
					"tell application \"Safari\"\r\n" +
					"make document\r\n" +
					"set URL of document 1 to \"" +
					"http://www.vendor.example/ipodcopy/purchase.html" + "\"\r\n" +
					"activate\r\n" +
					"end tell\r\n";    
				runner.scriptSource = tellApplication;
			}
		}	
		runner.run();
	}
	
	
	/**
	 * Opens the vendor home page through the same browser script.
	 */
	public void openHomePage()
	{
		ScriptRunner runner = new ScriptRunner();
		String tellApplication = 
			"tell application \"Safari\"\r\n" +
			"make document\r\n" +
			"set URL of document 1 to \"" +
			"http://www.vendor.example" + "\"\r\n" +
			"activate\r\n" +
			"end tell\r\n";   
		runner.scriptSource = tellApplication;
		runner.run();
	}
}
