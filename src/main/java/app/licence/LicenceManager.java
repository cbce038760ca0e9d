/*
 * Tracks a time-limited trial or a purchase record in a one-line key file under the user's
 * Library/Application Support folder. A caller sets the key file name and the trial length, then
 * calls checkLicence. On first use checkLicence writes a placeholder, replaces it with the current
 * time in milliseconds, and compares that start time plus the trial days with the clock.
 * markPurchased overwrites the file with a purchase marker and a registered name, which
 * checkLicence and getRegisteredTo read back. Static helpers keep a separate usage count in its
 * own file under Library/Preferences.
 */
package app.licence;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class LicenceManager 
{	
	private String licenceKey = null;
	private String pendingKeyData = null;
	/**
	 * Name of the key file inside supportDirectory; while it is null, checkLicence returns
	 * STATUS_UNKNOWN.
	 */
	private String keyFileName = null;
	private String supportDirectory;
	/**
	 * Trial length in days; a value of zero makes checkLicence return STATUS_UNKNOWN.
	 */
	private int trialDays = 0;
	/**
	 * 24 × 60 × 60 × 1000, used to turn a gap in milliseconds into whole days.
	 */
	private static final int MILLIS_PER_DAY = 86400000;
	
	public LicenceManager()
	{
		// Ends with a separator so the key file name can be appended directly.
		this.supportDirectory = System.getProperty("user.home") + File.separator + "Library" + File.separator + "Application Support" + File.separator; 
	}
	
	public void setKeyFileName(String aKeyFileName)
	{
		this.keyFileName = aKeyFileName;
	}

	public void setTrialDays(int aTrialDays)
	{
		this.trialDays = aTrialDays;
	}
	
	/**
	 * Returns a LicenceStatus code, checked in this order: unconfigured, fresh install, purchased,
	 * then the trial date test.
	 */
	public int checkLicence() 
	{
		int status = LicenceStatus.STATUS_UNKNOWN;
		if ((this.keyFileName == null) || (this.trialDays == 0))
		{
			return status;
		}
		
		//does the file exist
		File keyFile = new File(this.supportDirectory + this.keyFileName);
		if (!keyFile.exists())
		{
			// The placeholder marks a fresh install so that the branch below starts the trial
			// clock.
			writeKeyFile("new key file");//creates the file ready for the key code
		}
		
		String key = readKeyFile();
		if (key.equals("new key file"))
		{
			try
			{
				// resetKeyFile swaps the placeholder for a start timestamp; if the placeholder is
				// still there afterwards, the rewrite failed and STATUS_ERROR is returned.
				resetKeyFile();
			}
			catch (Exception ex)
			{
				return LicenceStatus.STATUS_ERROR;
			}
			String newKey = readKeyFile();
			if (newKey.equals("new key file"))
			{
				return LicenceStatus.STATUS_ERROR;
			}
			return LicenceStatus.STATUS_VALID;
		}
		
		if (key.startsWith("licence has been purchased"))
		{
			// The customer is the text after the first comma of the purchase line.
			String customer = key.substring(key.indexOf(",") + 1, key.length());
			System.out.println(customer);
			return LicenceStatus.STATUS_PURCHASED;
		}
		
		// isExpired returns true while the trial is still running, so true maps to STATUS_VALID.
		// For example, a start of 0 ms with 30 trial days stays valid until 2,592,000,000 ms.
		if (this.isExpired(key))
		{
			return LicenceStatus.STATUS_VALID;
		}
		
		return LicenceStatus.STATUS_EXPIRED;
	}
	
	/**
	 * Returns everything after the first comma of the key line, or null when there is no comma, as
	 * with a trial timestamp.
	 */
	public String getRegisteredTo()
	{
		if (this.keyFileName == null) return null;
		String key = readKeyFile();
		int index = key.indexOf(",");
		if (index < 0) return null;
		String name = key.substring(index + 1);
		return name;
	}
	
	/**
	 * Expects the key line to be a trial timestamp; Long.valueOf throws NumberFormatException on
	 * the purchase marker.
	 */
	public int daysRemaining()
	{
		String key = readKeyFile();
		Calendar registeredDate = new GregorianCalendar();
		registeredDate.clear();
		registeredDate.setTimeInMillis(Long.valueOf(key));
		// Adding calendar days rolls over month ends, so the trial end is the start date plus
		// trialDays.
		registeredDate.add(Calendar.DAY_OF_MONTH, this.trialDays);
		Calendar now = Calendar.getInstance();
		long days = registeredDate.getTimeInMillis() - now.getTimeInMillis(); 
		if (days < 0) return 0;
		// Integer division truncates: 1.9 days left (164,160,000 ms) gives 1.
		return (int)(days / LicenceManager.MILLIS_PER_DAY);
	}
	
	
	/**
	 * Does nothing if the file is absent; otherwise it replaces the file with the current time as
	 * the trial start.
	 */
	private void resetKeyFile()
	{
		//delete the existing key
		File keyFile = new File(this.supportDirectory + this.keyFileName);
		if (!keyFile.exists()) return;
		keyFile.delete();
		keyFile = null;
		Calendar todaysDate = Calendar.getInstance();
		String newKeyCode = String.valueOf(todaysDate.getTimeInMillis());
		// readLine stops at the line break, so readKeyFile gets only the digits.
		newKeyCode += "\r\n";
		writeKeyFile(newKeyCode);
	}
	
	/**
	 * Returns only the first line. If opening fails it returns an empty string, and an empty file
	 * gives the text "null", because StringBuffer.append writes a null String that way.
	 */
	private String readKeyFile()
	{
		File keyFile = new File(this.supportDirectory + this.keyFileName);
		StringBuffer buffer = new StringBuffer();
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader(keyFile));
			buffer.append(reader.readLine());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if ( reader != null) reader.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return buffer.toString();
	}
	
	/**
	 * True while the current time is before the start timestamp plus trialDays, that is, while the
	 * trial is still running.
	 */
	private boolean isExpired(String aKeyData)
	{
		Calendar now = Calendar.getInstance();
		Calendar licenceTrialDate = new GregorianCalendar();
		licenceTrialDate.clear();
		licenceTrialDate.setTimeInMillis(Long.valueOf(aKeyData));
		licenceTrialDate.add(Calendar.DAY_OF_MONTH, this.trialDays);
		if (now.getTimeInMillis() < licenceTrialDate.getTimeInMillis())
		{//trial period still valid
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * FileWriter creates or truncates the file; the result is false if the open, the write or the
	 * close throws.
	 */
	private boolean writeKeyFile(String aKeyData)
	{
		File keyFile = new File(this.supportDirectory + this.keyFileName);
		Writer writer = null;
		boolean success = true;
		try
		{
			writer = new BufferedWriter(new FileWriter(keyFile));
			writer.write(aKeyData);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			success = false;
		}
		finally
		{
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					success = false;
				}
			}
		}
		return success;
	}
	
	/**
	 * Writes the purchase marker followed by the name; a name that contains commas is returned
	 * whole by getRegisteredTo, since only the first comma splits the line.
	 */
	public void markPurchased(String aRegisteredTo)
	{
		//create a new key file
		File keyFile = new File(this.supportDirectory + this.keyFileName);
		if (keyFile.exists())
		{
			keyFile.delete();
		}
		String newkeyData = "licence has been purchased,";
		newkeyData = newkeyData + aRegisteredTo; 
		writeKeyFile(newkeyData);
	}
	
	/**
	 * Replaces the count file with the decimal text of aCount; write errors are only printed.
	 */
	public static void saveUsageCount(int aCount)
	{
		String countFile = System.getProperty("user.home") + File.separator + "Library" + File.separator;
		countFile = countFile + "Preferences" + File.separator + ".com.was.ipc.count";
		File file = new File(countFile);
		if (file.exists())
		{
			file.delete();
		}
		Writer writer = null;
		try
		{
			writer = new BufferedWriter(new FileWriter(file));
			writer.write(String.valueOf(aCount));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (writer != null)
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
	}
	
	/**
	 * Returns 0 when there is no count file; otherwise it parses the first line with
	 * Integer.valueOf, which throws on text that is not a number.
	 */
	public static int loadUsageCount()
	{
		int count = 0;
		String countfile = System.getProperty("user.home") + File.separator + "Library" + File.separator;
		countfile = countfile + "Preferences" + File.separator + ".com.was.ipc.count";
		File file = new File(countfile);
		if (!file.exists())
		{
			return 0;
		}
		StringBuffer buffer = new StringBuffer();
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader(file));
			buffer.append(reader.readLine());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if (reader != null) reader.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		if (buffer != null)
		{
			count = Integer.valueOf(buffer.toString());
		}
		return count;
	}
}
