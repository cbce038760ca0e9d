/*
 * Converts between Mac-style seconds, counted from the local-time epoch that macEpochOffset
 * builds, and Unix time. Adding the offset turns Mac seconds into Unix seconds, and subtracting it
 * does the reverse.
 */
package ipod;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MacDates
{
    public static String toDateString(long seconds)
    {
        // Zero means no date, so it gives an empty string rather than the epoch itself.
        if(seconds == 0)
        {
            return "";
        }
        
        long adjusted = seconds + macEpochOffset();
        
        Date tempDate = new Date(adjusted*1000);
        
        // Formats in the default time zone as day/month/two-digit year and 24-hour time.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
        
        return formatter.format(tempDate);
    }
    
    
    public static long currentMacTime()
    {
        Calendar macOffsetCal = Calendar.getInstance(TimeZone.getDefault());
        long unix = macOffsetCal.getTimeInMillis()/1000;         
        long mac = unix - macEpochOffset();
        
        return mac;
    }    
    
    /**
     * Builds the epoch at local midnight on each call and returns it as Unix seconds. The number
     * is negative because the epoch lies before the Unix epoch.
     */
    private static long macEpochOffset()
    {    
        Calendar macOffsetCal = Calendar.getInstance(TimeZone.getDefault());    
        
        macOffsetCal.set(1904,0,1,0,0,0);
        macOffsetCal.set(Calendar.MILLISECOND, 0);
        
        // Convert it to Millis 
        long dur = macOffsetCal.getTimeInMillis(); 
        
        // Convert it to seconds and return
        return dur/1000;
    }

    private static long macToMillis(long sec)
    {
        long millis = sec*1000;
        return millis + macEpochOffset();
    } 
    
    public static void logDate(Date date)
    {
        long l = date.getTime();
        
        macToMillis(l);
                    
        System.out.println();
    }
}
