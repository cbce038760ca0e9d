package app.media;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/*******************************************************************************
 * Extends Java's DataInputStream class to provide convenience methods for
 * reading little endian values.
 * Use of this class simplifies processing of the iPod database binary files.
 * 
 * readBytes is a convenience function for reading n number bytes from the stream.
 * readLeXXX performs an unsigned read endian conversion for various datatypes
 * align is a utility function to support 4-byte boundary alignment
 * A read or skip that fails or runs past the end of the stream throws IOException.
 * 
 ******************************************************************************/
public class DbInputStream extends DataInputStream{

	private long bytesRead = 0;		// running total
	private long bytesSinceAlign = 0;

	/***************************************************************************
	 * Constructor
	 *
	 * @param in
	 **************************************************************************/
	public DbInputStream(InputStream in) {
		super(in);
		bytesRead = 0;
		bytesSinceAlign = 0;
	}

	
	/***************************************************************************
	 * Read a specific number of bytes from the stream.
	 *
	 * @param x
	 * @return
	 **************************************************************************/
	public byte[] readBytes(int x) throws IOException {
		try {
			bytesRead += x;
			bytesSinceAlign += x;
			byte[] bytes = new byte[x];
			super.readFully(bytes,0,x);
			return bytes;
		} catch (Exception e){
			throw new IOException(e);
		}
	}
	
	/***************************************************************************
	 * Read unsigned little endian integer
	 *
	 * @return
	 **************************************************************************/
	public int readLeInt() throws IOException {
		bytesRead+=4;
		bytesSinceAlign+=4;
		
		try {
			byte bytes[] = new byte[4];
			super.readFully(bytes,0,4);
			long value = 0;
			for(int i=3;i>=0;i--){
				value = (value << 8) | (bytes[i] & 0xFF);
			}
			return (int)value;
		} catch (Exception e){
			throw new IOException(e);
		}
	}
	
	
	/***************************************************************************
	 * Read unsigned little endian long
	 *
	 * @return
	 **************************************************************************/
	public long readLeLong() throws IOException {
		bytesRead+=8;
		bytesSinceAlign+=8;
		try {
			byte bytes[] = new byte[8];
			super.readFully(bytes,0,8);
			long value = 0;
			for (int i=7;i>=0;i--) {
				value = (value << 8) | (bytes[i] & 0xFF);
			}
			return value;
		} catch (Exception e){
			throw new IOException(e);
		}
	}
	

	/***************************************************************************
	 * Skip a specific number of bytes.
	 *
	 * @param b
	 * @return
	 **************************************************************************/
	public long skip(long b) throws IOException {
		long skipped = 0;
			try {
				skipped = super.skip(b);
			} catch (Exception e){
				throw new IOException(e);
			}
			bytesRead+= skipped;
			bytesSinceAlign += skipped;
		return skipped;
	}
	
	
	/***************************************************************************
	 * Read up to the next four-byte boundary of the count read so far.
	 * The function returns true if bytes were read and false otherwise.
	 *
	 * @return
	 **************************************************************************/
	public boolean alignToFour() throws IOException {
		long alignBytes = (bytesSinceAlign)%4;
		if(alignBytes == 0){
			return false;
		}
		readBytes((int)(4 - alignBytes));
		return true;
	}
}
