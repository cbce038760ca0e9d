package app.media;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import javax.imageio.ImageIO;

public class ArtworkDatabase {
	
	// album cover database file	
	private String basePath;
	private String dbPath;
	private int recordCount;
	private int retryCount;	
	private ArrayList records;
	private ArrayList albums;
	private ArrayList fileEntries;
	private boolean loaded;
	private boolean loading;
	private String dbName;
	private long lastModified;
	private boolean dirty = false;
	private int artworkFormat;
	private String rootPath;
	private boolean legacySort;
	private boolean artworkFlag;
	
	public boolean isLoaded(){
		return loaded;
	}
	
	public boolean isLoading(){
		return loading;
	}
	
	public String getDbName(){
		return dbName;
	}
	
	public long getRecordCount(){
		return recordCount;
	}
	
	public boolean hasArtwork(){
		return artworkFlag;
	}
	
	public int getArtworkFormat(){
		return artworkFormat;
	}
	
	/***************************************************************************
	 * Constructor
	 **************************************************************************/
	public ArtworkDatabase(String musicDbPath){
		
		// set class variables
		dbPath = musicDbPath;		
		basePath = musicDbPath;			
		dbPath = "";
		records = new ArrayList();
		albums = new ArrayList();
		fileEntries = new ArrayList();
		recordCount = 0;
		loaded = false;		
		loading = false;		
		retryCount = 0;
		dirty = false;
	}
	
	
	public boolean isReady() {
		return loaded;
	}
	
	/***************************************************************************
	 * Open database file for reading
	 * 
	 * @param filePath
	 * @param dbFile
	 **************************************************************************/
	public void open(String filePath, String dbFile){
		String closingSlash = filePath; 
		if(new File(closingSlash).exists()){
			rootPath = closingSlash;
			dbPath = closingSlash + File.separator + dbFile;
			recordCount = 0;
			loaded = parseDatabase();
			legacySort = dbFile.equals("ArtworkDB");
		} else {
			loaded = false;
		}
	}
	
	/***************************************************************************
	 * Get id of first record in the database
	 * 
	 * @return
	 **************************************************************************/
	public long getFirstRecordId(){
		return ((ArtRecord)records.get(0)).id;
	}
	
	/***************************************************************************
	 * Get all item groups from the currently open database
	 * 
	 * @return
	 **************************************************************************/
	public LinkedList getAlbums(){
		
		// return the item groups read from the database 
		LinkedList l = new LinkedList();
		for(int i=0;i<albums.size();i++){
			l.add(albums.get(i));
		}
		return l;
	}
	
