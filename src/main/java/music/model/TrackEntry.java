/*
 * Mutable record of one track's tags and state, filled entirely by its constructor.
 */
package music.model;

public class TrackEntry
{
    public String title;
	public String artist;
	public String album;
	public int 	trackNumber;
	public int 	discNumber;
	public long duration;
	public boolean compilation;
	public boolean  enabled;	
	public long dateAdded;
	
	/**
	 * The disc number parameter comes before the track number, unlike the field order. The int
	 * duration widens into the long field.
	 */
	public TrackEntry(
			String title,
			String artist,
			String album, 
			int discNumber, 
			int trackNumber, 			
			int duration, 			
			boolean compilation,
			boolean enabled,			
			long dateAdded)
	{
	    this.title = title;
		this.artist = artist;
		this.album = album;
		this.trackNumber = trackNumber;
		this.discNumber = discNumber;
		this.duration = duration;		
		this.compilation = compilation;
		this.enabled = enabled;		
		this.dateAdded = dateAdded;		
	}
}
