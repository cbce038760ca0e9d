package ValvaDor;

/**
 * One queued entry for CQTWrapper. path is opened as a movie file, and visible sets whether the
 * frame is shown.
 */
public class TrackInfo
{
	public String artist;
	public String album;
	public String name;
	public String path;
	public long startTime;
	public long endTime;
	public boolean visible;		
	
	public TrackInfo(String albumArtist, String albumName, String trackName, String fullPath, long start, long end, boolean isVisibleTrack){
		artist = albumArtist;
		album = albumName;
		name = trackName;
		path = fullPath;
		startTime = start;
		endTime = end;
		visible = isVisibleTrack;
	}

	/**
	 * Leaves every field null, 0 or false.
	 */
	public TrackInfo(){}	
}
