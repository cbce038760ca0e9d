package ValvaDor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import quicktime.QTException;
import quicktime.QTSession;
import quicktime.app.time.TaskAllMovies;
import quicktime.app.view.MoviePlayer;
import quicktime.app.view.QTFactory;
import quicktime.io.OpenMovieFile;
import quicktime.io.QTFile;
import quicktime.std.StdQTException;
import quicktime.std.movies.Movie;

/**
 * Swing frame that shows one QuickTime movie at a time, plays queued TrackInfo entries in order,
 * and passes track, playlist and position events on to PlayerListeners.
 */
public class CQTWrapper extends JFrame implements ExtremesListener
{	
	private volatile Movie _qtmovie;
	private volatile boolean _isPlaying;
	private int _trackPauseTime;
	private LinkedList _playList;
	private volatile TrackInfo _currentTrack;
	private float _volume;
	private ArrayList _listeners;
	private java.util.Timer _pulseTimer;
	private JPanel _jPanelBottom;		
	private ExtremesCallback callback;
	
	public boolean isPlaying()
	{
		return _isPlaying;
	}

	/**
	 * The value is in the movie's own time units, not milliseconds. Returns 0 while not playing or
	 * when QuickTime reports an error.
	 */
	public int getDuration()
	{
		if(_isPlaying){
			try{
				return _qtmovie.getDuration();
			}catch(StdQTException e){
				e.printStackTrace();
				return 0;
			}
		}
		return 0;
	}
	
	/**
	 * QTSession must be open before any QTFile or Movie is created. A failure here is only
	 * printed, so later QuickTime calls can throw.
	 */
	public CQTWrapper(){
		// Init QuickTime
		try{
			QTSession.open();
		}catch(QTException qte){
			qte.printStackTrace();
		}

		_jPanelBottom = new JPanel();
		// A width of 0 lets BorderLayout stretch the strip, so it reserves 15 pixels under the
		// movie view.
		_jPanelBottom.setPreferredSize(new Dimension(0,15));

		// Init trackPauseTime to 0
		_trackPauseTime = 0;
		
		// Init PlayList
		_playList = new LinkedList();		
		
		// Init Listeners
		_listeners = new ArrayList();			
	}
	
	/**
	 * Returns false when the file is missing or QuickTime fails to open it. On success the frame's
	 * content is replaced by the new movie.
	 */
	private boolean openMovie(String filename)
	{
		File file = new File(filename);
		if(!file.exists()){
			return false;
		}
		
		boolean success = true; // Assume all going to work out fine
		
		// Open the movie file
		OpenMovieFile omf = null;
		try{
			omf = OpenMovieFile.asRead(new QTFile(file));
		}catch(QTException e){
			e.printStackTrace();
			success = false;
		}
		try{
			_qtmovie = Movie.fromFile(omf);
			// Drops the previous movie's view so the frame holds only one movie component.
			getContentPane().removeAll();
			
			try{
				JComponent movieComponent = QTFactory.makeQTJComponent(new MoviePlayer(_qtmovie)).asJComponent();
				getContentPane().setLayout(new BorderLayout());
				getContentPane().add(movieComponent,BorderLayout.CENTER);			
				getContentPane().add(_jPanelBottom,BorderLayout.SOUTH);
			}catch(Exception ex){
				ex.printStackTrace();
				success = false;
			}
			
			pack();
			setVisible(true);		
			// Gives QuickTime idle time so the movie actually advances while playing.
			TaskAllMovies.addMovieAndStart();
			_qtmovie.setActive(true);



			// Each opened movie gets its own callback on its time base, and that callback calls
			// onExtremesReached here. The previous movie's callback is cancelled first.
			if(callback != null) callback.cancel();
			callback = new ExtremesCallback(_qtmovie);
			callback.callMeWhen();
			callback.addListener(this);
		}catch(QTException qte){
			qte.printStackTrace();
			success = false;
		}
		
		return success;
	}

	public void clearPlaylist(){
		if(_playList != null)
			_playList.clear();
	}
	
	public void addTrack(TrackInfo track){
		if(_playList != null)
			_playList.add(track);		
	}
	
	/**
	 * A nonzero saved pause time resumes from that point and is then reset to 0. Position is
	 * reported every 1000 ms starting at once, until pause() cancels the timer.
	 */
	public void play (){
		if(_trackPauseTime != 0)
		{
			try{
				_qtmovie.setTimeValue(_trackPauseTime);
			}catch(StdQTException e){
				e.printStackTrace();
			}
			_trackPauseTime = 0;
		}
		
		try{
			_qtmovie.start();
		}catch(StdQTException e){
			e.printStackTrace();
		}
		_isPlaying = true;
		_pulseTimer = new Timer();		
		_pulseTimer.schedule(new PositionTask(), 0, 1000);
	}
	
