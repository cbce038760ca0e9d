/*
 * Reads little-endian values from a stream while keeping two byte counters: bytesRead for the
 * whole stream and segmentBytes since the last resetSegment. Each read method adds its nominal
 * size to both counters and returns null or 0 on any exception instead of throwing. Methods
 * inherited from DataInputStream, such as readInt, stay big-endian and leave the counters
 * untouched.
 */
package ipod;

import java.io.DataInputStream;
import java.io.InputStream;

public class LittleEndianInputStream extends DataInputStream
{
    /**
     * resetSegment clears segmentBytes, while bytesRead keeps growing for the life of the stream.
     */
    public long segmentBytes = 0;
    public long bytesRead    = 0;
    public int encoding;

    public LittleEndianInputStream(InputStream in)
    {
        super(in);
    }
    
    public void resetSegment()
    {
        this.segmentBytes = 0L;
    }
    
    /**
     * Only the bytes super.skip actually skipped are counted, and these may be fewer than
     * requested.
     */
    public long skip(long bytes)
    {
        long skipped = 0L;
        
        try
        {
            skipped = super.skip(bytes);
            segmentBytes += skipped;
            bytesRead += skipped;
        }
        catch(Exception e)
        {}
            
        return skipped;
    }
    
    /**
     * Each char comes from DataInputStream.readChar, so each pair of bytes is read big-endian.
     * Both counters grow by 2 per char before any byte is read.
     */
    public char[] readChars(int numOfChars)
    {
        try
        {
            segmentBytes += 2L * numOfChars;
            bytesRead += 2L * numOfChars;
            
            char[] c = new char[numOfChars];
            
            for(int i = 0;i < numOfChars; i++)
            {
                c[i] = (char) super.readChar();
            }
            
            return c;
        }
        catch(Exception e)
        {}
        
        return null;
    }

    /**
     * Both counters grow by the requested count before the read takes place.
     */
    public byte[] readBytes(int numOfBytes)
    {    
        try
        {
            segmentBytes += numOfBytes;
            bytesRead += numOfBytes;

            byte[] byteArray = new byte[numOfBytes];

            // A single read may fill fewer bytes than asked for, and any unfilled tail of the
            // array stays zero.
            super.read(byteArray, 0, numOfBytes);            

            return byteArray;
        }
        catch(Exception e)
        {}
        
        return null;
    }
    
    public int readByteValue()
    {
        try
        {
            segmentBytes += 1;
            bytesRead += 1;
            // The byte comes back sign-extended, so 0xFF gives -1.
            return super.readByte();
        }
        catch(Exception e)
        {}

        return 0;
    }
    
    public short readShortLE()
    {
        try
        {
            segmentBytes += 2;
            bytesRead += 2;

            byte[] bytes = new byte[2];

            super.readFully(bytes, 0, bytes.length);    
    
            short toReturn = 0;
            
            // The low byte comes first: bytes 0x34, 0x12 give 0x1234.
            toReturn |= (bytes[1] & 0xff);
            toReturn <<= 8;
            toReturn |= (bytes[0] & 0xff);
            
            return toReturn;
        }
        catch(Exception e)
        {}
                
        return 0;
    }
    
    /**
     * Returns an unsigned 32-bit value in a long: bytes FF FF FF FF give 4294967295, not -1.
     */
    public long readIntLE()
    {
        segmentBytes += 4;
        bytesRead += 4;
        
        try
        {    
            byte[] bytes = new byte[4];
            super.readFully(bytes, 0, bytes.length);

            long toReturn = 0;    
            toReturn |= (bytes[3] & 0xff);
            toReturn <<= 8;
            toReturn |= (bytes[2] & 0xff);
            toReturn <<= 8; 
            toReturn |= (bytes[1] & 0xff);
            toReturn <<= 8;
            toReturn |= (bytes[0] & 0xff);

            return toReturn;
        }
        catch(Exception e)
        {}            

        return 0;
    }
    
    public long readLongLE()
    {
        segmentBytes += 8;
        bytesRead += 8;

        try
        {        
            byte[] bytes = new byte[8];
            super.readFully(bytes, 0, bytes.length);

            long toReturn = 0x0;
            
            // bytes[7] ends up as the highest byte, so if its top bit is set the long is negative.
            toReturn |= (bytes[7] & 0xff);
            toReturn <<= 8;
            toReturn |= (bytes[6] & 0xff);
            toReturn <<= 8;
            toReturn |= (bytes[5] & 0xff);
            toReturn <<= 8;
            toReturn |= (bytes[4] & 0xff);
            toReturn <<= 8;    
            toReturn |= (bytes[3] & 0xff);
            toReturn <<= 8;    
            toReturn |= (bytes[2] & 0xff);
            toReturn <<= 8;        
            toReturn |= (bytes[1] & 0xff);
            toReturn <<= 8;
            toReturn |= (bytes[0] & 0xff);

            return toReturn;
        }
        catch(Exception e)
        {}
                
        return 0x0L;
    }
}
