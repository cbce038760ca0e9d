/*
 * Events CQTWrapper sends: track changed or started by id, playlist empty, and position and
 * duration in milliseconds about once a second.
 */
package ValvaDor;

public interface PlayerListener{
	public void onTrackChanged(String trackId);
	public void onTrackStarted(String trackId);
	public void onPlaylistEmpty();	
	public void onPosition(String artist, String title, int currentTime, int duration);
}
