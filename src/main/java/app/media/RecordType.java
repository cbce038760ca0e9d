package app.media;

public class RecordType {
	
	// types of sections in the database file
	public static final int TYPE_IMAGES = 1;
	public static final int TYPE_TRACKS = 2;
	public static final int TYPE_ENTRIES = 3;
}