	/***************************************************************************
	 * Returns a list of all items in an album 
	 * 
	 * @param album
	 * @return
	 **************************************************************************/
	public LinkedList listAlbumItems(String album){
		
		// convert the first matching group into a list of display items
		long imageId=0;
		LinkedList l = new LinkedList();
		for(int i=0;i<albums.size();i++){
			ItemGroup g = (ItemGroup)albums.get(i);			
			// only take first matching album
			if(g.name.endsWith(album) || album.equals("")){
				for(int j=0;j<g.items.size();j++){
					// image id of the current item in the group
					imageId = Long.parseLong(g.items.get(j).toString());					
					MediaItem item = new MediaItem();
					item.imageId = imageId;
					item.fullSize = false;
					ArtRecord rec = new ArtRecord(imageId,0,0);
					int idx = Collections.binarySearch(records,rec,new TrackComparator(legacySort));
					if (idx >= 0) {
						item.fileSize = ((ArtRecord)records.get(idx)).sourceSize;
					} else {
						// no art for this image
						l.add(item);
						continue;
					}
					// records referenced by another group are left out of the main group
					if(((ArtRecord)records.get(idx)).referenced && album == getDbName()){
						continue;
					}
					for(int k=0;k<((ArtRecord)records.get(idx)).entries.size();k++){
						TrackInfo tr = (TrackInfo)((ArtRecord)records.get(idx)).entries.get(k);
						if(tr.fullPath != null && !tr.fullPath.equals("")){
							item.fullSize = true;
							item.path = "Photos" + tr.fullPath.replace(':',File.separatorChar);
							item.dimensions = tr.dimensions;
							File tmp = new File(basePath + item.path);
							if(tmp.exists() && isInside(basePath, tmp)){
								item.fileSize = tmp.length(); 
							} else {
								item.fileSize = 0;
							}
							
							// just use the first photograph found
							break;
						}
					}
					if(!item.fullSize){
						item.path = String.valueOf(imageId) + ".bmp";
					}
					artworkFlag = item.fullSize;
					l.add(item);
				}
				break;
			}
		}
		return l;
	}
	
	
	/***************************************************************************
	 * Generic function to parse a database file located on the iPod.
	 * 
	 **************************************************************************/
	private boolean parseDatabase(){

		// variables for parsing data
		DbInputStream in = null;
		String str = "";
		loading = true;
		File f = new File(dbPath);
		
		try {			
			
			lastModified = f.lastModified();
			// create database stream
			in = new DbInputStream(new FileInputStream(f));			
			int i;
			int numEntries;
			int entryLength = 0;
			records.clear();
			albums.clear();
			recordCount = 0;
			int type;
			
			// read file header
			str = new String(in.readBytes(4));
			in.readLeInt();
			in.readLeInt();
			in.readLeInt();	
			in.readLeInt();
			numEntries = in.readLeInt();
			in.readLeInt();
			in.readLeInt();	
			in.readLeInt();	
			in.readLeInt();	
			in.readLeInt();	
			in.readLeInt();	
			in.readLeInt();	
			in.readLeInt();	
			in.readLeInt();	
			in.readLeInt();	
			in.readLeInt();	
			
			// parse each section
			in.readBytes(64);
			for (i = 0; i < numEntries; i++) {
				str = new String(in.readBytes(4));
				in.readLeInt();
				entryLength = in.readLeInt();
				type = in.readLeInt();
				in.readBytes(80);
				
				// parse the section according to its type
				switch (type) {
					case (RecordType.TYPE_IMAGES):
						// parse header information
						parseImageRecords(in);
						break;
					case (RecordType.TYPE_ALBUMS):
						parseAlbumRecords(in);
						break;
					case (RecordType.TYPE_FILES): 						
						parseFileEntries(in);
						break;
					default:
						// skip the rest of this chunk
						in.readBytes((entryLength-96));
				}
			}
			
		} catch (Exception e){
				System.out.println("Error in Photo Db Filestream." + "\r\n" + e.toString());
			if(retryCount < 10){
				retryCount++;
				return parseDatabase();
			} else {
				loading = false;
				return false;
			}
		} finally {
			if(in != null){
				try {
					in.close();
				} catch (Exception e){
				}
			}
		}
		loading = false;
		return true;
	}
	
	
	/***************************************************************************
	 * Helper function for parsing image data
	 * 
	 * @param in
	 **************************************************************************/
	private void parseImageRecords(DbInputStream in) throws IOException {
		ArtRecord record;
		TrackInfo tr;
		int i;
		int j;
		int type;
		int entryLength;
		int imageId;
		int dimensions;
		int childCount;
		long songId;
		String str = "";
		String val = "";
		byte[] bytes = new byte[2];
		str = new String(in.readBytes(4));
		in.readLeInt();
		int imageEntryCount = in.readLeInt();
		in.readBytes(80);
		for (i=0; i < imageEntryCount; i++) {               //each artwork record
			recordCount++;
			str = new String(in.readBytes(4));
			in.readLeInt();
			in.readLeInt();
			childCount = in.readLeInt();
			imageId = in.readLeInt();
			songId = in.readLeLong();   
			in.readLeInt();
			in.readLeInt();
			in.readLeInt();
			in.readLeInt();
			int sourceSize = in.readLeInt();
			record = new ArtRecord(imageId,songId,sourceSize);
			in.readBytes(104);
			for (j=0; j < childCount; j++) {                     //each entry in record
				str = new String(in.readBytes(4));
				in.readLeInt();
				entryLength = in.readLeInt();
				type = in.readLeInt();              //entry type
				if (type != 2 && type != 5) {
					in.skip(entryLength - 16);
				} else {
					tr = new TrackInfo();
					in.readLeInt();				//header length
					in.readLeInt();				//entry length
					str = new String(in.readBytes(4));
					in.readLeInt();
					in.readLeInt();
					in.readLeInt();
					tr.formatId = in.readLeInt();
					int fileOffset = in.readLeInt();
					in.readLeInt();
					in.readLeInt();
					dimensions = in.readLeInt();
					in.readBytes(40);
					in.readBytes(4);
					in.readLeInt();	
					in.readLeInt();	
					in.readLeInt();	
					in.readLeInt();	
					in.readLeInt();		
					int len = in.readLeInt();		// length of the UTF-16 string
					in.readLeInt();
					in.readLeInt();
					val = "";
					bytes = new byte[2];
					for(int k=len;k > 0;k-=2){
						bytes = in.readBytes(2);
						val += (char)bytesToLeInt(bytes);
					}
					tr.dimensions = dimensions;
					if(type == 5){
						tr.fullPath = val;
					} else {
						tr.thumbnailFile = val;
						tr.fileOffset = fileOffset;
					}
					in.alignToFour();
					record.entries.add(tr);
				}
			}
			records.add(record);
		}
		// all records read.  sort them
		Collections.sort(records,new TrackComparator());
	}
	
	
	/***************************************************************************
	 * Helper function for parsing album data
	 * 
	 * @param in
	 **************************************************************************/
	private void parseAlbumRecords(DbInputStream in) throws IOException {
		
		// cursor for parsing position
		int i;
		int j;
				
		// local variables
		String str = "";
		String val = "";
		ItemGroup group;
		
		// list of album groups
		str = new String(in.readBytes(4));
		in.readLeInt();
		int groupCount = in.readLeInt();
		int skipLength = 0;
		in.readBytes(80);
		for (i=0; i < groupCount; i++) {
			str = new String(in.readBytes(4));
			in.readLeInt();
			in.readLeInt();
			in.readLeInt();
			int groupEntryCount = in.readLeInt();                     //Number of items in this group
			in.readLeInt();
			in.readLeInt();
			in.readLeInt();
			in.readLeInt();
			in.skip(112);
			str = new String(in.readBytes(4));
			in.readLeInt();
			int mhodLength = in.readLeInt();
			in.readLeInt();
			in.readLeInt();
			in.readLeInt();
			int len = in.readLeInt();
			val = "";
			in.readLeInt();
			in.readLeInt();
			val = new String(in.readBytes((int)len));
			group = new ItemGroup(val); 
			if(albums.size() == 0){
				dbName = val;
			}
			skipLength = mhodLength-len-36;
			in.readBytes(skipLength);
			for (j=0; j < groupEntryCount; j++) {		//Items in this group
				str = new String(in.readBytes(4));	//Type of field, either an item pointer or mhod (string)
				if (str.equals("mhod")) {				//Skip
					in.readLeInt();
					int l = in.readLeInt();
					in.skip(l-12);
					j--;
					continue;
				}
				in.readLeInt();
				in.readLeInt();
				in.readLeInt();
				int imageId = in.readLeInt();
				in.readBytes(20);
				group.items.add(Integer.valueOf(String.valueOf(imageId)));
				ArtRecord rec = new ArtRecord(imageId,0,0);
				int idx = Collections.binarySearch(records,rec,new TrackComparator(legacySort));
				if (idx >= 0) {
					// we've stored art for this album
					ArtRecord pRec = (ArtRecord)records.get(idx);
					if (!val.equals(getDbName())) {
						// we've already found cover art for this album
						// don't need to display again
						pRec.referenced = true;
					}
					// save record back to list
					records.set(idx,pRec);
				}
			}
			albums.add(group);
		}
	}
	
	
	/***************************************************************************
	 * Helper function for parsing file entries
	 * 
	 * @param in
	 **************************************************************************/
	private void parseFileEntries(DbInputStream in) throws IOException {
	
		// cursor for parsing position
		int i;
	
		// local variables
		String str;
		
		str = new String(in.readBytes(4));
		in.readLeInt();
		int entryCount = in.readLeInt();
		in.readBytes(80); 
		fileEntries.clear();
		for (i=0; i<entryCount; i++) {
			SpaceInfo entry;
			str = new String(in.readBytes(4));
			in.readLeInt();       
		    in.readLeInt();       
		    in.readLeInt();       
		    int formatId = in.readLeInt();    
		    int imageSize = in.readLeInt();      
		    in.readBytes(100);
		    entry = new SpaceInfo();
		    entry.formatId = formatId;
		    entry.imageSize = imageSize;
		    fileEntries.add(entry);
		}
		Collections.sort(fileEntries,new ArtEntryComparator());
	}
	
	
	/***************************************************************************
	 * Helper function for turning two to four little endian bytes into an
	 * unsigned integer
	 * 
	 * @param bytes
	 * @return
	 **************************************************************************/
	private static int bytesToLeInt(byte[] bytes) {
        return 		
        0+ (toUnsigned(bytes[0]) << 0)
         + ((toUnsigned(bytes[1])) << 8)
         + ((bytes.length>2)? (toUnsigned(bytes[2])) << 16 : 0)
         + ((bytes.length>3)? (toUnsigned(bytes[3])) << 24 : 0);
    }
	
