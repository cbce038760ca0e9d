/*
 * Integer codes for artwork size, stored in ArtworkDatabase's artworkFormat by its image readers.
 */
package app.media;

public class ArtFormat {

	// album cover image formats
	public static final int FORMAT_UNKNOWN = 4;
	public static final int FORMAT_LARGE = 1;
	public static final int FORMAT_MEDIUM = 2;
	/**
	 * readRawImage reads SMALL pixels low byte first.
	 */
	public static final int FORMAT_SMALL = 3;
	
	/***************************************************************************
	 * Constructor
	 **************************************************************************/
	public ArtFormat(){

	}
}
