/*
 * Plain data holder for one queued track: CQTWrapper opens path, shows or hides its window by
 * visible, and reports trackId, artist and title to listeners.
 */
package ValvaDor;

public class TrackInfo
{
	public String artist;
	public String title;
	public String trackId;
	public String path;
	public long startTime;
	public long endTime;
	public boolean visible;		
	
	public TrackInfo(String artist, String title, String trackId, String path, long start, long end, boolean visible){
		this.artist = artist;
		this.title = title;
		this.trackId = trackId;
		this.path = path;
		startTime = start;
		endTime = end;
		this.visible = visible;
	}

	public TrackInfo(){}	
}
