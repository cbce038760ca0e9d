package ipod;

import java.util.ArrayList;
import java.util.Date;

/**
 * Mutable track record with public fields, filled in field by field by its users.
 */
public class LibraryTrack
{
    public String title;
	public String album;
	public String artist;
	public String genre;
	public String sortArtist;
	public boolean compilation;
	public String location;
	public String format;
	public String mediaKind;
	public String composer;
	public String grouping;
	
	public long fileSize;
	public long trackLength;
	public long playCount;
	public long bitRate;
	public long sampleRate;	
	public long dateAdded;
	public long dateModified;
	public long dateReleased;
	
	public int trackNumber;
	public long startTime;
	public Date dateCreated;
	public long lastPlayed;
	public long bookmark;
	public String sortTitle;
	public String sortAlbum;
	public long rating;
	
	public long discCount;
	public boolean enabled;
	public boolean hidden;
	public int discNumber;
	public boolean protectedFile;
	public long lastModified;
	
	public int volumeAdjust;

	public ArrayList playlists;
	
	/**
	 * Joins title, artist and album with "|". Null fields become "null". A "|" inside a field can
	 * make two tracks share a key: "a|b","c","d" and "a","b|c","d" both give "a|b|c|d".
	 */
	public String getKey()
	{
		return new StringBuffer().append(title).append("|").append(artist).append("|").append(album).toString();
	}
}
