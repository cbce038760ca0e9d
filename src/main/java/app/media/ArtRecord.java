/*
 * Artwork record from the image section: ids, source size and its TrackInfo entries.
 */
package app.media;

import java.util.ArrayList;

public class ArtRecord {
	
	public long id;
	public long songId;
	public ArrayList entries;
	public int sourceSize;
	/**
	 * Set when an album whose name differs from the first album's lists this image.
	 */
	public boolean referenced;
	
	/***************************************************************************
	 * Constructor
	 **************************************************************************/
	public ArtRecord(long imageId, long songId, int sourceSize){

		// create an empty list of entries
		entries = new ArrayList();
		id = imageId;
		this.songId = songId;
		this.sourceSize = sourceSize;
		referenced = false;
	}
}
