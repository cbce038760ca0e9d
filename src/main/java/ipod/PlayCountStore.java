/*
 * Keeps a static in-memory list of play-count entries, one per offset, read from and written back
 * to a file with an "mhdp" header. setPath must be called before load or save. load either parses
 * the file or, when the file is missing or unreadable, builds blank entries from the track list.
 * The getters return 0 for out-of-range offsets. incrementPlayCount and setRating save the whole
 * file after each change, while updateLastPlayed changes only memory. save keeps a "_"-prefixed
 * backup while writing, restores it if the write fails and deletes it afterwards.
 */
package ipod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;

public class PlayCountStore
{
    /**
     * All state is static, so there is one store per JVM.
     */
    private static String path;
    private static ArrayList entries;
    private static int headerLength;
    private static int entrySize;
    private static int entryCount;
    /**
     * Set true once the file is found, and set back to false by initBlank if parsing falls back to
     * blank entries.
     */
    public static boolean loadedFromFile;
    
    public static void setPath(String p)
    {
        path = p;
    }
    
    public static void load(ArrayList tracks)
    {
        File f = new File(path);
        
        // new File never returns null, so only the exists test decides.
        if(f == null || !f.exists())
        {
            System.out.println("Going to use blank entry Play Count file in memory.");
            initBlank(tracks);
            return;
        }
        
        loadedFromFile = true;
        
        entries = new ArrayList();
        
        if(entries == null)
        {
            entries = new ArrayList();
        }
        else
        {
            entries.clear();
        }
        
        try
        {
            LittleEndianInputStream in = new LittleEndianInputStream(new FileInputStream(f));
            
            String mhdp = new String(in.readBytes(4));
            // Header fields are the total header length, the size of each entry and the entry
            // count, each 32-bit little-endian. Together with the tag they take 16 bytes, and the
            // remaining header length - 16 bytes are skipped.
            headerLength = (int)in.readIntLE();
            entrySize = (int)in.readIntLE();
            entryCount = (int)in.readIntLE();
            
            // skip the remaining header
            in.readBytes(headerLength - 16);
                        
            int remaining = entryCount;
            
            while(remaining != 0)
            {    
                PlayCountEntry entry = new PlayCountEntry();
                // Each entry body holds play count, last played, skip count, a 4-byte field whose
                // first byte is the rating, and flags, 20 bytes in all. Anything beyond that in
                // entrySize is skipped.
                entry.playCount = in.readIntLE();
                entry.lastPlayed = in.readIntLE();     
                entry.skipCount = (int) in.readIntLE();
                // The rating byte is signed, which still covers the 0 to 100 range that setRating
                // allows.
                entry.rating = in.readBytes(4)[0];
                entry.flags = (int) in.readIntLE();                    
                in.readBytes(entrySize-20);
                entries.add(entry);
                
                remaining--;
            }
                        
            in.close();
        }
        catch(Exception e)
        {
            System.out.println("Error loading Play Count file...falling back to blank entries");
            // Any exception that escapes the reads rebuilds blank entries from tracks, dropping
            // whatever was parsed.
            initBlank(tracks);
        }
    }
        
