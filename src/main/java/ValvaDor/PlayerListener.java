package ValvaDor;

/**
 * Callbacks from CQTWrapper. onPosition times are in milliseconds, and the first argument carries
 * the track's artist.
 */
public interface PlayerListener{
	public void onTrackChanged(String trackName);
	public void onTrackStarted(String trackName);
	public void onPlaylistEmpty();	
	public void onPosition(String albumArtist, String album, int currentTime, int duration);
}
