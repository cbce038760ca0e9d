package ipod;

import java.util.ArrayList;
import java.util.Date;

/**
 * Mutable track record with public fields, filled in field by field by its users.
 */
public class LibraryTrack
{
    public String title;
	public String artist;
	public String album;
	public String genre;
	public String sortArtist;
	public boolean protectedFile;
	public String location;
	public String comment;
	public String mediaKind;
	public String composer;
	public String grouping;
	
	public long trackLength;
	public long fileSize;
	public long trackNumber;
	public long trackCount;
	public long discNumber;	
	public long discCount;
	public long year;
	public long bitRate;
	
	public int sampleRate;
	public long trackId;
	public Date dateCreated;
	public long dbId;
	public long rating;
	public String description;
	public String podcastUrl;
	public long index;
	
	public long playCount;
	public boolean podcast;
	public boolean video;
	public int copyState;
	public long lastPlayed;
	
	public int mediaType;

	public ArrayList playlists;
	
	/**
	 * Joins title, album and artist with "|". Null fields become "null". A "|" inside a field can
	 * make two tracks share a key: "a|b","c","d" and "a","b|c","d" both give "a|b|c|d".
	 */
	public String getKey()
	{
		return new StringBuffer().append(title).append("|").append(album).append("|").append(artist).toString();
	}
}