	/**
	 * Stops the current track first. An empty queue notifies onPlaylistEmpty; otherwise the next
	 * track is opened and played.
	 */
	public void advance()
	{
		if(_isPlaying)
			pause();
		
		if(_playList.isEmpty())
		{ // Notify that we have an empty PlayList
			onExtremesReached();
		}
		else
		{
			playNextTrack();
		}
	}
	
	public void pause()
	{		
		// Must follow a play() call, since that is where _pulseTimer is created.
		_pulseTimer.cancel();
		
		// Get current playing position
		try {if(_qtmovie != null) _trackPauseTime = _qtmovie.getTime(); else _trackPauseTime = 0;} catch (StdQTException e) {e.printStackTrace();}
		
		// Stop playing
		try {if(_qtmovie != null) _qtmovie.stop();} catch (StdQTException e) {e.printStackTrace();}
		
		_isPlaying = false;
	}

	public void setVolume( float percent )
	{
		try {if(_qtmovie != null) _qtmovie.setVolume(percent);} catch (StdQTException e) {e.printStackTrace();}
		// Kept so that playNextTrack applies the same volume to every newly opened movie.
		_volume = percent;
	}
	
	/**
	 * Position is in milliseconds and is converted to the movie's time scale.
	 */
	public void seek(int position)
	{
		try{
			_qtmovie.setTimeValue(toTimeValue(position));
		}catch(StdQTException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes the head of the queue even when its file cannot be opened, so a missing file drops
	 * that track and nothing plays.
	 */
	private void playNextTrack()
	{
		if(!_playList.isEmpty())
		{
			_currentTrack = (TrackInfo)_playList.remove(0);
			boolean opened = openMovie(_currentTrack.path);
			if(!opened){
				System.out.println("Cannot find track : " + _currentTrack.path);
				return;
			}
			try {_qtmovie.setVolume(_volume);} catch (StdQTException e) {e.printStackTrace();}
			_trackPauseTime = 0;
			setVisible(_currentTrack.visible);
			play();
			notifyTrackStarted();
		}
	}
	
	public String getCurrentTrackId()
	{
		return (_isPlaying && _currentTrack != null) ? _currentTrack.trackId : null;
	}
	
	public void addListener(PlayerListener listener)
	{
		_listeners.add(listener);
	}
	
	/**
	 * A track that plays to its end, the last one too, gives listeners onTrackChanged with its
	 * name, and their advance() moves on. Once the player has stopped with an empty queue, the
	 * current track is cleared and onPlaylistEmpty is signalled.
	 */
	public void onExtremesReached()
	{
		Iterator listenerIterator = _listeners.iterator();
		if (_playList.isEmpty() && !_isPlaying)
		{
			_currentTrack = null;
			// Notify that playlist is empty
			while (listenerIterator.hasNext())
				((PlayerListener)listenerIterator.next()).onPlaylistEmpty();
		}
		else
			// Notify that track has changed
			while (listenerIterator.hasNext())
				((PlayerListener)listenerIterator.next()).onTrackChanged(_currentTrack.trackId);
	}
	
	public void notifyTrackStarted()
	{
		// Notify that track has started playing
		for(Iterator iterator = _listeners.iterator(); iterator.hasNext(); ){
			PlayerListener listener = (PlayerListener)iterator.next();
			listener.onTrackStarted(_currentTrack.trackId);
		}
	}

	/**
	 * Runs on the timer thread. Nothing is reported while either value is 0, as at track start or
	 * after an error, or once the current track is cleared.
	 */
	private void reportPosition(){
		TrackInfo track = _currentTrack;
		if(track == null) return;
		int currentTime = 0;
		int duration = 0;
		
		try{
			currentTime = toMillis(_qtmovie.getTime());
			duration = toMillis(_qtmovie.getDuration());						
		}catch(StdQTException e){
			e.printStackTrace();
		}
		
		if(currentTime==0 || duration==0) return;
		
		if(_listeners!=null){
			for(Iterator iterator = _listeners.iterator(); iterator.hasNext(); ){
				PlayerListener listener = (PlayerListener)iterator.next();
				listener.onPosition(track.artist, track.title, currentTime, duration);
			}
		}		
	}

	class PositionTask extends TimerTask{	
		public void run(){
			reportPosition();
		}
	}

	/**
	 * Example: a time scale of 600 gives 0.6 units per millisecond, so 1500 ms becomes 900.
	 * Returns 0 if the scale cannot be read.
	 */
	private int toTimeValue(int milliseconds){
		float timeBase=0;
		try{
			timeBase = _qtmovie.getTimeScale()/1000f;
		}catch(StdQTException e){
			e.printStackTrace();
			return 0;
		}
		return (int)(milliseconds * timeBase);
	}
	
	/**
	 * Inverse of toTimeValue: 900 units at scale 600 become 1500 ms. The fraction is truncated.
	 */
	private int toMillis(int timeValue){
		float timeBase=0;
		try{
			timeBase = _qtmovie.getTimeScale()/1000f;
		}catch(StdQTException e){
			e.printStackTrace();
			return 0;
		}		
		return (int)(timeValue/timeBase);
	}
}
