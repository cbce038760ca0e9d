package app.media;

public class RecordType {
	
	// types of sections in the database file
	public static final int TYPE_IMAGES = 1;
	public static final int TYPE_ALBUMS = 2;
	public static final int TYPE_FILES = 3;
}