	public static int toUnsigned(byte b) {
        return ((int) b) & 0xFF;
    }
	
	private static boolean isInside(String base, File f) {
		try {
			String b = new File(base == null || base.length() == 0 ? "." : base).getCanonicalPath();
			if (!b.endsWith(File.separator)) {
				b += File.separator;
			}
			return f.getCanonicalPath().startsWith(b);
		} catch (IOException e) {
			return false;
		}
	}
	
	private int findIndexBySongId(long songId){

		Collections.sort(records,new TrackComparator(legacySort));
		ArtRecord r = new ArtRecord(0,songId,0);
		return Collections.binarySearch(records,r,new TrackComparator(legacySort));
		
	}
	
	
	private int findIndexById(long id){
		
		Collections.sort(records,new TrackComparator(legacySort));
		ArtRecord r = new ArtRecord(id,0,0);
		return Collections.binarySearch(records,r,new TrackComparator(legacySort));
	}

	public Image getArtwork(long songId) {
		
		// cursor for parsing position
		int i;
		int j;
		int k;
		
		// artwork metadata
		int width = 0;
		int height = 0;
		
		// local variables
		String val = "";
		BufferedImage image = null;
		DataInputStream in;
		int skip=0;
		
		// find correct index for this album art search
		int idx = findIndexBySongId(songId);
		if(idx < 0){
			return null;
		}
		
		// default format
		artworkFormat = ArtFormat.FORMAT_UNKNOWN;
		
		// loop through album record looking for an entry that identifies
		// the filename and size of the artwork
		ArrayList entries = ((ArtRecord)records.get(idx)).entries;
		for(i=0;i<entries.size();i++){
			
			// determine format of artwork to expect; a full-size entry has no title
			TrackInfo tr = (TrackInfo)entries.get(i);
			if(tr.thumbnailFile == null){
				continue;
			}
			if(tr.thumbnailFile.indexOf("F1016") != -1){
				artworkFormat = ArtFormat.FORMAT_LARGE;
				width = 140;
				height = 140;	
			}
			if(tr.thumbnailFile.indexOf("F1027") != -1){
				artworkFormat = ArtFormat.FORMAT_MEDIUM;
				width = 100;
				height = 100;	
			}
			if(tr.thumbnailFile.indexOf("F1029") != -1){
				artworkFormat = ArtFormat.FORMAT_SMALL;
				width = 200;
				height = 200;	
			}
			if(width != 0 && height != 0 && tr.thumbnailFile != null){
				// found artwork filename
				val = tr.thumbnailFile;	
				skip = tr.fileOffset;
				break;
			}
		}
		
		if(width==0 || height==0){
			return null;
		}
		
		File injectionTest = new File(basePath+"iPod_Control" + File.separator + "Artwork" + File.separator + val.replaceAll(":",""));
		if (!injectionTest.exists() || !isInside(basePath, injectionTest)){
			return null;
		}

		File artFile = new File(basePath + File.separator + "iPod_Control" +  File.separator + "Artwork"  + File.separator + val.replaceAll(":","").replaceAll(":",File.separator));
		if (!isInside(basePath, artFile)){
			return null;
		}

		// read artwork filename
		try {
			in = new DataInputStream(new FileInputStream(artFile));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		
		image = new BufferedImage(width,height, BufferedImage.TYPE_INT_ARGB);
		
		try {
			in.skipBytes(skip);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		//fill image
		try {
			for(j=0;j<height;j++){
				for(k=0;k<width;k++){
					int pix = (int)(in.readUnsignedByte() | in.readUnsignedByte()<<8);
					image.setRGB(k,j,rgb565ToArgb((int)pix));
				}
			}
		} catch (Exception e){
			image = null;
			System.out.println("ArtworkDB: Error reading bmps" + "\r\n" + e.toString());
		} finally {			
			if (in != null){
				try {
					in.close();	
				} catch (IOException e) {
					e.printStackTrace();	
				}
			}
		}
		return image;
	}


	public BufferedImage getPhotoImage(long id) {

		int i;
		File f = null;
		BufferedImage im = null;
		int idx = findIndexById(id);
		if(idx < 0){
			return null;
		}
		ArrayList entries = ((ArtRecord)records.get(idx)).entries;
		for(i=0;i<entries.size();i++){
			TrackInfo tr = (TrackInfo)entries.get(i);
			if(tr.fullPath != null && tr.fullPath != ""){
				try {
					f = new File(rootPath + tr.fullPath.replace(':',File.separatorChar));
					if(f != null && isInside(rootPath, f)){
						im = ImageIO.read(f);
					}
					return im;
				} catch (Exception e){
					System.out.println(e.toString());
				}
			}
		}
		return readYuvImage(id);
	}
	
	
	/***************************************************************************
	 * Get album cover image in raw format from iPod
	 * 
	 * @param id
	 * @return
	 **************************************************************************/
	public BufferedImage readRawImage(long id) {
		
		// cursor for parsing position
		int i;
		int j;
		int k;
		
		// artwork metadata
		int width = 0;
		int height = 0;
		
		// local variables
		String val = "";
		BufferedImage image = null;
		DataInputStream in;
		int skip=0;
		
		// find correct index for this album art search
		int idx = findIndexById(id);
		if(idx < 0){
			return null;
		}
		
		// no format found yet
		artworkFormat = ArtFormat.FORMAT_UNKNOWN;
		
		// loop through album record looking for an entry that identifies
		// the filename and size of the artwork
		ArrayList entries = ((ArtRecord)records.get(idx)).entries;
		for(i=0;i<entries.size();i++){
			
			if(artworkFormat != ArtFormat.FORMAT_UNKNOWN){
				continue;
			}
			
			// determine format of artwork to expect
			TrackInfo tr = (TrackInfo)entries.get(i);
            if(tr.thumbnailFile == null){
                continue;
            }
			if(tr.thumbnailFile.indexOf("F1020") != -1){
				artworkFormat = ArtFormat.FORMAT_LARGE;
				width = 176;
				height = 220;	
			}
			if(tr.thumbnailFile.indexOf("F1023") != -1){
				artworkFormat = ArtFormat.FORMAT_MEDIUM;
				width = 176;
				height = 120;	
			}
			if(tr.thumbnailFile.indexOf("F1015") != -1){
				artworkFormat = ArtFormat.FORMAT_SMALL;
				width = 130;
				height = 88;	
			}
			if(tr.thumbnailFile != null && artworkFormat != ArtFormat.FORMAT_UNKNOWN){
				// found artwork filename
				val = tr.thumbnailFile;	
				skip = tr.fileOffset;
				break;
			} else {
				artworkFlag = tr.fullPath != null;
			}
		}

		val = val.replace(":",File.separator);
		String fileName = rootPath + val.replace(":",File.separator);

		// read artwork filename
		if(!new File(fileName).exists() || !isInside(rootPath, new File(fileName))){
		    return null;
		} else {
			try {
				in = new DataInputStream(new FileInputStream(fileName));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		}
		
		image = new BufferedImage(width,height, BufferedImage.TYPE_INT_ARGB);
		
		try {
			in.skipBytes(skip);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		//fill image
		try {
			int[] pix = new int[width*height];
			int idx2 = 0;
			if(artworkFormat != ArtFormat.FORMAT_SMALL){
				for(j=0;j<height;j++){
					for(k=0;k<width;k++){
						int b1 = in.readUnsignedByte();
						int b2 = in.readUnsignedByte();
						int pack = b1<<8 | b2;
						pix[idx2++] = rgb565ToArgb(pack);
					}
				}
				image.setRGB(0,0,width,height,pix,0,width);
			} else {
				for(j=0;j<height;j++){
					for(k=0;k<width;k++){
						int b1 = in.readUnsignedByte();
						int b2 = in.readByte();
						int pack = b1 | b2<<8;
						pix[idx2++] = rgb565ToArgb(pack);
					}
				}
				image.setRGB(0,0,width,height,pix,0,width);
			}
		} catch (Exception e){
			image = null;
			System.out.println("ArtworkDB: Error reading bmps" + "\r\n" + e.toString());
		} finally {			
			if (in != null){
				try {
					in.close();	
				} catch (IOException e) {
					e.printStackTrace();	
				}
			}
		}
		return image;
	}
	
	
	/***************************************************************************
	 * Returns an image read from a YUV encoded file on the iPod
	 * 
	 * @param id
	 * @return
	 **************************************************************************/
	private BufferedImage readYuvImage(long id) {
		
		// cursor for parsing position
		int i;
		int j;
		int k;
		
		// local variables
		String val = "";
		BufferedImage image = null;
		DataInputStream in;
		long skip=0;
		
		// find correct index for this album art search
		int idx = findIndexById(id);
		if(idx < 0){
			return null;
		}
		
		// no format found yet
		artworkFormat = ArtFormat.FORMAT_UNKNOWN;
		
		// loop through album record looking for an entry that identifies
		// the filename and size of the artwork
		ArrayList entries = ((ArtRecord)records.get(idx)).entries;
		for(i=0;i<entries.size();i++){
			
			// determine format of artwork to expect
			TrackInfo tr = (TrackInfo)entries.get(i);
			if(tr.thumbnailFile == null){
				continue;
			}

			if(artworkFormat == ArtFormat.FORMAT_UNKNOWN){
				if(tr.thumbnailFile.indexOf("F1019") != -1){
					artworkFormat = ArtFormat.FORMAT_LARGE;
				}
				if(tr.thumbnailFile.indexOf("F1023") != -1){
					artworkFormat = ArtFormat.FORMAT_MEDIUM;
					// this format is stored as raw 16 bit color
					return readRawImage(id);
				}
			}

			if(artworkFormat != ArtFormat.FORMAT_UNKNOWN){
				// found artwork filename
				val = tr.thumbnailFile;	
				skip = tr.fileOffset;
				break;
			}
		}
		
		// determine if file exists before trying to open it		
		File f = new File(rootPath + val.replace(':',File.separatorChar));
		if(!f.exists() || !isInside(rootPath, f)){
			return null;
		} 
		
		// read artwork filename
		try {
			in = new DataInputStream(new FileInputStream(f));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		
		// image size for this format
		int width = 720;
		int height = 480;
		image = new BufferedImage(width,height, BufferedImage.TYPE_INT_ARGB);
		
		try {
			in.skip(skip);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		//fill image
		try {
			int[] pix = new int[width*height];
			int idx2 = 0;
			short o;
			short e;
			long[] temp;
			
			for(j=0;j<height;j+=2){
				for(k=0;k<width;k+=2){
					o = swapShortBytes(in.readShort());
					e = swapShortBytes(in.readShort());
					// process current sequence
					temp = yuvToArgb((int)o,(int)e);
					pix[idx2++] = (int)temp[0];
					pix[idx2++] = (int)temp[1];
				}
				// process empty line
				idx2 += width;
			}
			idx2 = width;
			for(j=1;j<height;j+=2){
				for(k=0;k<width;k+=2){
					o = swapShortBytes(in.readShort());
					e = swapShortBytes(in.readShort());
					// process current sequence
					temp = yuvToArgb((int)o,(int)e);
					pix[idx2++] = (int)temp[0];
					pix[idx2++] = (int)temp[1];
				}
				// process empty line
				idx2 += width;
			}
			image.setRGB(0,0,width,height,pix,0,width);
		} catch (Exception e){
			image = null;
			System.out.println("ArtworkDB: Error reading bmps" + "\r\n" + e.toString());
		} finally {			
			if (in != null){
				try {
					in.close();	
				} catch (IOException e) {
					e.printStackTrace();	
				}
			}
		}

		if(image == null){
			return null;
		}
		// scale to 650 x 480
		return ImageUtil.toBufferedImage(image.getScaledInstance(650,480,0));
	}
	
	/***************************************************************************
	 * Helper function for swapping the bytes within a 16 bit value
	 * 
	 * @param value
	 * @return
	 **************************************************************************/
	public static short swapShortBytes(short value)
	{
	    return (short)(((value & 0x00FF) << 8) |
	                          (((value >> 8) & 0x00FF) << 0));    
	}
	
	/***************************************************************************
	 * Helper function for converting 16 bit color to full color
	 * 
	 * @param integer
	 * @return
	 **************************************************************************/
	private int rgb565ToArgb(int integer){
		short r = (short)((integer&63488)>>11);
		short g = (short)((integer&2016)>>5);
		short b = (short)((integer&31));
		r <<= 3;
		g <<= 2;
		b <<= 3;
		int a = 0;

		return ((a<<24)|(r<<16)|(g<<8)|(b)) | 0xFF000000;
	}
	
	/***************************************************************************
	 * Helper function that converts a pair of YUV values to two RGB pixels
	 * 
	 * @param y1
	 * @param y2
	 * @return
	 **************************************************************************/
	private long[] yuvToArgb(int y1, int y2){
			
		long p1;
		long p2;
		long[] bmp = new long[2];
		
		long Y1 = (y1&65280)>>8;
		long Y2 = (y2&65280)>>8;
		long Cb  = y1&255;
		long Cr = y2&255;
		
		Y1 = Y1 - 16;
		Y2 = Y2 - 16;
		Cb = Cb - 128;
		Cr = Cr - 128;
		
		//RED
		double rp1 = 1.164 * Y1 + 1.14 * Cr;
		int red1 = clampColor(rp1);
		double rp2 = 1.164 * Y2 + 1.14 * Cr;
		int red2 = clampColor(rp2);
		
		//GREEN
		double gp1 = 1.164 * Y1 - 0.395 * Cb - 0.581 * Cr;
		int green1 = clampColor(gp1);
		double gp2 = 1.164 * Y2 - 0.395 * Cb - 0.581 * Cr;
		int green2 = clampColor(gp2);
		
		//BLUE
		double bp1 = 1.164 * Y1 + 2.032 * Cb;
		int blue1 = clampColor(bp1);
		double bp2 = 1.164 * Y2 + 2.032 * Cb;
		int blue2 = clampColor(bp2);
		
		p1 = (red1<<16 | green1<<8 | blue1<<0) | 0xFFFFFFFFFF000000L;
		p2 = (red2<<16 | green2<<8 | blue2<<0) | 0xFFFFFFFFFF000000L;

		bmp[0] = p1;
		bmp[1] = p2;
		
		return bmp;
	}
	
	/***************************************************************************
	 * Helper function for scaling 16 bit color
	 * 
	 * @param p
	 * @return
	 **************************************************************************/
	private int clampColor(double p){
		int i;
		if(p <= 109.5){
			i = (int)(1.1643835616438356 * p);
		} else {
			i = (int)((1.0851063829787233 * (p-109.5) + 127.5));
		}
		return i>255 ? 255 : (i<0 ? 0: i);
	}

}