    public static void save()
    {            
        File f = new File(path);
        // The backup sits beside the file, its name prefixed with "_".
        String backupPath = new File(f.getParentFile(), "_" + f.getName()).getPath();
        
        if(f != null && f.exists())
        {            
            try
            {
                // copyFile does nothing when the backup already exists, so a leftover backup is
                // kept as it is.
                copyFile(path, backupPath);    
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        
        LittleEndianOutputStream out = null;
        try
        {
            // Opening the stream truncates the file, so from here on only the backup holds the old
            // contents.
            out = new LittleEndianOutputStream(new FileOutputStream(f));
                        
            out.write('m');
            out.write('h');
            out.write('d');
            out.write('p');
                        
            // Header length and entry size are written as load read them or as initBlank set them.
            // The count is the current size of the list.
            out.writeIntLE(headerLength);    
            out.writeIntLE(entrySize);  
            out.writeIntLE(entries.size());
                    
            // skip the remaining header                
            out.writeBytes(new byte[headerLength - 16]);
                        
            // Padding for entries wider than the 20 bytes written per entry.
            byte[] empty = new byte[entrySize-20];
            
            for(Iterator itr = entries.iterator(); itr.hasNext(); )
            {
                PlayCountEntry currentEntry = (PlayCountEntry) itr.next();
                
                // Fields are written in the order load reads them, and the casts keep the low 32
                // bits.
                out.writeIntLE((int) currentEntry.playCount);
                
                out.writeIntLE((int) currentEntry.lastPlayed);     
                out.writeIntLE(currentEntry.skipCount);
                
                // The rating goes in the first byte of an otherwise zero 4-byte field.
                byte[] rating = new byte[4];
                rating[0] = (byte) currentEntry.rating;             
                out.write(rating);
                out.writeIntLE(currentEntry.flags);                    
                out.write(empty);
            }
            
            out.flush();
            out.close();        
        }
        catch(Exception e)
        {
            System.out.println("Exception writing Play Counts");
            try
            {
                if(out != null) out.close();
            }
            catch(IOException ce)
            {}
                        
            // The backup is restored only if it was made; without one, the partly written file
            // stays in place.
            File backup = new File(backupPath);
            
            if(backup.exists())
            {                
                try
                {
                    // copyFile keeps an existing target, so remove the broken file first
                    f.delete();
                    copyFile(backupPath, path);
                }
                catch(Exception ee)
                {}
            }
        }
        finally
        {
            // Runs after success and after a restore alike, so the backup is removed whether or
            // not the write succeeded.
            File backup = new File(backupPath);
            
            if(backup.exists())
            {                
                backup.delete();
            }                
        }
    }
    
    /**
     * A blank store has a 96-byte header, 20-byte entries and one entry per track in list order.
     * The rating is taken from each track's rating.
     */
    private static void initBlank(ArrayList tracks)
    {
        loadedFromFile = false;
        entries = new ArrayList();
        entryCount = tracks.size();
        entrySize = 20;
        // With a header length of 96, save pads 80 zero bytes after the 16 header bytes it writes.
        headerLength = 96;
        
        for(Iterator itr = tracks.iterator(); itr.hasNext(); )
        {
            LibraryTrack lt = (LibraryTrack) itr.next();
        
            PlayCountEntry entry = new PlayCountEntry();
            entry.playCount = 0;
            entry.lastPlayed = 0;
            // Blank entries take their rating from the track, so the rating is the only value that
            // is not zero.
            entry.rating = lt.rating; 
            entry.skipCount = 0;
            entry.flags = 0;

            entries.add(entry);
        }
    }
    
    /**
     * Offsets index entries in list order, which initBlank ties to the order of the track list.
     */
    public static long getRating(int offset)
    {    
        if(offset >= entries.size() || offset < 0)
        {
            return 0;
        }
                
        PlayCountEntry entry = (PlayCountEntry)entries.get(offset);
        return entry.rating;
    }
    
    public static long getPlayCount(int offset)
    {    
        if(offset >= entries.size() || offset < 0)
        {
            return 0;
        }
                
        PlayCountEntry entry = (PlayCountEntry)entries.get(offset);
        return entry.playCount;
    }
    
    public static long getLastPlayed(int offset)
    {
        if(offset >= entries.size() || offset < 0)
        {
            return 0;
        }
                    
        PlayCountEntry entry = (PlayCountEntry)entries.get(offset);
        return entry.lastPlayed;    
    }
    
    public static void updateLastPlayed(int offset)
    {
        if(offset >= entries.size() || offset < 0)
        {
            return;
        }        
        
        PlayCountEntry entry = (PlayCountEntry)entries.get(offset);
        // Stores the current time in Mac seconds; the file is not written until a later save.
        entry.lastPlayed = MacDates.currentMacTime();
        
        // The entry was already changed through the reference, so this set puts the same object
        // back.
        entries.set(offset, entry);                
    }
    
    public static void incrementPlayCount(int offset)
    {
        if(offset >= entries.size() || offset < 0)
        {
            return;
        }                
                
        PlayCountEntry entry = (PlayCountEntry)entries.get(offset);
        entry.playCount += 1;
        
        entries.set(offset, entry);       
        // Rewrites the whole file on every increment.
        save();
    }    
    
    public static void setRating(int offset, int rating)
    {
        // Ratings outside 0 to 100 are ignored before the offset is checked.
        if(rating < 0 || rating > 100)
        {
            return;
        }
        
        System.out.println(rating);
        
        if(offset >= entries.size() || offset < 0)
        {
            return;
        }                
                
        PlayCountEntry entry = (PlayCountEntry)entries.get(offset);
        entry.rating = rating;     

        entries.set(offset, entry);       
        save();
    }    

    /**
     * Returns false if the source is missing, and true without copying if the target already
     * exists. Otherwise it maps the whole source read-only and writes it to the target in one
     * write call.
     */
    public static boolean copyFile( String srFile, String dtFile) throws IOException
    {
      
      File f1 = new File(srFile);
      File f2 = new File(dtFile);
      
      if(f1 == null || !f1.exists())
      {
        return false;
      }
      
      if(f2 != null && f2.exists())
      {
         return true;
      }
        
      FileChannel srChannel = null;
      FileChannel dtChannel = null;
      
      try
      {
          //For Input channel 
          FileInputStream fisSource = new FileInputStream(f1);
          srChannel = fisSource.getChannel();
  
          FileOutputStream fosDest = new FileOutputStream(f2);
          dtChannel = fosDest.getChannel();
        
          // write to the file
          long totalBytesToWrite = srChannel.size();
  
          ByteBuffer byteBuffer = srChannel.map(FileChannel.MapMode.READ_ONLY, 0L, totalBytesToWrite);
        
          dtChannel.write(byteBuffer);
          
          return true;
      }
      catch(Exception e)
      {
         // The cause is dropped, so callers see only a bare IOException after both channels are
         // closed.
         throw new IOException();
      }
      finally
      {
         if(srChannel != null)
            srChannel.close();
            
          if(dtChannel != null)
             dtChannel.close(); 
      }
    } 
}
