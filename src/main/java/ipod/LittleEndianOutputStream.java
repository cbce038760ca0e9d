/*
 * Extends DataOutputStream, whose own writeInt is big-endian, with a little-endian int and a raw
 * byte-array write.
 */
package ipod;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writing twin of LittleEndianInputStream: writeIntLE puts the low byte first.
 */
public class LittleEndianOutputStream extends DataOutputStream
{
    public LittleEndianOutputStream(OutputStream out)
    {
        super(out);
    }

    public void writeIntLE(int value) throws IOException
    {
        // Each shift and mask picks one byte: 0x01020304 goes out as 04 03 02 01.
        write(value & 0xff);
        write((value >>> 8) & 0xff);
        write((value >>> 16) & 0xff);
        write((value >>> 24) & 0xff);
    }

    public void writeBytes(byte[] bytes) throws IOException
    {
        write(bytes);
    }
}
