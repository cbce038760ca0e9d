package app.media;

import java.io.DataInputStream;
import java.io.InputStream;

/*******************************************************************************
 * Extends Java's DataInputStream class to provide convenience methods for
 * reading little endian values.
 * Use of this class simplifies processing of the iPod database binary files.
 * 
 * readBytes is a convenience function for reading n number bytes from the stream.
 * readLeXXX performs an unsigned read endian conversion for various datatypes
 * align is a utility function to support 4-byte boundary alignment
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
	public byte[] readBytes(int x){
		try {
			bytesRead += x;
			bytesSinceAlign += x;
			byte[] bytes = new byte[x];
			super.read(bytes,0,x);
			return bytes;
		} catch (Exception e){
			return null;
		}
	}
	
	/***************************************************************************
	 * Read unsigned little endian integer
	 *
	 * @return
	 **************************************************************************/
	public int readLeInt() {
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
			return 0;
		}
	}
	
	
	/***************************************************************************
	 * Read unsigned little endian long
	 *
	 * @return
	 **************************************************************************/
	public long readLeLong(){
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
			return 0;
		}
	}
	

	/***************************************************************************
	 * Skip a specific number of bytes.
	 *
	 * @param b
	 * @return
	 **************************************************************************/
	public long skip(long b) {
		long skipped = 0;
			try {
				skipped = super.skip(b);
			} catch (Exception e){
				return 0;
			}
			bytesRead+= skipped;
			bytesSinceAlign += skipped;
		return skipped;
	}
	
	
	/***************************************************************************
	 * Read the number of bytes given by the count read so far modulo four.
	 * The function returns true if bytes were read and false otherwise.
	 *
	 * @return
	 **************************************************************************/
	public boolean alignToFour(){
		long alignBytes = (bytesSinceAlign)%4;
		if(alignBytes == 0){
			return false;
		}
		readBytes((int)alignBytes);
		return true;
	}
}
