package app.media;

import java.util.ArrayList;

public class ArtRecord {
	
	public long id;
	public long offset;
	public ArrayList entries;
	public int flags;
	public boolean referenced;
	
	/***************************************************************************
	 * Constructor
	 **************************************************************************/
	public ArtRecord(long pathId, long fileOffset, int songFlags){

		// create an empty list of entries
		entries = new ArrayList();
		id = pathId;
		offset = fileOffset;
		flags = songFlags;
		referenced = false;
	}
}
