/*
 * Main window of a desktop tool that browses the music, games and photos on a mounted iPod drive,
 * plays tracks, and copies a selection to a local folder, into iTunes or into iPhoto. Startup runs
 * on timers: after 3 s the library is read through ITunesLibrary, the genre, artist, album and
 * source lists are filled, and a lock check then repeats every 5 s. Browsing narrows tracks
 * through cascading list selections into _songsToList, which refreshTrackTable renders into the
 * table, keeping each track object in hidden column 9. Copy and transfer buttons turn the current
 * view into a CopyStack of folders, and worker threads report back through the listener methods
 * this class implements. Each finished folder pops the next one until the stack is empty, and a
 * demo licence caps copied tracks at COPY_LIMIT, with the count saved after each track.
 */
package ipc;

import CCustomControls.CCustomProgress;

import CommonInterface.CCopyTrackEvent;
import CommonInterface.CopyTrackListener;
import CommonInterface.CopyTrackObserver;

import Games.GameInfo;
import Games.GameListLoader;
import Games.GameZipper;
import Games.GamesBrowser;
import Games.ProgressListener;

import Photos.ImportListener;
import Photos.ImportProgress;
import Photos.PhotoBrowser;
import Photos.PhotoImporter;

import ValvaDor.CQTWrapper;
import ValvaDor.PlayerListener;
import ValvaDor.TrackInfo;

import app.licence.LicenceManager;
import app.media.ArtworkDatabase;
import app.text.AppHelper;

import copy.CopyStack;
import copy.CopyMode;
import copy.FileCopyThread;

import ipod.ITunesLibrary;
import ipod.LibraryTrack;
import ipod.MacDates;
import ipod.PlayCountStore;
import ipod.Playlist;

import itunes.LibraryChecker;
import itunes.PlaylistThread;

import music.model.TrackEntry;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Timer;

import javax.imageio.ImageIO;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The options form, the player, the copy and playlist threads, the game zipper and the photo
 * importer all register this one window as their listener, so every callback works on the same
 * fields and widgets below.
 */
public class CMainGUI
extends JFrame 
implements CopyTrackListener, OptionsChangedListener,PlayerListener,CopyTrackObserver,ProgressListener,ImportListener
{
  /**
   * Demo cap on copied tracks. prepareSelectionCopy and prepareGamesCopy refuse a job when the
   * count already copied plus the queued items exceeds it. With 35 already copied, a 6-item job
   * gives 41 and is refused, while a 5-item job gives exactly 40 and is allowed.
   */
  private int         COPY_LIMIT                = 40;
  private TrackEntry  m_currentPlaying;
  private Stack       m_selectedSongs;
  private boolean     m_playing;
  private String      m_destPath;
  private boolean listRowColorBlue;
  /**
   * Each flag is true while its job runs. The copy and iTunes buttons read it to choose between
   * starting and cancelling, and onCopyFinished or onSyncComplete clear it once their stack is
   * empty.
   */
  private boolean _isCopying,_isTransfering;
  private ArrayList tmppaths;
  /**
   * Running totals in bytes and milliseconds, reset to zero before each use. refreshTrackTable
   * sums them over all listed rows and updateSelectionStatus over the selected rows only, and both
   * feed the status bar text.
   */
  private long _selectedTotalSize,_selectedTotalDuration;
  private String _selectedPlaylistText;
  /**
   * _isDemo comes from the registration dialog and switches on the copy cap. _isPlaylist is true
   * while a playlist rather than the Library entry is the source, and refreshAlbums reads it when
   * it sets _isAllArtists.
   */
  private boolean _isDemo=false,_metalMoveMode,_isPlaylist,_isAllArtists;
  private boolean _shownCannotPlayProtectedVideo=false;
  private String _copyErrorLog;
  private boolean _isItunesInstalled;
  private boolean _readyForNextPlaylist;
  private ArrayList _allPlaylists;
  private int _transferCount,_transferTotal;
  private String _transferSource;
  private boolean _usingGenre;
  private boolean _isCopyingAll;
  private ArrayList _previousPlayListSelection;
  private boolean _copyListResend,_transferListResend;
  /**
   * Demo usage counter. It is loaded from LicenceManager at startup only in demo mode, raised by
   * markTrackCopied for each copied or transferred track, and saved again after each increment.
   */
  private int _tracksCopied;
  /**
   * Tracks (LibraryTrack objects) waiting to be shown. Browsing, playlist selection and search
   * each clear and refill it, then call refreshTrackTable, which turns it into table rows.
   */
  private ArrayList _songsToList;
    private Stack soc_transfer;
   private boolean _readyForCopyList;
   /**
    * Set when a lock file is found on the drive. On a later tick that finds no lock,
    * handleIPodRescan reloads the library and clears the flag.
    */
   private boolean _isLockPresent;
   /**
    * Two separate Timers, each with its own background thread: the first fires StartupTask once,
    * and the second runs LockCheckTask repeatedly after StartupTask schedules it.
    */
   private Timer _startUpTimer;
   private Timer _periodiciPodCheckTimer;
    /**
     * copy_copylist feeds FileCopyThread; transfer_copylist feeds PlaylistThread and, for the
     * iPhoto button, PhotoImporter. Each entry is a copy.Folder of items, and one folder is popped
     * for each thread run.
     */
    private CopyStack copy_copylist,transfer_copylist;

  
    /** Copy and Transfer Threads*/
    private FileCopyThread copyThread;
    /**
     * Kept so that a second click on the iTunes button can cancel the running transfer.
     */
    private PlaylistThread iTunesThread;
    private PhotoImporter photoThread;
    /** Database objects*/
	
    /*iPod Artwork database*/
    private ArtworkDatabase _artworkDB;

	/** Default Cell Renderer for the Results Table */
	private CTrackListRenderer _trackListCellRenderer;

	/** Options form */
	private COptions _optForm;

	/**
	 * Player wrapper. refreshTrackTable asks it for the current track id to mark the playing row,
	 * and the play, next and seek controls all drive it.
	 */
	CQTWrapper _qtw = new CQTWrapper();
	
	/** iPod Not Found Dialog **/
	CNoiPodFound _iPodNotFound = new CNoiPodFound();




    /**
     * Full-size image last loaded, or the no-art placeholder. rescaleArtwork derives the displayed
     * icon from it on every resize, so the original is kept rather than the scaled copy.
     */
    private Image _currentArtwork;
    /**
     * Track id of the image in _currentArtwork, or -1 when none was found. The value -1 disables
     * the Save menu item and makes saveArtworkFile return at once.
     */
    private long _currentArtworkTrackId=-1;
    /**
     * When true, the artwork panel follows the playing track through onTrackStarted. When false,
     * it follows the table selection through loadArtworkForSelection.
     */
    private boolean _showAlbumArtPlaying;
     /**
      * Toggle state of the iPhoto button: true means the next click restores the button instead of
      * starting another import.
      */
     private boolean _isPhotoTransfering;
	/**
	 * Order matters here. Components must exist before texts and cursors are set, the registration
	 * dialog must close before demo state is read, and the options form and player must be ready
	 * before showMusicView and the startup timer.
	 */
	public CMainGUI() 
	{
	    
	    // Runs before initComponents, so every ResourceBundle lookup in this constructor happens
	    // after it.
	    LocaleSettings.applyDefaultLocale();
            
		initComponents();
            setLocationRelativeTo(null);
          
                setTitle(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPodCopy"));
                // Replaces the placeholder text that initComponents put on the bottom display line
                // with the bundle's version label followed by AppVersion.VERSION.
                showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("Welcome_to_iPodCopy"),ResourceBundle.getBundle("ipc/ipodcopy").getString("VERSION")+AppVersion.VERSION);
		jSplitPaneHorizontal.setContinuousLayout(true);
            
	    _songsToList = new ArrayList();
	    jLabelCopyProgress.setText("");
	    // The copy progress bar stays hidden until the first progress event from a worker thread
	    // makes it visible.
	    jProgressBar1.setVisible(false);
		//Custom Cell Renderer for the teack listing table.
		_trackListCellRenderer = new CTrackListRenderer();

		//create a new options form
		_optForm = new COptions();
		_optForm.setVisible(false);
		// The options form is created hidden and kept for the whole session. Registering this
		// window makes its saved, reset, loaded and updated events reach the option handlers near
		// the end of this class.
		_optForm.addChangeListener(this);

		//Set the mouse cursors ...
		jButtonCopy.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jButtonSearch.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jButtonOptions.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jButtonPlay.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jButtonNext.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jButtoniTunes.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jButtonHelp.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jButtonGames.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jButtonBackToMusic.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jButtonPhotos.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		jButtoniPhoto.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));		
		jButtonSearchClear.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));		
                jButtonSearchClose.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));		
		jButtonSearchiTunes.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));		
		jLabelShowHideArtworkArrow.setCursor( new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));		

		jButtonBackToMusic.setVisible(false);
		
	
		//Show the registration frame
		CSnag form = new CSnag();
		// Modal, so setVisible blocks here until the user answers, and nothing below runs before
		// the registration choice is known.
		form.setModal(true);
            
		form.setLocationRelativeTo(null);
        form.setVisible(true);
		// A user selection of 2 ends the process with status 1 before the main window is ever
		// shown.
		if (form.getUserSelection()==2)
		{
			System.exit(1);
		}
		_isDemo=form.isDemo();
		form.dispose();
		
		
		if (_isDemo)
		{
			// Only demo mode reads the stored count. A licensed run leaves _tracksCopied at 0, and
			// markTrackCopied never saves it.
			_tracksCopied = LicenceManager.loadUsageCount();
		}
		
				_currentArtwork = null;

				_qtw = new CQTWrapper();
				if (_qtw!=null)
				{
				    // The volume option is divided by 100.0f for the player, so an option value of
				    // 75 becomes 0.75. onOptionsUpdated and playSelectedTrack use the same
				    // conversion.
				    _qtw.setVolume(_optForm.getVolume()/100.0f);
					_qtw.addListener(this);
					_qtw.setTitle(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPodCopy"));
				}
		
		
		// Starts on the music card, which also hides the Back and iPhoto buttons and shows search,
		// copy and iTunes.
		showMusicView();

		// Check for an iPod on a different thread
		_startUpTimer = new Timer();
		_periodiciPodCheckTimer = new Timer();
                
		StartupTask startuptask = new StartupTask();
		startuptask.parentFrame=this;
		// The 3000 ms delay lets the window appear before the drive search and library load start.
		// The task then moves its own work onto the event thread.
		_startUpTimer.schedule(startuptask,3000);
		// Lets a click on the playback progress bar choose a position, which seekOnProgressClick
		// passes to the player.
		if (cCustomProgress1!=null) cCustomProgress1.setAllowClickPositionChange(true);

	}

	/**
	 * The same dialog instance is reused for the whole session. handleIPodRescan tests its
	 * visibility to tell whether the app is waiting for a drive.
	 */
	private void showIPodNotFound()
	{
		_iPodNotFound.setLocationRelativeTo(this);
                
		_iPodNotFound.setVisible(true);
	}
	
	/**
	 * Builds the whole component tree: a control bar on top holding a three-card display
	 * (progress, now playing, message), a main area with music, games and photo cards, and a
	 * status bar. Each handler is an anonymous adapter that forwards to a private method below.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
        jPopupMenuAlbumArt = new javax.swing.JPopupMenu();
        jRadioButtonMenuItemShowSelected = new javax.swing.JRadioButtonMenuItem();
        jRadioButtonMenuItemShowPlaying = new javax.swing.JRadioButtonMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        jMenuItemSaveArtwork = new javax.swing.JMenuItem();
        jMenuItemHideArtwork = new javax.swing.JMenuItem();
        buttonGroupArtworkShowMode = new javax.swing.ButtonGroup();
        jFileChooserArtSave = new javax.swing.JFileChooser();
        jPanel1 = new javax.swing.JPanel();
        jPanelControlBar = new javax.swing.JPanel();
        jPanelMusicControlls = new javax.swing.JPanel();
        jPanelSpacer1 = new javax.swing.JPanel();
        jButtonPlay = new javax.swing.JButton();
        jButtonNext = new javax.swing.JButton();
        jButtonBackToMusic = new javax.swing.JButton();
        jButtonCopy = new javax.swing.JButton();
        jButtoniTunes = new javax.swing.JButton();
        jButtoniPhoto = new javax.swing.JButton();
        jButtonSearch = new javax.swing.JButton();
        jPanelSpacer = new javax.swing.JPanel();
        jCardProgressAndPlaying = new javax.swing.JPanel();
        jPanelProgress = new javax.swing.JPanel();
        jPanelLayout = new javax.swing.JPanel();
        jLabelCopyProgress = new javax.swing.JLabel();
        jProgressBar1 = new CCustomProgress();
        jPanelCopySpacerLeft = new javax.swing.JPanel();
        jPanelCopySpacerRight = new javax.swing.JPanel();
        jPanelCurrentlyPlaying = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanellayoutPanel = new javax.swing.JPanel();
        jLabelArtist = new javax.swing.JLabel();
        jLabelTrack = new javax.swing.JLabel();
        cCustomProgress1 = new CCustomProgress();
        jPanelPlayProgressTimes = new javax.swing.JPanel();
        jLabelPlayTime = new javax.swing.JLabel();
        jLabelPlayTimeRemaining = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jPanelBlanker = new javax.swing.JPanel();
        jLabelDisplayTopLine = new javax.swing.JLabel();
        jLabelDisplayBottomLine = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButtonPhotos = new javax.swing.JButton();
        jButtonGames = new javax.swing.JButton();
        jButtonOptions = new javax.swing.JButton();
        jButtonHelp = new javax.swing.JButton();
        jPanelMain = new javax.swing.JPanel();
        jPanelMainMusic = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jSplitPaneHorizontal = new javax.swing.JSplitPane();
        jPanelTopPanelSlots = new javax.swing.JPanel();
        jPanelGenreArtistAlbum = new javax.swing.JPanel();
        jPanelGenreSet = new javax.swing.JPanel();
        jLabelGenre = new javax.swing.JLabel();
        jScrollPaneGenre = new javax.swing.JScrollPane();
        jListGenre = new javax.swing.JList();
        jPanelArtistSet = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPaneArtists = new javax.swing.JScrollPane();
        jListArtists = new javax.swing.JList();
        jPanelAlbumSet = new javax.swing.JPanel();
        jLabelAlbums = new javax.swing.JLabel();
        jScrollPaneAlbums = new javax.swing.JScrollPane();
        jListAlbums = new javax.swing.JList();
        jPanelSearch = new javax.swing.JPanel();
        jTextFieldSearchCriteria = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jCheckBoxSearchSongNameOnly = new javax.swing.JCheckBox();
        jButtonSearchiTunes = new javax.swing.JButton();
        jButtonSearchClear = new javax.swing.JButton();
        jButtonSearchClose = new javax.swing.JButton();
        jScrollPaneTrackList = new javax.swing.JScrollPane();
        jTableTrackList = new javax.swing.JTable();
        jPanelLeftSide = new javax.swing.JPanel();
        jPanelArtwork = new javax.swing.JPanel();
        jLabelArtwork = new javax.swing.JLabel();
        jScrollPaneSources = new javax.swing.JScrollPane();
        jListSources = new javax.swing.JList();
        // Source list cells are drawn by CSourceListRenderer instead of the default list renderer.
        jListSources.setCellRenderer(new CSourceListRenderer());
        gamesBrowser1 = new GamesBrowser();
        photoBrowser1 = new PhotoBrowser();
        jPanelStatusBar = new javax.swing.JPanel();
        jLabelStatus = new javax.swing.JLabel();
        jLabelShowHideArtworkArrow = new javax.swing.JLabel();

        // The two radio items share a button group, so exactly one artwork mode is selected at a
        // time. Show Selected starts selected, which matches _showAlbumArtPlaying starting as
        // false.
        buttonGroupArtworkShowMode.add(jRadioButtonMenuItemShowSelected);
        jRadioButtonMenuItemShowSelected.setFont(new java.awt.Font("Arial", 0, 12));
        jRadioButtonMenuItemShowSelected.setSelected(true);
        jRadioButtonMenuItemShowSelected.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Show_Currently_Selected"));
        jRadioButtonMenuItemShowSelected.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jRadioButtonMenuItemShowSelectedMouseReleased(evt);
            }
        });

        jPopupMenuAlbumArt.add(jRadioButtonMenuItemShowSelected);

        buttonGroupArtworkShowMode.add(jRadioButtonMenuItemShowPlaying);
        jRadioButtonMenuItemShowPlaying.setFont(new java.awt.Font("Arial", 0, 12));
        jRadioButtonMenuItemShowPlaying.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Show_Currently_Playing"));
        jRadioButtonMenuItemShowPlaying.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jRadioButtonMenuItemShowPlayingMouseReleased(evt);
            }
        });

        jPopupMenuAlbumArt.add(jRadioButtonMenuItemShowPlaying);

        jPopupMenuAlbumArt.add(jSeparator1);

        jMenuItemSaveArtwork.setFont(new java.awt.Font("Arial", 0, 12));
        jMenuItemSaveArtwork.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Save_this_artwork..."));
        jMenuItemSaveArtwork.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jMenuItemSaveArtworkMouseReleased(evt);
            }
        });

        jPopupMenuAlbumArt.add(jMenuItemSaveArtwork);

        jMenuItemHideArtwork.setFont(new java.awt.Font(ResourceBundle.getBundle("ipc/ipodcopy").getString("Arial"), 0, 12));
        jMenuItemHideArtwork.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Hide_Album_Art"));
        jMenuItemHideArtwork.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jMenuItemHideArtworkMouseReleased(evt);
            }
        });

        jPopupMenuAlbumArt.add(jMenuItemHideArtwork);

        jFileChooserArtSave.setDialogTitle(ResourceBundle.getBundle("ipc/ipodcopy").getString("Select_Location_to_save_Album_Art..."));
        // Directories only: saveArtworkFile treats the chosen file as the target folder and builds
        // the file name itself.
        jFileChooserArtSave.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
        // Closing the window ends the JVM, which also stops both timer threads.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPodCopy"));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel1.setMinimumSize(new java.awt.Dimension(600, 215));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(800, 600));
        jPanelControlBar.setLayout(new javax.swing.BoxLayout(jPanelControlBar, javax.swing.BoxLayout.X_AXIS));

        jPanelControlBar.setBackground(new java.awt.Color(204, 204, 204));
        jPanelControlBar.setMinimumSize(new java.awt.Dimension(200, 55));
        jPanelControlBar.setName("jpanelControlbar");
        jPanelControlBar.setPreferredSize(new java.awt.Dimension(800, 70));
        jPanelMusicControlls.setLayout(new javax.swing.BoxLayout(jPanelMusicControlls, javax.swing.BoxLayout.X_AXIS));

        jPanelMusicControlls.setBackground(new java.awt.Color(204, 204, 204));
        jPanelControlBar.add(jPanelMusicControlls);

        jPanelSpacer1.setBackground(new java.awt.Color(204, 204, 204));
        jPanelSpacer1.setMaximumSize(new java.awt.Dimension(20, 32767));
        jPanelSpacer1.setPreferredSize(new java.awt.Dimension(10, 100));
        org.jdesktop.layout.GroupLayout jPanelSpacer1Layout = new org.jdesktop.layout.GroupLayout(jPanelSpacer1);
        jPanelSpacer1.setLayout(jPanelSpacer1Layout);
        jPanelSpacer1Layout.setHorizontalGroup(
            jPanelSpacer1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );
        jPanelSpacer1Layout.setVerticalGroup(
            jPanelSpacer1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 70, Short.MAX_VALUE)
        );
        jPanelControlBar.add(jPanelSpacer1);

        jButtonPlay.setBackground(new java.awt.Color(204, 204, 204));
        jButtonPlay.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/play.png")));
        jButtonPlay.setBorderPainted(false);
        jButtonPlay.setContentAreaFilled(false);
        jButtonPlay.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonPlay.setMaximumSize(new java.awt.Dimension(50, 9999));
        jButtonPlay.setMinimumSize(new java.awt.Dimension(50, 50));
        jButtonPlay.setPreferredSize(new java.awt.Dimension(50, 70));
        jButtonPlay.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/play_over.png")));
        jButtonPlay.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/play.png")));
        jButtonPlay.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButtonPlay.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonPlay.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtonPlayMouseClicked(evt);
            }
        });

        jPanelControlBar.add(jButtonPlay);

        jButtonNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/next.png")));
        jButtonNext.setBorderPainted(false);
        jButtonNext.setContentAreaFilled(false);
        jButtonNext.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonNext.setMaximumSize(new java.awt.Dimension(50, 999));
        jButtonNext.setMinimumSize(new java.awt.Dimension(50, 69));
        jButtonNext.setPreferredSize(new java.awt.Dimension(50, 70));
        jButtonNext.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/next_over.png")));
        jButtonNext.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/next.png")));
        jButtonNext.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButtonNext.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtonNextMouseClicked(evt);
            }
        });

        jPanelControlBar.add(jButtonNext);

        jButtonBackToMusic.setBackground(new java.awt.Color(204, 204, 204));
        jButtonBackToMusic.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/back.png")));
        jButtonBackToMusic.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Back_To_Music"));
        jButtonBackToMusic.setBorderPainted(false);
        jButtonBackToMusic.setContentAreaFilled(false);
        jButtonBackToMusic.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jButtonBackToMusic.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonBackToMusic.setIconTextGap(0);
        jButtonBackToMusic.setMaximumSize(new java.awt.Dimension(100, 999));
        jButtonBackToMusic.setMinimumSize(new java.awt.Dimension(100, 55));
        jButtonBackToMusic.setPreferredSize(new java.awt.Dimension(100, 51));
        jButtonBackToMusic.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/back_over.png")));
        jButtonBackToMusic.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/back.png")));
        jButtonBackToMusic.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonBackToMusic.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jButtonBackToMusicKeyTyped(evt);
            }
        });
        jButtonBackToMusic.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtonBackToMusicMouseClicked(evt);
            }
        });

        jPanelControlBar.add(jButtonBackToMusic);
        jButtonBackToMusic.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("ipc/ipodcopy").getString("back"));
        jButtonCopy.setBackground(new java.awt.Color(204, 204, 204));
        jButtonCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/copy.png")));
        jButtonCopy.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Mac"));
        jButtonCopy.setBorderPainted(false);
        jButtonCopy.setContentAreaFilled(false);
        jButtonCopy.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jButtonCopy.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonCopy.setIconTextGap(0);
        jButtonCopy.setMaximumSize(new java.awt.Dimension(54, 999));
        jButtonCopy.setMinimumSize(new java.awt.Dimension(55, 55));
        jButtonCopy.setPreferredSize(new java.awt.Dimension(60, 51));
        jButtonCopy.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/copy_over.png")));
        jButtonCopy.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/copy.png")));
        jButtonCopy.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonCopy.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtonCopyMouseClicked(evt);
            }
        });

        jPanelControlBar.add(jButtonCopy);

        jButtoniTunes.setBackground(new java.awt.Color(204, 204, 204));
        jButtoniTunes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/itunes.png")));
        jButtoniTunes.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iTunes"));
        jButtoniTunes.setBorderPainted(false);
        jButtoniTunes.setContentAreaFilled(false);
        jButtoniTunes.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtoniTunes.setIconTextGap(0);
        jButtoniTunes.setMaximumSize(new java.awt.Dimension(55, 69));
        jButtoniTunes.setMinimumSize(new java.awt.Dimension(55, 55));
        jButtoniTunes.setPreferredSize(new java.awt.Dimension(55, 51));
        jButtoniTunes.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/itunes_over.png")));
        jButtoniTunes.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/copy.png")));
        jButtoniTunes.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtoniTunes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtoniTunesMouseClicked(evt);
            }
        });

        jPanelControlBar.add(jButtoniTunes);

        jButtoniPhoto.setBackground(new java.awt.Color(204, 204, 204));
        jButtoniPhoto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/iphoto.png")));
        jButtoniPhoto.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPhoto"));
        jButtoniPhoto.setBorderPainted(false);
        jButtoniPhoto.setContentAreaFilled(false);
        jButtoniPhoto.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtoniPhoto.setIconTextGap(0);
        jButtoniPhoto.setMaximumSize(new java.awt.Dimension(55, 69));
        jButtoniPhoto.setMinimumSize(new java.awt.Dimension(55, 55));
        jButtoniPhoto.setPreferredSize(new java.awt.Dimension(55, 51));
        jButtoniPhoto.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/iphoto_over.png")));
        jButtoniPhoto.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/copy.png")));
        jButtoniPhoto.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtoniPhoto.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtoniPhotoMouseClicked(evt);
            }
        });

        jPanelControlBar.add(jButtoniPhoto);

        jButtonSearch.setBackground(new java.awt.Color(204, 204, 204));
        jButtonSearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/search.png")));
        jButtonSearch.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Search"));
        jButtonSearch.setBorderPainted(false);
        jButtonSearch.setContentAreaFilled(false);
        jButtonSearch.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonSearch.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonSearch.setIconTextGap(0);
        jButtonSearch.setMaximumSize(new java.awt.Dimension(60, 999));
        jButtonSearch.setMinimumSize(new java.awt.Dimension(60, 55));
        jButtonSearch.setPreferredSize(new java.awt.Dimension(60, 999));
        jButtonSearch.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/search_over.png")));
        jButtonSearch.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/search.png")));
        jButtonSearch.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSearch.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtonSearchMouseClicked(evt);
            }
        });

        jPanelControlBar.add(jButtonSearch);

        jPanelSpacer.setBackground(new java.awt.Color(204, 204, 204));
        jPanelSpacer.setMaximumSize(new java.awt.Dimension(20, 32767));
        jPanelSpacer.setPreferredSize(new java.awt.Dimension(10, 100));
        org.jdesktop.layout.GroupLayout jPanelSpacerLayout = new org.jdesktop.layout.GroupLayout(jPanelSpacer);
        jPanelSpacer.setLayout(jPanelSpacerLayout);
        jPanelSpacerLayout.setHorizontalGroup(
            jPanelSpacerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );
        jPanelSpacerLayout.setVerticalGroup(
            jPanelSpacerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 70, Short.MAX_VALUE)
        );
        jPanelControlBar.add(jPanelSpacer);

        // The cards cardProgress, cardPlaying and cardBlanker, added below, are the keys that
        // showProgressCard, showPlayingCard and showBlankerCard switch between.
        jCardProgressAndPlaying.setLayout(new java.awt.CardLayout());

        jCardProgressAndPlaying.setBackground(new java.awt.Color(204, 204, 204));
        jCardProgressAndPlaying.setMinimumSize(new java.awt.Dimension(100, 50));
        jCardProgressAndPlaying.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanelProgress.setLayout(new java.awt.BorderLayout());

        jPanelProgress.setBackground(new java.awt.Color(235, 237, 223));
        jPanelProgress.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jPanelLayout.setLayout(new javax.swing.BoxLayout(jPanelLayout, javax.swing.BoxLayout.Y_AXIS));

        jPanelLayout.setBackground(new java.awt.Color(235, 237, 223));
        jLabelCopyProgress.setFont(new java.awt.Font("Lucida Grande", 1, 10));
        jLabelCopyProgress.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelCopyProgress.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("<Copy_Progress_>"));
        jLabelCopyProgress.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabelCopyProgress.setMaximumSize(new java.awt.Dimension(99999, 25));
        jLabelCopyProgress.setMinimumSize(new java.awt.Dimension(99999, 25));
        jLabelCopyProgress.setPreferredSize(new java.awt.Dimension(1000, 25));
        jPanelLayout.add(jLabelCopyProgress);

        jProgressBar1.setForeground(new java.awt.Color(153, 153, 153));
        jProgressBar1.setMaximumSize(new java.awt.Dimension(32767, 14));
        jProgressBar1.setMinimumSize(new java.awt.Dimension(10, 14));
        jProgressBar1.setPreferredSize(new java.awt.Dimension(146, 14));
        jPanelLayout.add(jProgressBar1);

        jPanelProgress.add(jPanelLayout, java.awt.BorderLayout.CENTER);

        jPanelCopySpacerLeft.setBackground(new java.awt.Color(235, 237, 223));
        jPanelCopySpacerLeft.setMaximumSize(new java.awt.Dimension(5, 32767));
        jPanelCopySpacerLeft.setMinimumSize(new java.awt.Dimension(5, 10));
        jPanelCopySpacerLeft.setPreferredSize(new java.awt.Dimension(5, 100));
        org.jdesktop.layout.GroupLayout jPanelCopySpacerLeftLayout = new org.jdesktop.layout.GroupLayout(jPanelCopySpacerLeft);
        jPanelCopySpacerLeft.setLayout(jPanelCopySpacerLeftLayout);
        jPanelCopySpacerLeftLayout.setHorizontalGroup(
            jPanelCopySpacerLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 5, Short.MAX_VALUE)
        );
        jPanelCopySpacerLeftLayout.setVerticalGroup(
            jPanelCopySpacerLeftLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 66, Short.MAX_VALUE)
        );
        jPanelProgress.add(jPanelCopySpacerLeft, java.awt.BorderLayout.WEST);

        jPanelCopySpacerRight.setBackground(new java.awt.Color(235, 237, 223));
        jPanelCopySpacerRight.setMaximumSize(new java.awt.Dimension(5, 32767));
        jPanelCopySpacerRight.setMinimumSize(new java.awt.Dimension(5, 10));
        jPanelCopySpacerRight.setPreferredSize(new java.awt.Dimension(5, 100));
        org.jdesktop.layout.GroupLayout jPanelCopySpacerRightLayout = new org.jdesktop.layout.GroupLayout(jPanelCopySpacerRight);
        jPanelCopySpacerRight.setLayout(jPanelCopySpacerRightLayout);
        jPanelCopySpacerRightLayout.setHorizontalGroup(
            jPanelCopySpacerRightLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 5, Short.MAX_VALUE)
        );
        jPanelCopySpacerRightLayout.setVerticalGroup(
            jPanelCopySpacerRightLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 66, Short.MAX_VALUE)
        );
        jPanelProgress.add(jPanelCopySpacerRight, java.awt.BorderLayout.EAST);

        jCardProgressAndPlaying.add(jPanelProgress, "cardProgress");

        jPanelCurrentlyPlaying.setLayout(new java.awt.BorderLayout());

        jPanelCurrentlyPlaying.setBackground(new java.awt.Color(235, 237, 223));
        jPanelCurrentlyPlaying.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jPanel3.setBackground(new java.awt.Color(235, 237, 223));
        jPanel3.setMaximumSize(new java.awt.Dimension(5, 10));
        jPanel3.setMinimumSize(new java.awt.Dimension(5, 10));
        jPanel3.setPreferredSize(new java.awt.Dimension(5, 100));
        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 5, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 66, Short.MAX_VALUE)
        );
        jPanelCurrentlyPlaying.add(jPanel3, java.awt.BorderLayout.WEST);

        jPanellayoutPanel.setLayout(new javax.swing.BoxLayout(jPanellayoutPanel, javax.swing.BoxLayout.Y_AXIS));

        jPanellayoutPanel.setBackground(new java.awt.Color(235, 237, 223));
        jLabelArtist.setFont(new java.awt.Font("Lucida Grande", 1, 10));
        jLabelArtist.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelArtist.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("<Artitst>"));
        jLabelArtist.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabelArtist.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabelArtist.setMaximumSize(new java.awt.Dimension(10000, 14));
        jLabelArtist.setMinimumSize(new java.awt.Dimension(10000, 14));
        jLabelArtist.setPreferredSize(new java.awt.Dimension(49, 14));
        jPanellayoutPanel.add(jLabelArtist);

        jLabelTrack.setFont(new java.awt.Font("Lucida Grande", 1, 10));
        jLabelTrack.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelTrack.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("<Track>"));
        jLabelTrack.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabelTrack.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabelTrack.setMaximumSize(new java.awt.Dimension(10000, 11));
        jLabelTrack.setMinimumSize(new java.awt.Dimension(10000, 11));
        jLabelTrack.setPreferredSize(new java.awt.Dimension(1000, 16));
        jPanellayoutPanel.add(jLabelTrack);

        cCustomProgress1.setForeground(new java.awt.Color(153, 153, 153));
        cCustomProgress1.setMaximumSize(new java.awt.Dimension(32767, 11));
        cCustomProgress1.setMinimumSize(new java.awt.Dimension(10, 9));
        cCustomProgress1.setPreferredSize(new java.awt.Dimension(146, 11));
        cCustomProgress1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                cCustomProgress1MouseClicked(evt);
            }
        });

        jPanellayoutPanel.add(cCustomProgress1);

        jPanelPlayProgressTimes.setLayout(new java.awt.BorderLayout());

        jPanelPlayProgressTimes.setBackground(new java.awt.Color(204, 204, 204));
        jPanelPlayProgressTimes.setMaximumSize(new java.awt.Dimension(10000, 15));
        jPanelPlayProgressTimes.setOpaque(false);
        jPanelPlayProgressTimes.setPreferredSize(new java.awt.Dimension(0, 0));
        jLabelPlayTime.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jLabelPlayTime.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Time"));
        jPanelPlayProgressTimes.add(jLabelPlayTime, java.awt.BorderLayout.WEST);

        jLabelPlayTimeRemaining.setFont(new java.awt.Font(ResourceBundle.getBundle("ipc/ipodcopy").getString("Lucida_Grande"), 0, 10));
        jLabelPlayTimeRemaining.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Remaining"));
        jPanelPlayProgressTimes.add(jLabelPlayTimeRemaining, java.awt.BorderLayout.EAST);

        jPanellayoutPanel.add(jPanelPlayProgressTimes);

        jPanelCurrentlyPlaying.add(jPanellayoutPanel, java.awt.BorderLayout.CENTER);

        jPanel4.setBackground(new java.awt.Color(235, 237, 223));
        jPanel4.setMaximumSize(new java.awt.Dimension(5, 10));
        jPanel4.setMinimumSize(new java.awt.Dimension(5, 10));
        jPanel4.setPreferredSize(new java.awt.Dimension(5, 100));
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 5, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 66, Short.MAX_VALUE)
        );
        jPanelCurrentlyPlaying.add(jPanel4, java.awt.BorderLayout.EAST);

        jCardProgressAndPlaying.add(jPanelCurrentlyPlaying, "cardPlaying");

        jPanelBlanker.setLayout(new javax.swing.BoxLayout(jPanelBlanker, javax.swing.BoxLayout.Y_AXIS));

        jPanelBlanker.setBackground(new java.awt.Color(235, 237, 223));
        jPanelBlanker.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jLabelDisplayTopLine.setFont(new java.awt.Font("Lucida Grande", 1, 12));
        jLabelDisplayTopLine.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelDisplayTopLine.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Welcome_to_iPodCopy"));
        jLabelDisplayTopLine.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLabelDisplayTopLine.setMaximumSize(new java.awt.Dimension(10000, 25));
        jLabelDisplayTopLine.setMinimumSize(new java.awt.Dimension(10000, 25));
        jLabelDisplayTopLine.setPreferredSize(new java.awt.Dimension(10000, 16));
        jPanelBlanker.add(jLabelDisplayTopLine);

        jLabelDisplayBottomLine.setFont(new java.awt.Font("Lucida Grande", 0, 12));
        jLabelDisplayBottomLine.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelDisplayBottomLine.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Version_1.2"));
        jLabelDisplayBottomLine.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabelDisplayBottomLine.setMaximumSize(new java.awt.Dimension(10000, 25));
        jLabelDisplayBottomLine.setMinimumSize(new java.awt.Dimension(10000, 25));
        jLabelDisplayBottomLine.setPreferredSize(new java.awt.Dimension(10000, 16));
        jPanelBlanker.add(jLabelDisplayBottomLine);

        jCardProgressAndPlaying.add(jPanelBlanker, "cardBlanker");

        jPanelControlBar.add(jCardProgressAndPlaying);

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setPreferredSize(new java.awt.Dimension(10, 100));
        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 10, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 70, Short.MAX_VALUE)
        );
        jPanelControlBar.add(jPanel2);

        jButtonPhotos.setBackground(new java.awt.Color(204, 204, 204));
        jButtonPhotos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/photos.png")));
        jButtonPhotos.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Photos"));
        jButtonPhotos.setBorderPainted(false);
        jButtonPhotos.setContentAreaFilled(false);
        jButtonPhotos.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonPhotos.setIconTextGap(0);
        jButtonPhotos.setMaximumSize(new java.awt.Dimension(95, 999));
        jButtonPhotos.setMinimumSize(new java.awt.Dimension(95, 55));
        jButtonPhotos.setPreferredSize(new java.awt.Dimension(60, 69));
        jButtonPhotos.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/photos_over.png")));
        jButtonPhotos.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/photos.png")));
        jButtonPhotos.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonPhotos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtonPhotosMouseClicked(evt);
            }
        });

        jPanelControlBar.add(jButtonPhotos);

        jButtonGames.setBackground(new java.awt.Color(204, 204, 204));
        jButtonGames.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/games.png")));
        jButtonGames.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Games"));
        jButtonGames.setBorderPainted(false);
        jButtonGames.setContentAreaFilled(false);
        jButtonGames.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonGames.setIconTextGap(0);
        jButtonGames.setMaximumSize(new java.awt.Dimension(95, 999));
        jButtonGames.setMinimumSize(new java.awt.Dimension(95, 55));
        jButtonGames.setPreferredSize(new java.awt.Dimension(60, 69));
        jButtonGames.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/games_over.png")));
        jButtonGames.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/games.png")));
        jButtonGames.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonGames.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtonGamesMouseClicked(evt);
            }
        });

        jPanelControlBar.add(jButtonGames);

        jButtonOptions.setBackground(new java.awt.Color(204, 204, 204));
        jButtonOptions.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/options.png")));
        jButtonOptions.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Options"));
        jButtonOptions.setBorderPainted(false);
        jButtonOptions.setContentAreaFilled(false);
        jButtonOptions.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonOptions.setIconTextGap(0);
        jButtonOptions.setMaximumSize(new java.awt.Dimension(50, 65));
        jButtonOptions.setMinimumSize(new java.awt.Dimension(50, 55));
        jButtonOptions.setPreferredSize(new java.awt.Dimension(70, 51));
        jButtonOptions.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/options_over.png")));
        jButtonOptions.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/options.png")));
        jButtonOptions.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonOptions.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtonOptionsMouseClicked(evt);
            }
        });

        jPanelControlBar.add(jButtonOptions);

        jButtonHelp.setBackground(new java.awt.Color(204, 204, 204));
        jButtonHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/help.png")));
        jButtonHelp.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Help"));
        jButtonHelp.setBorderPainted(false);
        jButtonHelp.setContentAreaFilled(false);
        jButtonHelp.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonHelp.setIconTextGap(0);
        jButtonHelp.setMinimumSize(new java.awt.Dimension(75, 55));
        jButtonHelp.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/help_over.png")));
        jButtonHelp.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/help.png")));
        jButtonHelp.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonHelp.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtonHelpMouseClicked(evt);
            }
        });

        jPanelControlBar.add(jButtonHelp);

        jPanel1.add(jPanelControlBar, java.awt.BorderLayout.NORTH);

        // The cards cardMusic, cardGames and cardPhotos are added at the end of this method and
        // switched by showMusicView, showGamesView and showPhotosView.
        jPanelMain.setLayout(new java.awt.CardLayout());

        jPanelMain.setPreferredSize(new java.awt.Dimension(800, 560));
        jPanelMainMusic.setLayout(new java.awt.BorderLayout());

        jSplitPane1.setDividerSize(4);
        jSplitPaneHorizontal.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPaneHorizontal.setPreferredSize(new java.awt.Dimension(400, 556));
        // Two cards: the genre, artist and album lists are added first and the search panel
        // second. toggleSearch depends on the search panel being component index 1.
        jPanelTopPanelSlots.setLayout(new java.awt.CardLayout());

        jPanelGenreArtistAlbum.setLayout(new javax.swing.BoxLayout(jPanelGenreArtistAlbum, javax.swing.BoxLayout.X_AXIS));

        jPanelGenreArtistAlbum.setMinimumSize(new java.awt.Dimension(135, 100));
        jPanelGenreSet.setLayout(new java.awt.BorderLayout());

        jPanelGenreSet.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanelGenreSet.setPreferredSize(new java.awt.Dimension(100, 147));
        jLabelGenre.setFont(new java.awt.Font("MS Sans Serif", 1, 11));
        jLabelGenre.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelGenre.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Genre"));
        jPanelGenreSet.add(jLabelGenre, java.awt.BorderLayout.NORTH);

        jScrollPaneGenre.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jListGenre.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jListGenreKeyReleased(evt);
            }
        });
        jListGenre.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jListGenreMouseClicked(evt);
            }
        });
        jScrollPaneGenre.setViewportView(jListGenre);
        jPanelGenreSet.add(jScrollPaneGenre, java.awt.BorderLayout.CENTER);
        jPanelGenreArtistAlbum.add(jPanelGenreSet);
        jPanelArtistSet.setLayout(new java.awt.BorderLayout());
        jPanelArtistSet.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanelArtistSet.setPreferredSize(new java.awt.Dimension(100, 147));
        jLabel1.setFont(new java.awt.Font("MS Sans Serif", 1, 11));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Artists"));
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanelArtistSet.add(jLabel1, java.awt.BorderLayout.NORTH);

        jScrollPaneArtists.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jListArtists.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jListArtistsKeyReleased(evt);
        }
        });

                jListArtists.addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                        jListArtistsMouseClicked(evt);
                }
                });

                        jScrollPaneArtists.setViewportView(jListArtists);
                        jPanelArtistSet.add(jScrollPaneArtists, java.awt.BorderLayout.CENTER);

                        jPanelGenreArtistAlbum.add(jPanelArtistSet);

                        jPanelAlbumSet.setLayout(new java.awt.BorderLayout());

        jPanelAlbumSet.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanelAlbumSet.setPreferredSize(new java.awt.Dimension(100, 147));
        jLabelAlbums.setFont(new java.awt.Font("MS Sans Serif", 1, 11));
        jLabelAlbums.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelAlbums.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Albums"));
        jLabelAlbums.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanelAlbumSet.add(jLabelAlbums, java.awt.BorderLayout.NORTH);

        jScrollPaneAlbums.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jListAlbums.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jListAlbumsKeyReleased(evt);
            }
        });
        jListAlbums.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jListAlbumsMouseClicked(evt);
            }
        });
        jScrollPaneAlbums.setViewportView(jListAlbums);
        jPanelAlbumSet.add(jScrollPaneAlbums, java.awt.BorderLayout.CENTER);

        jPanelGenreArtistAlbum.add(jPanelAlbumSet);

        jPanelTopPanelSlots.add(jPanelGenreArtistAlbum, "topCardGenreArtistsAlbums");

        // An absolute layout places the search controls at fixed pixel positions that do not move
        // when the split pane is resized.
        jPanelSearch.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanelSearch.setBackground(new java.awt.Color(204, 204, 204));
        jPanelSearch.setName("topCardSearch");
        jTextFieldSearchCriteria.setFont(new java.awt.Font("Arial", 1, 14));
        jTextFieldSearchCriteria.setMinimumSize(new java.awt.Dimension(50, 10));
        jTextFieldSearchCriteria.setPreferredSize(new java.awt.Dimension(11, 10));
        jTextFieldSearchCriteria.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldSearchCriteriaKeyReleased(evt);
            }
        });

        jPanelSearch.add(jTextFieldSearchCriteria, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 30, 200, 20));

        jLabel2.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Enter_search_here..."));
        jPanelSearch.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 0, 280, 33));

        jCheckBoxSearchSongNameOnly.setBackground(new java.awt.Color(204, 204, 204));
        jCheckBoxSearchSongNameOnly.setSelected(true);
        jCheckBoxSearchSongNameOnly.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Search_Song_Name_Only"));
        jCheckBoxSearchSongNameOnly.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxSearchSongNameOnly.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jCheckBoxSearchSongNameOnly.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jCheckBoxSearchSongNameOnlyMouseClicked(evt);
            }
        });

        jPanelSearch.add(jCheckBoxSearchSongNameOnly, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 200, 20));

        jButtonSearchiTunes.setBackground(new java.awt.Color(204, 204, 204));
        jButtonSearchiTunes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/Musical Note 3 16 h g.gif")));
        jButtonSearchiTunes.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iTunes"));
        jButtonSearchiTunes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // The search panel's iTunes button runs the same handler as the toolbar iTunes
                // button. With no rows selected and search showing, prepareSelectionCopy then
                // sends the whole search result.
                jButtoniTunesMouseClicked(evt);
            }
        });

        jPanelSearch.add(jButtonSearchiTunes, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 30, 70, -1));

        jButtonSearchClear.setBackground(new java.awt.Color(204, 204, 204));
        jButtonSearchClear.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/Eraser 16 h g.gif")));
        jButtonSearchClear.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Clear"));
        jButtonSearchClear.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtonSearchClearMouseClicked(evt);
            }
        });

        jPanelSearch.add(jButtonSearchClear, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 30, 70, -1));

        jButtonSearchClose.setBackground(new java.awt.Color(204, 204, 204));
        jButtonSearchClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/Close X Red 16 h g.gif")));
        jButtonSearchClose.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Close"));
        jButtonSearchClose.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtonSearchCloseMouseClicked(evt);
            }
        });

        jPanelSearch.add(jButtonSearchClose, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 30, 70, -1));

        jPanelTopPanelSlots.add(jPanelSearch, "topCardSearch");

        jSplitPaneHorizontal.setTopComponent(jPanelTopPanelSlots);

        jScrollPaneTrackList.setOpaque(false);
        // Eleven columns. The four null rows are placeholders that refreshTrackTable replaces when
        // it resizes the model to the track list.
        jTableTrackList.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                ResourceBundle.getBundle("ipc/ipodcopy").getString("Song_Name"), ResourceBundle.getBundle("ipc/ipodcopy").getString("Track_#"), ResourceBundle.getBundle("ipc/ipodcopy").getString("Time"), ResourceBundle.getBundle("ipc/ipodcopy").getString("Artist"), ResourceBundle.getBundle("ipc/ipodcopy").getString("Album"), ResourceBundle.getBundle("ipc/ipodcopy").getString("Rating"), ResourceBundle.getBundle("ipc/ipodcopy").getString("Genre"), ResourceBundle.getBundle("ipc/ipodcopy").getString("Size"), ResourceBundle.getBundle("ipc/ipodcopy").getString("Play_Count"), "DBData", ResourceBundle.getBundle("ipc/ipodcopy").getString("Last_Played")
            }
        ) {
            // Column 9 holds the LibraryTrack object itself and column 10 the last-played text, so
            // both are typed Object.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class
            };
            // Only column 5, the rating, is editable. setupRatingColumn installs its combo-box
            // editor.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, true, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // With auto-resize off, columns keep the preferred widths set in loadLibrary, and the
        // table scrolls sideways instead of squeezing them.
        jTableTrackList.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTableTrackList.setShowHorizontalLines(false);
        jTableTrackList.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTableTrackListKeyReleased(evt);
            }
        });
        jTableTrackList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTableTrackListMouseClicked(evt);
            }
        });
        jScrollPaneTrackList.setViewportView(jTableTrackList);
        jSplitPaneHorizontal.setBottomComponent(jScrollPaneTrackList);
        jSplitPane1.setRightComponent(jSplitPaneHorizontal);

        jPanelLeftSide.setLayout(new java.awt.BorderLayout());

        jPanelLeftSide.setMinimumSize(new java.awt.Dimension(60, 37));
        jPanelLeftSide.setPreferredSize(new java.awt.Dimension(100, 14));
        jPanelArtwork.setLayout(new java.awt.BorderLayout());

        jPanelArtwork.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanelArtwork.setMinimumSize(new java.awt.Dimension(100, 100));
        jPanelArtwork.setPreferredSize(new java.awt.Dimension(100, 100));
        // Resizes of the left side reach this panel, so it can keep itself square (see
        // onArtworkAncestorResized).
        jPanelArtwork.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }
            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                jPanelArtworkAncestorResized(evt);
            }
        });

        jLabelArtwork.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/tablespacer.gif")));
        // Rescales the current image whenever the label's size changes, since the scaled height is
        // taken from the label.
        jLabelArtwork.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jLabelArtworkComponentResized(evt);
            }
        });

        jLabelArtwork.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelArtworkMouseClicked(evt);
            }
        });

        jPanelArtwork.add(jLabelArtwork, java.awt.BorderLayout.CENTER);

        jPanelLeftSide.add(jPanelArtwork, java.awt.BorderLayout.SOUTH);

        jListSources.setBackground(new java.awt.Color(231, 237, 246));
        jListSources.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jListSourcesMouseClicked(evt);
            }
        });

        jScrollPaneSources.setViewportView(jListSources);

        jPanelLeftSide.add(jScrollPaneSources, java.awt.BorderLayout.CENTER);

        jSplitPane1.setLeftComponent(jPanelLeftSide);

        jPanelMainMusic.add(jSplitPane1, java.awt.BorderLayout.CENTER);

        jPanelMain.add(jPanelMainMusic, "cardMusic");

        jPanelMain.add(gamesBrowser1, "cardGames");

        jPanelMain.add(photoBrowser1, "cardPhotos");

        jPanel1.add(jPanelMain, java.awt.BorderLayout.CENTER);

        jPanelStatusBar.setLayout(new java.awt.BorderLayout());

        jPanelStatusBar.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanelStatusBar.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanelStatusBar.setMinimumSize(new java.awt.Dimension(3, 20));
        jPanelStatusBar.setPreferredSize(new java.awt.Dimension(800, 20));
        jLabelStatus.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jLabelStatus.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelStatus.setName("jLabelStatus");
        jPanelStatusBar.add(jLabelStatus, java.awt.BorderLayout.CENTER);

        // The arrow is also the show/hide toggle. setArtworkVisible swaps it between the down and
        // up icons.
        jLabelShowHideArtworkArrow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ipc/media/Green Arrow Down 16 d g.gif")));
        jLabelShowHideArtworkArrow.setToolTipText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Show_or_Hide_Album_Art"));
        jLabelShowHideArtworkArrow.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelShowHideArtworkArrowMouseClicked(evt);
            }
        });

        jPanelStatusBar.add(jLabelShowHideArtworkArrow, java.awt.BorderLayout.WEST);

        jPanel1.add(jPanelStatusBar, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // pack sizes the frame from the preferred sizes, such as jPanel1's 800 x 600, before the
        // constructor centres it.
        pack();
    }//GEN-END:initComponents

    
    
    
    private void jButtoniPhotoMouseClicked(java.awt.event.MouseEvent evt)                              
    {
        togglePhotoTransfer(evt);
    }    

        /**
         * The first click builds a one-folder stack from the photo browser's selection, shows the
         * progress card and starts a PhotoImporter on the popped folder. A click while the flag is
         * set clears the flag and restores the button look.
         */
        private void togglePhotoTransfer(java.awt.event.MouseEvent evt)
        {
            if(_isPhotoTransfering)
            {
                _isPhotoTransfering=false;
                resetIPhotoButton();
            }
            else
            {
                _isPhotoTransfering = true;
                showIPhotoCancelButton();
                transfer_copylist = new CopyStack();
                // preparePhotosCopy returns true in every case, so the import always starts once
                // this branch is reached.
                boolean ready = preparePhotosCopy(transfer_copylist);
                if (ready){
                    showProgressCard();
                    startPhotoCopy(transfer_copylist.pop());
                }
            }
        }
    
        private void jButtonPhotosMouseClicked(java.awt.event.MouseEvent evt)                              
    {
        togglePhotoBrowser(evt);
    }

        /**
         * Visibility of the photo browser card tells which view is current, so the same button
         * both enters and leaves the photo view.
         */
        private void togglePhotoBrowser(java.awt.event.MouseEvent evt)
        {
            if (photoBrowser1.isVisible())
            {
                showMusicView();
            }
            else
            {
                showPhotosView();
            }
        }
        
    private void jButtonBackToMusicMouseClicked(java.awt.event.MouseEvent evt)
    {
        showMusicFromBack(evt);
    }

        private void showMusicFromBack(java.awt.event.MouseEvent evt)
        {
            showMusicView();
        }
    
    private void jButtonBackToMusicKeyTyped(java.awt.event.KeyEvent evt)
    {
        onBackKeyTyped(evt);
    }

        private void onBackKeyTyped(java.awt.event.KeyEvent evt)
        {
            
        }
    
    private void jButtonGamesMouseClicked(java.awt.event.MouseEvent evt)
    {
        toggleGamesBrowser(evt);
    }

        private void toggleGamesBrowser(java.awt.event.MouseEvent evt)
        {
            // Same toggle as the photo button: a visible games card means the click goes back to
            // music.
            if (gamesBrowser1.isVisible())
            {
                showMusicView();
            }
            else
            {
                showGamesView();
            }
        }
    private void cCustomProgress1MouseClicked(java.awt.event.MouseEvent evt)
    {
        seekOnProgressClick(evt);
    }

        /**
         * controlClicked turns the click into a seek value. A negative result means there is no
         * usable position, and the click is ignored.
         */
        private void seekOnProgressClick(java.awt.event.MouseEvent evt)
        {
            int controlClicked = cCustomProgress1.controlClicked(evt);
            if (controlClicked<0)
            {
                return;
            }
            _qtw.seek(controlClicked);
        }
    
    private void jLabelShowHideArtworkArrowMouseClicked(java.awt.event.MouseEvent evt)
    {
        toggleArtworkPanel(evt);
    }

        private void toggleArtworkPanel(java.awt.event.MouseEvent evt)
        {
            // Flips the panel's current visibility. setArtworkVisible also stores the new choice
            // in the options form.
            setArtworkVisible(!jPanelArtwork.isVisible());
        }
    
    private void jListAlbumsKeyReleased(java.awt.event.KeyEvent evt)
    {
        scrollToSelectedAlbum(evt);
    }

        private void scrollToSelectedAlbum(java.awt.event.KeyEvent evt)
        {
                        // Keyboard moves change the selection without scrolling, so each key
                        // release scrolls the new selection into view. The genre and artist
                        // handlers below do the same.
                        jListAlbums.ensureIndexIsVisible(jListAlbums.getSelectedIndex());
        }
    
    private void jListGenreKeyReleased(java.awt.event.KeyEvent evt)
    {
        scrollToSelectedGenre(evt);
    }

        private void scrollToSelectedGenre(java.awt.event.KeyEvent evt)
        {
                        jListGenre.ensureIndexIsVisible(jListGenre.getSelectedIndex());
        }
    
    private void jListArtistsKeyReleased(java.awt.event.KeyEvent evt)
    {
        scrollToSelectedArtist(evt);
    }

        private void scrollToSelectedArtist(java.awt.event.KeyEvent evt)
        {
                        jListArtists.ensureIndexIsVisible(jListArtists.getSelectedIndex());
        }
    
    private void jMenuItemSaveArtworkMouseReleased(java.awt.event.MouseEvent evt)
    {
        onSaveArtworkClicked(evt);
    }

        private void onSaveArtworkClicked(java.awt.event.MouseEvent evt)
        {
            saveArtworkFile();
        }
    
    private void jRadioButtonMenuItemShowPlayingMouseReleased(java.awt.event.MouseEvent evt)
    {
        showPlayingArtwork(evt);
    }

        private void showPlayingArtwork(java.awt.event.MouseEvent evt)
        {
            // Switching mode loads art for the current track at once, instead of waiting for the
            // next onTrackStarted.
            _showAlbumArtPlaying = true;
            showArtworkForPlaying();
        }
    
    private void jRadioButtonMenuItemShowSelectedMouseReleased(java.awt.event.MouseEvent evt)
    {
        showSelectedArtwork(evt);
    }

        private void showSelectedArtwork(java.awt.event.MouseEvent evt)
        {
            // Switching back loads art for the table selection at once.
            _showAlbumArtPlaying=false;
            loadArtworkForSelection();
        }
    
    private void jMenuItemHideArtworkMouseReleased(java.awt.event.MouseEvent evt)
    {
        hideArtwork(evt);
    }

        private void hideArtwork(java.awt.event.MouseEvent evt)
        {
            // Hiding through the menu also turns the option off, so later loadArtwork calls return
            // early until it is turned on again.
            _optForm.setShowArtwork(false);
            jPanelArtwork.setVisible(false);
        }
    
    private void jLabelArtworkMouseClicked(java.awt.event.MouseEvent evt)
    {
        showArtworkMenu(evt);
    }

        private void showArtworkMenu(java.awt.event.MouseEvent evt)
        {
            
            // Save is enabled only when the shown image came from a real track, not from the
            // placeholder.
            jMenuItemSaveArtwork.setEnabled(_currentArtworkTrackId!=-1);
            
            jPopupMenuAlbumArt.show(jLabelArtwork,evt.getX(),evt.getY());
        }
    
    private void jLabelArtworkComponentResized(java.awt.event.ComponentEvent evt)
    {
        onArtworkResized(evt);
    }

        private void onArtworkResized(java.awt.event.ComponentEvent evt)
        {
            rescaleArtwork();
        }
    
    private void jPanelArtworkAncestorResized(java.awt.event.HierarchyEvent evt)
    {
        onArtworkAncestorResized(evt);
    }

        private void onArtworkAncestorResized(java.awt.event.HierarchyEvent evt)
        {
            // Keeps the artwork panel square: a left side 180 px wide gives a preferred size of
            // 180 x 180.
            jPanelArtwork.setPreferredSize(new Dimension(jPanelLeftSide.getWidth(),jPanelLeftSide.getWidth()));
        }
    private void jTextFieldSearchCriteriaKeyReleased(java.awt.event.KeyEvent evt)
    {
        onSearchKeyReleased(evt);
    }

        private void onSearchKeyReleased(java.awt.event.KeyEvent evt)
        {
            // The search runs again on every key release, so the table follows each keystroke.
            runSearch();
        }
    
    private void jButtonHelpMouseClicked(java.awt.event.MouseEvent evt)
    {
        showHelp(evt);
    }

        private void showHelp(java.awt.event.MouseEvent evt)
        {
            String running = new AppHelper().openHelpPage("index.html");
            // A non-empty result from openHelpPage is shown as-is in the status bar. An empty
            // result leaves the status bar unchanged.
            if (!running.equals(""))
            {
                jLabelStatus.setText(running);
            }
        }
    
    private void jButtoniTunesMouseClicked(java.awt.event.MouseEvent evt)
    {
        toggleITunesTransfer(evt);
    }

        /**
         * The cancel path stops the playlist thread and restores the UI. The start path runs a
         * chain of guards, each returning early: the warning dialog, an empty table, a removed
         * drive, a changed on-device database, the playlist-save warning, the iTunes settings
         * check and the demo cap. Games first go through GameZipper and continue in onProgress.
         */
        private void toggleITunesTransfer(java.awt.event.MouseEvent evt)
        {
            showDisplayMessage("","");

            if (_isTransfering) {
                _isTransfering = false;

                if (iTunesThread != null) {
                    iTunesThread.cancel();
                }

                jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Transfer_Interupted"));
                jLabelCopyProgress.setText("");
                jProgressBar1.setVisible(false);
                resetITunesButton();
                showBlankerCard();
                showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("iTunes_Transfer_was_cancelled"), "");
            } else {
                if (_optForm.getAskiTunes()) {
                    CITunesWarning warning = new CITunesWarning(this, true);
                    warning.setLocationRelativeTo(this);
                    warning.show();
                    // The "show again" answer is stored before the choice is checked, so it is
                    // kept even when the user then cancels.
                    _optForm.setAskiTunes(warning.shouldShowAgain());

                    // Cancel and a closed dialog both abandon the transfer. Continue goes on.
                    if (warning.getUserSelection() == CITunesWarning.SELECTION_CANCEL) {
                        return;
                    } else if (warning.getUserSelection() == CITunesWarning.SELECTION_CLOSED) {
                        return;
                    } else {
                        warning.dispose();
                    }
                }

                // Clears the copied and failed states from the previous job before a new one is
                // prepared.
                ITunesLibrary.clearTrackStates();

                if (jTableTrackList.getRowCount() == 0) {
                    return;
                }

                // Checked on every start, because the drive can be removed after the library was
                // read.
                if (!ITunesLibrary.isDriveMounted()) {
                    jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_No_Longer_Connected"));
                    return;
                }

                // A changed on-device database means the listed rows may be stale. The rescan
                // reloads them, and the user has to start the transfer again.
                if (ITunesLibrary.isDatabaseChanged()) {
                    jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_Has_Been_Updated"));
                    handleIPodRescan();
                    return;
                }

                if (_optForm.getPlaylistSaveAsArtistAlbum()) {
                    ListSelectionModel sourceSelection = jListSources.getSelectionModel();

                    // The warning applies only when a playlist, not the Library entry at index 0,
                    // is the source and the games view is not showing. Declining it abandons the
                    // transfer.
                    if (!sourceSelection.isSelectionEmpty() && !sourceSelection.isSelectedIndex(0) && !gamesBrowser1.isVisible()) {
                        CPlaylistSaveWarning saveWarning = new CPlaylistSaveWarning();
                        saveWarning.setModal(true);
                        saveWarning.setLocationRelativeTo(this);

                        saveWarning.show();

                        if (!saveWarning.continueOperation) {
                            return;
                        }
                    }
                }

                // The iTunes settings form is shown instead of transferring when the library check
                // fails, and the transfer is not resumed afterwards.
                boolean iTunesSettingsOK = new LibraryChecker().runCheck();

                if (!iTunesSettingsOK) {
                    System.out.println("iTunes Setting incorrect");
                    CITunesSettingsForm settingsForm = new CITunesSettingsForm();
                    settingsForm.setLocationRelativeTo(this);
                    settingsForm.setVisible(true);

                    return;
                }
                
                // The stack object is reused across jobs, and reset empties it so that folders
                // left from a cancelled job are not sent again.
                if(transfer_copylist == null) transfer_copylist = new CopyStack();
                else transfer_copylist.reset();

                boolean ready = true;
                
                if (gamesBrowser1.isVisible()) {
                    ready = prepareGamesCopy(transfer_copylist);
                } else {
                    ready = prepareSelectionCopy(transfer_copylist);
                }

                if (!ready) {
                    return;
                }

                // Games need zipping first. The button is disabled and the method returns, leaving
                // onProgress with code 1 to enable it again and start the transfer. With no games
                // selected, it falls through to the normal start.
                if (gamesBrowser1.isVisible()) {
                    showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("Preparing_games_for_transfer"), ResourceBundle.getBundle("ipc/ipodcopy").getString("Please_Wait"));
                    jButtoniTunes.setEnabled(false);

                    GameInfo[] gameinfos = gamesBrowser1.getSelectedGames();

                    if (gameinfos.length != 0) {
                        GameZipper worker = new GameZipper(gameinfos, 1);
                        worker.addListener(this);
                        worker.start();
                        return;
                    }
                }

                showITunesCancelButton();
                // The flag is set before startTransfer, so a click during the run takes the cancel
                // path instead of starting a second job.
                _isTransfering = true;
                startTransfer();
                refreshTrackTable();
                showProgressCard();
            }
        }
    
    private void jButtonNextMouseClicked(java.awt.event.MouseEvent evt)
    {
            nextTrack(evt);
    }

        private void nextTrack(java.awt.event.MouseEvent evt)
        {
            // Acts only while playing. When paused or stopped, the Next button does nothing.
            if ((_qtw != null) && (_qtw.isPlaying()))
            {
                                _qtw.advance();
                                refreshTrackTable();
            }

        }
    
    private void jButtonPlayMouseClicked(java.awt.event.MouseEvent evt)
    {
        togglePlay(evt);
    }

        /**
         * Three outcomes: pause while playing; build a fresh queue from the selected row when no
         * row carries the playing mark; otherwise resume the player's existing queue. Pausing also
         * swaps the button back to the play icons.
         */
        private void togglePlay(java.awt.event.MouseEvent evt)
        {
            if (_qtw.isPlaying()) {
                URL resource = CTrackListRenderer.class.getResource("media/play.png");

                if (resource != null) {
                    this.jButtonPlay.setIcon(new javax.swing.ImageIcon(resource));
                }

                URL resource2 = CTrackListRenderer.class.getResource("media/play_over.png");

                if (resource2 != null) {
                    this.jButtonPlay.setRolloverIcon(new javax.swing.ImageIcon(resource2));
                }

                _qtw.pause();
            } else {
                if (jTableTrackList.getRowCount() == 0) {
                    return;
                }

                // Without a playing mark, the old queue is discarded and rebuilt from the
                // selection. With a mark, play continues the queue the player already holds.
                if (!CTrackListRenderer.hasPlayingTrack()) {
                    _qtw.clearPlaylist();
                    playSelectedTrack();
                } else {
                    _qtw.play();
                }
            }
        }
    
    private void jTableTrackListKeyReleased(java.awt.event.KeyEvent evt)
    {
        onTrackListKeyReleased(evt);
    }

        private void onTrackListKeyReleased(java.awt.event.KeyEvent evt)
        {
            updateSelectionStatus();
            // Artwork follows keyboard moves only for a single selected row, and only in Show
            // Selected mode.
            if ((!_showAlbumArtPlaying) && (jTableTrackList.getSelectedRowCount()==1)) loadArtworkForSelection();
        }
    
    private void jTableTrackListMouseClicked(java.awt.event.MouseEvent evt)
    {
        onTrackDoubleClick(evt);
    }

        /**
         * A double click stops current playback, clears the playing mark and passes a synthetic
         * event to togglePlay. With the mark cleared, togglePlay rebuilds the queue, so playback
         * starts at the clicked row instead of resuming.
         */
        private void onTrackDoubleClick(java.awt.event.MouseEvent evt)
        {
            updateSelectionStatus();
          
            if(evt.getClickCount() > 1){
                Calendar now =  new GregorianCalendar();
                if ((this._qtw != null) && (_qtw.isPlaying())) {
                    _qtw.pause();
                    _qtw.clearPlaylist();
                }

                CTrackListRenderer.setPlayingTrack(-1);

                this.togglePlay(new MouseEvent(this,
                        0, now.getTimeInMillis(),0,0,0,evt.getClickCount(),false));
            }
            //update artwork for the selected tracks
            if ((!_showAlbumArtPlaying) && (jTableTrackList.getSelectedRowCount()>0)) loadArtworkForSelection();
        }        
    
    private void jListGenreMouseClicked(java.awt.event.MouseEvent evt)
    {
        onGenreClicked(evt);
    }

        private void onGenreClicked(java.awt.event.MouseEvent evt)
        {
           refreshArtists();

        }
    
    private void jListArtistsMouseClicked(java.awt.event.MouseEvent evt)
    {
        onArtistsClicked(evt);
    }

        private void onArtistsClicked(java.awt.event.MouseEvent evt)
        {
            refreshAlbums();

        }
    private void jButtonOptionsMouseClicked(java.awt.event.MouseEvent evt)
    {
        showOptions(evt);
    }

        private void showOptions(java.awt.event.MouseEvent evt)
        {
                        if (_optForm != null) {
                                        _optForm.setLocationRelativeTo(this);
                                        _optForm.setVisible(true);
                        }
        }
    
    private void jCheckBoxSearchSongNameOnlyMouseClicked(java.awt.event.MouseEvent evt)
    {
                onSearchSongNameOnlyClicked(evt);
    }

        private void onSearchSongNameOnlyClicked(java.awt.event.MouseEvent evt)
        {
          runSearch();
        }
    
    private void jButtonSearchCloseMouseClicked(java.awt.event.MouseEvent evt)
    {
        closeSearch(evt);
    }

        private void closeSearch(java.awt.event.MouseEvent evt)
        {
            // toggleSearch never reads its event, so a blank synthetic event is enough.
            toggleSearch(new MouseEvent(this,0,0,0,0,0,0,false));
        }
    
    private void jButtonSearchClearMouseClicked(java.awt.event.MouseEvent evt)
    {
        clearSearch(evt);
    }

        private void clearSearch(java.awt.event.MouseEvent evt)
        {
        // Clearing the text also empties the results, while the search panel stays open.
        jTextFieldSearchCriteria.setText("");
        _songsToList.clear();
        refreshTrackTable();
        }
    private void jListAlbumsMouseClicked(java.awt.event.MouseEvent evt)
    {
        onAlbumsClicked(evt);
    }

        private void onAlbumsClicked(java.awt.event.MouseEvent evt)
        {
            loadSelectedTracks();

        }
    private void jButtonSearchMouseClicked(java.awt.event.MouseEvent evt)
    {
               toggleSearch(evt);   
    }

        /**
         * Flips which top card shows, then reads the search panel's visibility after the flip.
         * Open means an empty table and a highlighted button; closed means the divider returns to
         * 30% and the browse selection reloads the table.
         */
        private void toggleSearch(java.awt.event.MouseEvent evt)
        {
                        setSearchVisible(!jPanelTopPanelSlots.getComponent(1).isVisible());

                                        if (jPanelTopPanelSlots.getComponent(1).isVisible())
                                        {
                                                setSearchButtonActive();
                                            _songsToList.clear();
                                            refreshTrackTable();
                                        }
                                        else
                                        {
                                                setSearchVisible(false);
                                                resetSearchButton();
                                                jSplitPaneHorizontal.setDividerLocation(.3);
                                                loadSelectedTracks();
                                        }
        }
    private void jButtonCopyMouseClicked(java.awt.event.MouseEvent evt)
    {
        toggleCopy(evt);
    }

        /**
         * Same guard-and-start shape as the iTunes path, but the target is the local save folder
         * through FileCopyThread, and the photo browser is a third possible source. Games go
         * through GameZipper and resume in onProgress with code 2.
         */
        private void toggleCopy(java.awt.event.MouseEvent evt)
        {
            showDisplayMessage("","");           
            if (_isCopying) {
                _isCopying = false;

                if (copyThread != null) {
                    copyThread.cancel();
                }

                jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Copy_Interupted"));
                jLabelCopyProgress.setText("");
                jProgressBar1.setVisible(false);
                resetCopyButton();
                showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("Copy_Interupted"), "");
                showBlankerCard();
            } else {
                ITunesLibrary.clearTrackStates();

                if (jTableTrackList.getRowCount() == 0) {
                    return;
                }

                if (!ITunesLibrary.isDriveMounted()) {
                    jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_No_Longer_Connected"));
                    return;
                }

                if (ITunesLibrary.isDatabaseChanged()) {
                    jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_Has_Been_Updated"));
                    handleIPodRescan();
                    return;
                }

                if(copy_copylist == null) copy_copylist = new CopyStack();
                else copy_copylist.reset();

                boolean ready = true;
                
                if (gamesBrowser1.isVisible()) {
                    ready = prepareGamesCopy(copy_copylist);
                } else if (photoBrowser1.isVisible())
                {
                    ready = preparePhotosCopy(copy_copylist);
                } else {
                    ready = prepareSelectionCopy(copy_copylist);
                }

                if (!ready) {
                    return;
                }

                if (gamesBrowser1.isVisible()) {
                    showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("Reading_iPod") + "...", ResourceBundle.getBundle("ipc/ipodcopy").getString("Please_Wait"));
                    jButtonCopy.setEnabled(false);

                    GameInfo[] gameinfos = gamesBrowser1.getSelectedGames();

                    if (gameinfos.length != 0) {
                        GameZipper worker = new GameZipper(gameinfos, 2);
                        worker.addListener(this);
                        worker.start();
                        return;
                    }
                }

                showCopyCancelButton();
                refreshTrackTable();
                // The flag is set before the thread starts, so a second click cancels instead of
                // starting another copy.
                _isCopying = true;
                startCopy();
                showProgressCard();
            }
        }    
    
    private void jListSourcesMouseClicked(java.awt.event.MouseEvent evt)
    {
        onSourceSelected(evt);
    }

        /**
         * Index 0 is the Library entry, which restores the browse slots and refreshes from the
         * deepest real selection: album, then artist, then genre. Any other selection hides the
         * browse slots and the search button and lists the tracks of every selected playlist, one
         * after another in selection order.
         */
        private void onSourceSelected(java.awt.event.MouseEvent evt)
        {
                                // Clicks that leave nothing selected are ignored, and the current
                                // table stays as it is.
                                if (jListSources.getSelectedIndices().length==0) return;
                                _songsToList.clear();
                                _isAllArtists=false;
                                jPanelSearch.setVisible(false);
                                _selectedPlaylistText=(String)jListSources.getSelectedValue();
                                                        if (jListSources.getSelectionModel().isSelectedIndex(0))
                                                        {
                                                                        setSearchButtonVisible(true);
                                                                        if (!jPanelSearch.isVisible())
                                                                        {
                                                                                        showSearchSlots();
                                                                                        // Index 0 in each browse list is the All entry, so
                                                                                        // only a selection other than 0 counts as a real
                                                                                        // filter.
                                                                                        if (!jListAlbums.getSelectionModel().isSelectionEmpty() && !jListAlbums.getSelectionModel().isSelectedIndex(0))
                                                                                        {
                                                                                                        loadSelectedTracks();
                                                                                        }
                                                                                        else if (!jListArtists.getSelectionModel().isSelectionEmpty() && !jListArtists.getSelectionModel().isSelectedIndex(0))
                                                                                        {
                                                                                                        refreshAlbums();
                                                                                        }
                                                                                        else
                                                                                        {
                                                                                                        refreshArtists();                                                                                                        
                                                                                        }
                                                                        }
                                                                        else showSearchCard();
                                                                        _isPlaylist=false;
                                                        }
                                                        else
                                                        {
                                                                        setSearchVisible(false);
                                                                        setSearchButtonVisible(false);
                                                                        hideTopPanelSlots();
                                                                        _songsToList.clear();

                                                                        int i=0;
                                                        
                                                                        Object[] playlists = jListSources.getSelectedValues();
                                                                        if (playlists.length>0){
                                                                            if(((String)playlists[0]).equals("Games")) {
                                                                                final GameListLoader loader= new GameListLoader(ITunesLibrary.findDrive());
                                                                                final ArrayList games = new ArrayList();
                                                                                if(loader.loadGames()!=null) {
                                                                                }
                                                                            } else {
                                                                                while (i<playlists.length)
                                                                                {
                                                                                    // addAll does not drop duplicates, so a track that
                                                                                    // is on two selected playlists is listed twice.
                                                                                    _songsToList.addAll(ITunesLibrary.getPlaylistTracks((String)playlists[i++]));
                                                                                }
                                                                            } 
                                                                        }
                                                                        
                                                                        _isPlaylist=true;
                                                                        refreshTrackTable();
                                                        }
        }    
    
    /**
     * Icons are looked up relative to CTrackListRenderer's package, so "media/copy.png" resolves
     * under ipc/media. A missing resource leaves the old icon in place. The other button-look
     * methods below follow the same pattern.
     */
    private void resetCopyButton()
    {
        
        URL resource = CTrackListRenderer.class.getResource("media/copy.png");
        if (resource!=null)
        {
            jButtonCopy.setIcon(new javax.swing.ImageIcon(resource));
        }
        
        resource = CTrackListRenderer.class.getResource("media/copy_over.png");
        if (resource!=null)
        {
            jButtonCopy.setRolloverIcon(new javax.swing.ImageIcon(resource));
        }

        jButtonCopy.setText("Mac");
    }

    /**
     * The cancel look tells the user that the next click on the same button stops the running job.
     */
    private void showCopyCancelButton()
    {
        URL resource = CTrackListRenderer.class.getResource("media/copy_cancel.png");
        if (resource!=null)
        {
            jButtonCopy.setIcon(new javax.swing.ImageIcon(resource));
        }

        resource = CTrackListRenderer.class.getResource("media/copy_cancel_over.png");
        if (resource!=null)
        {
            jButtonCopy.setRolloverIcon(new javax.swing.ImageIcon(resource));
        }

        jButtonCopy.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Cancel"));        
    }
    
    private void showITunesCancelButton()
    {
        URL resource = CTrackListRenderer.class.getResource("media/itunes_cancel.png");
        if (resource!=null)
        {
            jButtoniTunes.setIcon(new javax.swing.ImageIcon(resource));
        }

        resource = CTrackListRenderer.class.getResource("media/itunes_cancel_over.png");
        if (resource!=null)
        {
            jButtoniTunes.setRolloverIcon(new javax.swing.ImageIcon(resource));
        }

        jButtoniTunes.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Cancel"));        
    }

    private void resetITunesButton()
    {
        URL resource = CTrackListRenderer.class.getResource("media/itunes.png");
        if (resource!=null)
        {
            jButtoniTunes.setIcon(new javax.swing.ImageIcon(resource));
        }

        resource = CTrackListRenderer.class.getResource("media/itunes_over.png");
        if (resource!=null)
        {
            jButtoniTunes.setRolloverIcon(new javax.swing.ImageIcon(resource));
        }

        jButtoniTunes.setText("iTunes");
    }
    
    private void showIPhotoCancelButton()
    {
        URL resource = CTrackListRenderer.class.getResource("media/iphoto_cancel.png");
        if (resource!=null)
        {
            jButtoniPhoto.setIcon(new javax.swing.ImageIcon(resource));
        }

        resource = CTrackListRenderer.class.getResource("media/iphoto_cancel.png");
        if (resource!=null)
        {
            jButtoniPhoto.setRolloverIcon(new javax.swing.ImageIcon(resource));
        }

        jButtoniPhoto.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Cancel"));        
    }

    private void resetIPhotoButton()
    {
        URL resource = CTrackListRenderer.class.getResource("media/iphoto.png");
        if (resource!=null)
        {
            jButtoniPhoto.setIcon(new javax.swing.ImageIcon(resource));
        }

        resource = CTrackListRenderer.class.getResource("media/iphoto_over.png");
        if (resource!=null)
        {
            jButtoniPhoto.setRolloverIcon(new javax.swing.ImageIcon(resource));
        }

        jButtoniPhoto.setText("iPhoto");
    }    
    
    private void resetSearchButton()
    {
        URL resource = CTrackListRenderer.class.getResource("media/search.png");
        if (resource!=null)
        {
            jButtonSearch.setIcon(new javax.swing.ImageIcon(resource));
        }

        resource = CTrackListRenderer.class.getResource("media/search_over.png");
        if (resource!=null)
        {
            jButtonSearch.setRolloverIcon(new javax.swing.ImageIcon(resource));
        }
    }

    /**
     * The active search look uses the rollover image as the normal icon too, so the button stays
     * highlighted while search is open.
     */
    private void setSearchButtonActive()
    {
        URL resource = CTrackListRenderer.class.getResource("media/search_over.png");
        if (resource!=null)
        {
            jButtonSearch.setIcon(new javax.swing.ImageIcon(resource));
        }

        resource = CTrackListRenderer.class.getResource("media/search_over.png");
        if (resource!=null)
        {
            jButtonSearch.setRolloverIcon(new javax.swing.ImageIcon(resource));
        }
    }
    
    
    /**
     * Rebuilds all four lists from ITunesLibrary, adds the selection listeners that drive the
     * browse cascade, sizes the table columns and hides the data column. It then selects index 0
     * in genres and sources, which fires the cascade and fills the table, and finally opens the
     * artwork database.
     */
    private void loadLibrary()
    {
        // Genre list visibility follows the option, while artists and albums are always shown.
        jPanelGenreSet.setVisible(_optForm.getBrowseGenere());
        
 ITunesLibrary.getDbVersion();
        
    ArrayList genres = ITunesLibrary.getGenres();
    ArrayList artists = ITunesLibrary.getArtists();
    ArrayList albums = ITunesLibrary.getAlbums(null);

    String genre;
    DefaultListModel genremodel = new DefaultListModel();
    // Index 0 is an All row carrying the count of real entries after it. Every filter method
    // treats index 0 as meaning no filter.
    genremodel.addElement(ResourceBundle.getBundle("ipc/ipodcopy").getString("All") + " (" + genres.size() + ResourceBundle.getBundle("ipc/ipodcopy").getString("Genres") + ")");

        for (Iterator it = genres.iterator(); it.hasNext();) {
            genre = (String) it.next();
            genremodel.addElement(genre);
        }

    jListGenre.setModel(genremodel);


    String artist;
    DefaultListModel artistmodel = new DefaultListModel();
    artistmodel.addElement(ResourceBundle.getBundle("ipc/ipodcopy").getString("All") + " (" + artists.size() + ResourceBundle.getBundle("ipc/ipodcopy").getString("Artists") + ")");

        for (Iterator it = artists.iterator(); it.hasNext();) {
            artist = (String) it.next();
            artistmodel.addElement(artist);
        }

    jListArtists.setModel(artistmodel);

    String album;
    DefaultListModel albummodel = new DefaultListModel();
    albummodel.addElement(ResourceBundle.getBundle("ipc/ipodcopy").getString("All") + " (" + albums.size() + ResourceBundle.getBundle("ipc/ipodcopy").getString("Albums") + ")");

        for (Iterator it = albums.iterator(); it.hasNext();) {
            album = (String) it.next();
            albummodel.addElement(album);
        }

    jListAlbums.setModel(albummodel);

    
    ArrayList playlists = ITunesLibrary.getPlaylists();
    String playlist;
    DefaultListModel playlistmodel = new DefaultListModel();
    // Library is always index 0. onSourceSelected and prepareSelectionCopy both rely on that
    // position.
    playlistmodel.addElement("Library");
    for (Iterator it = playlists.iterator(); it.hasNext();)
    {
            ipod.Folder pl = (ipod.Folder)it.next();
            playlist=pl.name;
            // A playlist name that is already listed is skipped, so each name appears once.
            if (playlistmodel.contains(playlist)) continue;          
            if (playlist.equals("All Videos") || playlist.equals("Audiobooks")
                    || playlist.equals("Movies") || playlist.equals("Podcasts") ||
                playlist.equals("TV Shows"))
                
            {
                // These five names are inserted at index 1, directly below Library, so each new
                // one lands above those found before. Finding Movies and then Podcasts gives
                // Library, Podcasts, Movies, followed by the other playlists in their original
                // order.
                playlistmodel.insertElementAt(playlist,1);
            }
            else playlistmodel.addElement(playlist);
   }

    
    jListSources.setModel(playlistmodel);	

        

    // These listeners form the browse cascade. A genre change rebuilds the artists and selects
    // their All row, which rebuilds the albums and selects their All row, which loads the tracks.
    // setSelectedIndex calls in code trigger the same chain.
    jListGenre.addListSelectionListener( new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent evt) {
                                refreshArtists();
             }
            } );

                
    jListArtists.addListSelectionListener( new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent evt) {
                            refreshAlbums();
            }
        } );

    jListAlbums.addListSelectionListener( new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent evt) {
                            loadSelectedTracks();
            }
        } );

			TableColumn tc =null;
			
		//For each table Column ...
			for (int col=0;col<jTableTrackList.getColumnCount();col++){
				tc= jTableTrackList.getColumnModel().getColumn(col);

				// Preferred widths in pixels: title 250, artist and album 200, rating 90, genre
				// and last played 120, all others 60.
				switch (col){
					case 0:
						tc.setPreferredWidth(250);
					break;
					case 3:
					case 4:
						tc.setPreferredWidth(200);
					break;
					case 5:
						tc.setPreferredWidth(90);
					break;
					case 10:
						tc.setPreferredWidth(120);
					break;
					case 6:
						tc.setPreferredWidth(120);
					break;
					default:
						tc.setPreferredWidth(60);
				}
			}

			
			// Column 9 holds the LibraryTrack objects that the rest of the class reads with
			// getValueAt(row, 9). Width 0 keeps the column in the model but out of sight.
			jTableTrackList.getColumnModel().getColumn(9).setMaxWidth(0);
			jTableTrackList.getColumnModel().getColumn(9).setMinWidth(0);

			jTableTrackList.getTableHeader().getColumnModel().getColumn(9).setMaxWidth(0);
			jTableTrackList.getTableHeader().getColumnModel().getColumn(9).setMinWidth(0);

			jTableTrackList.getColumnModel().getColumn(9).setResizable(false);

			// A fractional divider location is resolved against the pane's current size. By the
			// time this runs the window is already showing, so 0.30 and 0.20 become real pixel
			// positions.
			jSplitPaneHorizontal.setDividerLocation(.30);

                        jSplitPane1.setDividerLocation(.20);
			// Selecting genre index 0 starts the cascade and fills the table with all tracks.
			// Selecting Library only highlights it, because the source handler runs on mouse
			// clicks, not on selection changes.
			jListGenre.setSelectedIndex(0);
			jListSources.setSelectedIndex(0);

			if (ITunesLibrary.findDrive()==null){
				System.out.println("iPod Not Found");
				jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_Not_Found"));
			}
                        
                        // The artwork panel becomes visible only if the database opened and the
                        // artwork option allows it.
                        loadArtworkDatabase();
			
			
	}

	/**
	 * Installs a combo-box editor on column 5 that writes the chosen star count to both the
	 * library and the play-count store. refreshTrackTable calls it after every rebuild.
	 */
	private void setupRatingColumn(){
			TableColumn ratingColumn = jTableTrackList.getColumnModel().getColumn(5);

			JComboBox comboBox = new JComboBox();
		    
			// Items run from five stars down to an empty string for no rating. The string's length
			// is the star count that the listener converts.
			comboBox.addItem("*****");
			comboBox.addItem("****");
			comboBox.addItem("***");
			comboBox.addItem("**");
			comboBox.addItem("*");
                        comboBox.addItem("");
                         
			comboBox.addItemListener(new java.awt.event.ItemListener() {
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
        {
	   JComboBox comboItem = (JComboBox) e.getSource();
	   // Only choices made from the open popup are written. Selection changes while the popup is
	   // closed, such as the editor loading a cell's value, are ignored.
	   if (comboItem.isPopupVisible() ) {
	   String ratingSelection = (String) e.getItem();
	   int row = jTableTrackList.getSelectedRow();
		

	   System.out.println(row );


	   
	   if (row>jTableTrackList.getRowCount() || row < 0) return;
	   
	   long dbId = ((LibraryTrack)jTableTrackList.getValueAt(row,9)).dbId;
	   // Worked example: "***" gives 3 × 20 = 60, and the full range is 100, 80, 60, 40, 20, 0.
	   // The track is looked up by the id stored in the row's dbId field, and the same value
	   // goes to ITunesLibrary and PlayCountStore.
	   ITunesLibrary.setTrackRating(ITunesLibrary.indexOfDbId(dbId),ratingSelection.length()*20);
	   PlayCountStore.setRating(ITunesLibrary.indexOfDbId(dbId),ratingSelection.length()*20);
	   
	   System.out.println(row + "--" + ratingSelection);

		}		   

		   
	   }
	   
  
	}
		});

			
			ratingColumn.setCellEditor(new DefaultCellEditor(comboBox));
			

	}

	
	/**
	 * Rebuilds the artist list for the selected genres, or all artists when the genre All row is
	 * selected, and clears the albums. It then selects the new All row, which continues the
	 * cascade. With several genres selected, artists are appended genre by genre and may repeat.
	 */
	public void refreshArtists()
	{

		DefaultListModel artistmodel = (DefaultListModel)jListArtists.getModel();
		DefaultListModel albummodel = (DefaultListModel)jListAlbums.getModel();
		artistmodel.clear();
		albummodel.clear();
		ArrayList artists = new ArrayList();
		if (jListGenre.getSelectionModel().isSelectedIndex(0))
		{
			artists = ITunesLibrary.getArtists();
		}
		else
		{
			Object[] genres=jListGenre.getSelectedValues();
			for (int i=0;i<genres.length;i++)
			{
				artists.addAll(ITunesLibrary.getArtists((String)genres[i]));	
			}

		}
		DefaultListModel model = new DefaultListModel();
		model.addElement(ResourceBundle.getBundle("ipc/ipodcopy").getString("All") + " (" + artists.size() + " " + ResourceBundle.getBundle("ipc/ipodcopy").getString("Artists") + ")");
		Iterator it = artists.iterator();
		while (it.hasNext()){
			model.addElement(it.next());			
		}
		jListArtists.setModel(model);	
		jListArtists.setSelectedIndex(0);
	}	

	/**
	 * Rebuilds the albums for the current filters. If both lists are on All: every album and every
	 * track. If only artists are on All: the albums in the selected genres. Otherwise: the albums
	 * of each selected artist, limited to the selected genres unless the genre All row is
	 * selected.
	 */
	private void refreshAlbums()
	{
		
		ArrayList albums = new ArrayList();
		_songsToList.clear();
		ArrayList gen,art;
		((DefaultListModel)jListAlbums.getModel()).clear();
		gen = new ArrayList(Arrays.asList(jListGenre.getSelectedValues()));
		art=new ArrayList(Arrays.asList(jListArtists.getSelectedValues()));
		if (jListGenre.getSelectionModel().isSelectedIndex(0) && jListArtists.getSelectionModel().isSelectedIndex(0))
		{
		    albums.addAll(ITunesLibrary.getAlbums(null));
       // Only in the all-and-all case is _songsToList filled here. Selecting album index 0 below
       // then runs loadSelectedTracks through its listener, and that refills the list from the
       // filters.
       _songsToList.addAll(ITunesLibrary.getTracksFiltered(null,null,null));
		}
		else if (jListArtists.getSelectionModel().isSelectedIndex(0))
		{
			albums.addAll(ITunesLibrary.getAlbumsInGenres(null,gen));
		}
		else
		{
			Iterator artistIt = art.iterator();
			while (artistIt.hasNext())
			{
				if (jListGenre.getSelectionModel().isSelectedIndex(0))
				{
					albums.addAll(ITunesLibrary.getAlbumsInGenres((String)artistIt.next(),null));
				}
				else
				{	
					albums.addAll(ITunesLibrary.getAlbumsInGenres((String)artistIt.next(),gen));
				}
			}
		}

		// _isAllArtists is true only when both lists are on their All rows and no playlist is the
		// source.
		if (jListGenre.getSelectedIndex()==0 && jListArtists.getSelectedIndex()==0 && !_isPlaylist)
		{
			_isAllArtists = true;
		}
		else
		{
			_isAllArtists = false;
		}
		

		DefaultListModel model = new DefaultListModel();
		model.addElement(ResourceBundle.getBundle("ipc/ipodcopy").getString("All") + " (" + albums.size() + " " + ResourceBundle.getBundle("ipc/ipodcopy").getString("Albums") + ")");
		Iterator it = albums.iterator();
		while (it.hasNext()){
			model.addElement(it.next());			
		}
		jListAlbums.setModel(model);
		jListAlbums.setSelectedIndex(0);
	
	}

	/**
	 * Turns each list's selection into a filter argument, with null meaning no filter when that
	 * list's All row is selected, and asks ITunesLibrary for the matching tracks. The arguments go
	 * in the order genres, albums, artists.
	 */
	private void loadSelectedTracks()
	{

		_selectedTotalSize=0;
		_selectedTotalDuration=0;

		
	    _songsToList.clear();

		_songsToList=new ArrayList();
	
		ArrayList genres=null,artists=null,albums=null;
		if (!jListGenre.getSelectionModel().isSelectedIndex(0))
		{
		    genres = new ArrayList(Arrays.asList(jListGenre.getSelectedValues()));
		}
		if (!jListArtists.getSelectionModel().isSelectedIndex(0))
		{
		    artists = new ArrayList(Arrays.asList(jListArtists.getSelectedValues()));
		}
		if (!jListAlbums.getSelectionModel().isSelectedIndex(0))
		{
		    albums = new ArrayList(Arrays.asList(jListAlbums.getSelectedValues()));
                    // At this point the table still holds the rows from before this reload, and
                    // the artwork is picked from them.
                    if(!_showAlbumArtPlaying) {
             if ( jTableTrackList.getRowCount()>0)
                        loadArtworkForSelection();
                    }
			
		}
		
		_songsToList.addAll(ITunesLibrary.getTracksFiltered(genres,albums,artists));
		refreshTrackTable();
		resetRowColor();
	}

	/**
	 * Rebuilds every row from _songsToList, recomputes the totals and the renderer's per-row marks
	 * (copied, failed, locked, playing), then reinstalls the cell renderers and the rating editor.
	 * Replacing the selection model clears any selection, so a caller that needs the selection
	 * must read it first.
	 */
	private void refreshTrackTable()
	{
                
		_selectedTotalSize=0;
		_selectedTotalDuration=0;
             jTableTrackList.setSelectionModel(new DefaultListSelectionModel());
		// Renderer marks are cleared first, and the loop below restores them from each track's
		// state.
		CTrackListRenderer.clearAll();		DefaultTableModel model = (DefaultTableModel)jTableTrackList.getModel();
		if(_songsToList.isEmpty()) {
		    int ri=0;
		    while (ri < model.getRowCount()) {
		        model.removeRow(ri++);
		    }
                }
		// setNumRows grows or shrinks the model to exactly one row per track, and each row is then
		// overwritten in place.
		model.setNumRows(_songsToList.size());
		LibraryTrack track;

		int k=0;
		// The playing mark is reset and set again only if the player's current id matches one of
		// the listed rows.
		CTrackListRenderer.setPlayingTrack(-1);

		while (k<_songsToList.size())
		{

			track=(LibraryTrack)_songsToList.get(k);
			model.setValueAt(track.title,k,0);
			model.setValueAt(track.trackNumber + " " + ResourceBundle.getBundle("ipc/ipodcopy").getString("of") + " " + track.trackCount,k,1);
			// The length is cast to int only for display; the duration total below adds the full
			// value.
			model.setValueAt(AppHelper.formatMillis((int)track.trackLength),k,2);
			model.setValueAt(track.artist,k,3);
			model.setValueAt(track.album,k,4);
                        
                        model.setValueAt(AppHelper.starRating(track.rating),k,5);
                        
                        model.setValueAt(track.genre,k,6);
			model.setValueAt(AppHelper.formatBytes(track.fileSize),k,7);
			model.setValueAt(new Long(track.playCount),k,8);
			// The track object itself goes into hidden column 9. Every later lookup of a row's
			// track reads it back from here.
			model.setValueAt(track,k,9);
                        model.setValueAt(MacDates.toDateString(track.lastPlayed),k,10);			
			// The size total sums fileSize and the duration total sums trackLength, matching
			// columns 7 and 2. updateSelectionStatus uses the same pairing.
			_selectedTotalSize+=track.fileSize;
			_selectedTotalDuration+=track.trackLength;
				// copyState 1 shows a green check and 2 a red cross. These are the same marks
				// markTrackCopied and unmarkTrackCopied set live during a copy.
				if (track.copyState==1)
				{
				    CTrackListRenderer.addGreenCheck(k);
				}
				
				if (track.copyState==2)
				{
				    CTrackListRenderer.addRedCross(k);
				}

				// Protected files get a lock mark only while the DRM highlight option is on.
				if (track.protectedFile && _optForm.getHighlightDRM())
				{
				    
				    CTrackListRenderer.addLocked(k);
				}
				// The player reports its current track as the id string built in
				// playSelectedTrack. The row whose dbId value matches that string is marked
				// as playing.
				if (String.valueOf(track.dbId).equals(this._qtw.getCurrentTrackId()))
				    CTrackListRenderer.setPlayingTrack(k);

			k++;
		}	

		jTableTrackList.setModel(model);

		jTableTrackList.getColumnModel().getColumn(0).setCellRenderer(_trackListCellRenderer);
		jTableTrackList.getColumnModel().getColumn(5).setCellRenderer(new CTableCellRendererRatings());
		jTableTrackList.getColumnModel().getColumn(8).setCellRenderer(new CTableCellRendererPlayCount());
		
		// The status bar shows the row count, then the total duration and total size of all listed
		// rows.
		jLabelStatus.setText(jTableTrackList.getRowCount() + " " + ResourceBundle.getBundle("ipc/ipodcopy").getString("Songs") + " , " + AppHelper.formatDuration(_selectedTotalDuration) + AppHelper.formatBytes(_selectedTotalSize));

		setupRatingColumn();	
	
	}

	private void resetRowColor()
	{
		listRowColorBlue=false;
	}

	/**
	 * Empties every list model and the table. An exception from any of the four clear calls is
	 * swallowed, so the table refresh below still runs.
	 */
	private void clearLibraryLists(){
		
		_songsToList.clear();
	
		if (jListAlbums.getModel() != null) {
    
                    try {
                            ((DefaultListModel) jListAlbums.getModel()).clear();
                            ((DefaultListModel) jListArtists.getModel()).clear();
                            ((DefaultListModel) jListGenre.getModel()).clear();
                            ((DefaultListModel) jListSources.getModel()).clear();
                    } catch (Exception e) {
                    }
        }
        
        refreshTrackTable();
	}

	private Color nextRowColor(){
		
		listRowColorBlue = !listRowColorBlue;
		if (listRowColorBlue){
			return new Color(231,237,246);
		} else {
			return Color.WHITE;
		}
	}

	
	private void showDisplayMessage(String line1, String line2)
	{
		// Every message first switches the display to the message card. A message therefore covers
		// any progress or now-playing view until showProgressCard or showPlayingCard is called
		// again.
		showBlankerCard();
		jLabelDisplayTopLine.setText(line1);
		jLabelDisplayBottomLine.setText(line2);
		invalidate();
		
	}
	
	private void applyRating(int songIndex, int rating)
	{
	    PlayCountStore.setRating(songIndex, rating);
	    ITunesLibrary.setTrackRating(songIndex, rating);
	    PlayCountStore.save();
	}
	
	/**
	 * A failure to set the system look and feel is ignored, and the default look is used. The
	 * frame, and with it the modal registration dialog, is built on the event thread.
	 */
	public static void main(java.lang.String args[])
	{
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) { }

		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new CMainGUI().setVisible(true);
			}
		});
	
        
	}

	/**
	 * Off the Swing event thread, runs the task on it and waits for it, then returns true. On the
	 * event thread it returns false, and the caller goes on with the task's work.
	 */
	private boolean runOnEventThread(Runnable task)
	{
		if (java.awt.EventQueue.isDispatchThread()) return false;
		try
		{
			// invokeAndWait blocks the timer thread until the task finishes. A java.util.Timer
			// runs its tasks one at a time on that thread, so ticks of one Timer never overlap.
			java.awt.EventQueue.invokeAndWait(task);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Runs once, 3000 ms after construction. The Timer's thread hands the task to the Swing event
	 * thread and waits for it. It loads the library, then chooses between not-found, locked and
	 * readable. In every case it schedules the periodic lock check.
	 */
	class StartupTask extends java.util.TimerTask
	{
		/**
		 * Parent window for the demo dialog. The constructor sets it to this window before
		 * scheduling.
		 */
		public JFrame parentFrame=null;
		
		public void run(){
			// Called first on the timer thread, this posts the same run() to the event thread.
			// There the check returns false and the body below runs, and when it finishes the
			// timer-thread call returns.
			if (runOnEventThread(this)) return;

			jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Finding_iPod"));
			showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("Welcome_to_iPodCopy"),ResourceBundle.getBundle("ipc/ipodcopy").getString("Finding_iPod"));

			// The library loads on the event thread, so the window does not repaint until the load
			// returns.
			ITunesLibrary.load();
			if (ITunesLibrary.findDrive()==null)
			{
				jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_Not_Found"));
				showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_Not_Found"),ResourceBundle.getBundle("ipc/ipodcopy").getString("Waiting_for_rescan"));
				showIPodNotFound();
			}
			else if (ITunesLibrary.consumeLockFile())
                        {
                		jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_Lock_Found"));
				showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_Locked_By_iTunes"),ResourceBundle.getBundle("ipc/ipodcopy").getString("Please_Wait"));
                                _isLockPresent = true;
                        }
			else
			{
				jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Reading_iPod"));
				showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("Welcome_to_iPodCopy"),ResourceBundle.getBundle("ipc/ipodcopy").getString("Reading_iPod"));
                	loadLibrary();
                	showDisplayMessage("","");
                	// Demo users see the limit dialog, showing their current count, after each
                	// successful load.
                	if (_isDemo)
                	{
                        CDemoExceedFrame request = new CDemoExceedFrame(COPY_LIMIT,_tracksCopied);
                        request.setLocationRelativeTo(parentFrame);
                        request.show();
                	}
			}
                		             /* Start Periodic Check for iPod Lock File */
			_periodiciPodCheckTimer.schedule(new LockCheckTask(),0, 5000);
                       

		}
	
	
	}

	/**
	 * Runs every 5000 ms on the Swing event thread, starting immediately once the startup task has
	 * scheduled it. A lock file sets _isLockPresent. Any other tick goes through handleIPodRescan,
	 * which ends the process if the drive disappears while the not-found dialog is hidden.
	 */
	class LockCheckTask extends java.util.TimerTask
	{
		public void run(){
			if (runOnEventThread(this)) return;
                    	if (ITunesLibrary.consumeLockFile())
			{
				jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_Lock_Found"));
				showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_Locked_By_iTunes"),ResourceBundle.getBundle("ipc/ipodcopy").getString("Please_Wait"));
				_isLockPresent=true;		
			}
			else
			{
	
			   handleIPodRescan();	
			    
			}				
                        }
	}
			//////////////////////////////////////////////////////////////////////////
	/////COPY LISTENER/////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	public void onCopyProgress(CCopyTrackEvent track)
	{
		String name = track.getTrack().name;
		String message = ResourceBundle.getBundle("ipc/ipodcopy").getString("Copying_") + name + "...";
		this.jLabelStatus.setText(message);

		jProgressBar1.setVisible(true);
		jProgressBar1.setMinimum(0);
		jProgressBar1.setMaximum(track.getTrack().total);
		jProgressBar1.setValue(track.getTrack().index);
		
		String message2 = ResourceBundle.getBundle("ipc/ipodcopy").getString("Copying_Song_") + track.getTrack().index +  " " + ResourceBundle.getBundle("ipc/ipodcopy").getString("of") + " " + track.getTrack().total;
		jLabelCopyProgress.setText(message2);
	}
	/**
	 * A copied track event from the copy thread marks the track green and records its state as true.
	 */
	public void onTrackCopied(CCopyTrackEvent ct)
	{
		markTrackCopied(ct);
	}

	/**
	 * Called when one folder's copy thread ends. If folders remain, the next one is popped and
	 * started. Otherwise the UI goes back to the playing or message card and the copy flag clears.
	 * When the option is on, the completion dialog appears after each folder.
	 */
	public void onCopyFinished()
	{
		if (copy_copylist.isEmpty())
		{
		
            jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Copy_Complete"));
			// When audio is playing, the now-playing card is shown instead of the completion
			// message, so the player display is not covered.
			if (_qtw.isPlaying()) {
				showPlayingCard();
			}
			else
			{
				showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("Copy_Complete"),"");
				showBlankerCard();
			}
			resetCopyButton();
			_isCopying=false;
		}
		else
		{
			startCopy();
		}
		
		if (_optForm.getCopyComplete())
		{
		    showCopyCompleteDialog();
		}
		
		

	}

	/**
	 * An error event marks the track with a red cross and records its state as false.
	 */
	public void onCopyFailed(CCopyTrackEvent ct)
	{

		unmarkTrackCopied(ct);
	}

	/**
	 * Each call counts one track against the demo limit and saves the count immediately, so it
	 * survives a restart. Rows are matched by comparing the event's trackId with the row's
	 * dbId value, and every matching row gets the check.
	 */
	private void markTrackCopied(CCopyTrackEvent ct){
		if (_isDemo) 
		{
			_tracksCopied++;
			LicenceManager.saveUsageCount(_tracksCopied);
		}
		for (int i=0;i<jTableTrackList.getRowCount();i++)
		{
			LibraryTrack track = (LibraryTrack)jTableTrackList.getValueAt(i,9);
			long dbId = track.dbId;
			if (ct.getTrack().trackId==dbId)
			{
			    CTrackListRenderer.addGreenCheck(i);                       
			}
		}
		// The state is recorded in the library as well as in the renderer's row marks, which each
		// refreshTrackTable clears and rebuilds.
		ITunesLibrary.setTrackState(ct.getTrack().trackId,true);
	
		jTableTrackList.repaint();
	}

	/**
	 * Mirrors markTrackCopied with a red cross, but a failure does not count against the demo
	 * limit.
	 */
	private void unmarkTrackCopied(CCopyTrackEvent ct)
	{

		for (int i=0;i<jTableTrackList.getRowCount();i++)
		{
		   LibraryTrack track =(LibraryTrack)jTableTrackList.getValueAt(i,9);
                        long dbId = track.dbId;
                        if (ct.getTrack().trackId==dbId)
			{
			    CTrackListRenderer.addRedCross(i);
			}
		}
		ITunesLibrary.setTrackState(ct.getTrack().trackId,false);
		jTableTrackList.repaint();
	}
	
	private void startCopy(){
		
        // Pops one folder. Callers either check that the stack is not empty (onCopyFinished) or
        // have just pushed at least one folder.
        copy.Folder folder = copy_copylist.pop();
		startCopyThread(folder);
	}
	
	/**
	 * Each folder gets its own thread, configured from the current options: save folder, folder
	 * name and mode, artwork saving and track numbering. This window receives its progress,
	 * success, failure and finish events.
	 */
	private void startCopyThread(copy.Folder folder){
		copyThread = new FileCopyThread(folder.items,_optForm.getSaveFolder(),folder.name,folder.mode);
		copyThread.setWithArtwork(_optForm.getSaveAlbumArt());
		copyThread.addListener(this);
		copyThread.setNumbering(_optForm.getUseTrackNumber());
		System.out.println("Starting copy thread...");
		copyThread.start();
		System.out.println("Thread Started.");
		jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Copy_Started"));
	}

	/**
	 * Swaps the button to the pause icons, queues every playable row from the selected row (or the
	 * first row) to the end of the table, starts playback and refreshes the table to mark the
	 * playing row. With 10 rows and row 4 selected, rows 4 to 9 are queued.
	 */
	private void playSelectedTrack()
	{
		URL resource = CTrackListRenderer.class.getResource("media/pause.png");
		if (resource!=null)
		{
			jButtonPlay.setIcon(new javax.swing.ImageIcon(resource));
		}

		resource = CTrackListRenderer.class.getResource("media/pause_over.png");
		if (resource!=null)
		{
			jButtonPlay.setRolloverIcon(new javax.swing.ImageIcon(resource));
		}

		int selectedRow;
		if (jTableTrackList.getSelectedRow() > -1)
		{
			selectedRow = jTableTrackList.getSelectedRow();
		}
		else
		{
			selectedRow = 0;
		}
		// The volume is reapplied from the options each time a queue is built.
		_qtw.setVolume(_optForm.getVolume()/100.0f);
		int rowCount = jTableTrackList.getRowCount();
		// queue every track from the selected row to the end of the list
		for (int i=selectedRow;i<rowCount;i++)
		{
			LibraryTrack track = (LibraryTrack)jTableTrackList.getValueAt(i,9);
			// Tracks flagged both protected and video are left out of the queue. The dialog
			// about them appears at most once per session.
			if (track.protectedFile && track.video)
			{
				if (!_shownCannotPlayProtectedVideo)
				{
					_shownCannotPlayProtectedVideo = true;
					CCannotPlayProtectedVideo dialog = new CCannotPlayProtectedVideo();
					dialog.setLocationRelativeTo(this);
					dialog.setModal(true);
					dialog.setVisible(true);
				}
			}
			else
			{
				TrackInfo info = new TrackInfo();
				info.artist = track.artist;
				info.title = track.title;
				info.path = track.location;
				info.endTime = track.trackLength;
				// The player's track name is the decimal string of dbId. onTrackStarted,
				// onTrackChanged and refreshTrackTable all rely on this same encoding.
				info.trackId = String.valueOf(track.dbId);
				info.visible = track.video;
				if (_qtw!=null)
				{
					_qtw.addTrack(info);
				}
			}
		}
		if (_qtw!=null)
		{
			// This advance call starts the queue. The Next button and onTrackChanged use the same
			// call to move on.
			_qtw.advance();
		}
		refreshTrackTable();
		showPlayingCard();
	}

	private boolean hasPendingPlayback()
	{
		return false;
	}

	/////////////////////////////////////////////////////////////////////////////
	////PLAYER LISTENER//////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	public void onTrackStarted(String trackId)
	{
		// The id string is parsed back to the long dbId that playSelectedTrack encoded. The
		// artwork follows the track only in Show Playing mode.
		long id = Long.valueOf(trackId);
		if (_showAlbumArtPlaying)
		{
			loadArtwork(id);
		}
	}

	/**
	 * Each change counts one play for the track the player names, updates its last-played date and
	 * saves the store. It then advances the queue and refreshes the table, so the play-count
	 * column and the playing mark both update.
	 */
	public void onTrackChanged(String trackId)
	{
		if (_showAlbumArtPlaying)
		{
			// The old image is cleared at once, and onTrackStarted loads the new one.
			jLabelArtwork.setIcon(null);
		}
		int index = ITunesLibrary.indexOfDbId(Long.valueOf(trackId));
		PlayCountStore.incrementPlayCount(index);
		PlayCountStore.updateLastPlayed(index);
		PlayCountStore.save();
		ITunesLibrary.incrementPlayCount(index);
		if (_qtw!=null)
		{
			_qtw.advance();
			refreshTrackTable();
		}
	}

	/**
	 * The queue has run out: the button goes back to the play icons, the playing mark is cleared
	 * and the display returns to the message card. With no mark set, the next Play click builds a
	 * new queue.
	 */
	public void onPlaylistEmpty()
	{
		URL resource = CTrackListRenderer.class.getResource("media/play.png");
		if (resource!=null)
		{
			jButtonPlay.setIcon(new javax.swing.ImageIcon(resource));
		}

		resource = CTrackListRenderer.class.getResource("media/play_over.png");
		if (resource!=null)
		{
			jButtonPlay.setRolloverIcon(new javax.swing.ImageIcon(resource));
		}

		CTrackListRenderer.setPlayingTrack(-1);
		refreshTrackTable();
		showBlankerCard();
	}

	/**
	 * Times are in milliseconds. Remaining time is duration minus position, so a position of 50000
	 * in a 200000 track shows the formatted 50000 and, with a minus sign, the formatted 150000.
	 */
	public void onPosition(String artist, String track, int position, int duration)
	{
		jLabelArtist.setText(artist);
		jLabelTrack.setText(track);
		// The bar is resized to the now-playing panel's width on every update, so it follows
		// window resizes.
		cCustomProgress1.setSize(new Dimension(jPanelCurrentlyPlaying.getWidth(), 11));
		jLabelPlayTime.setText(AppHelper.formatMillis(position));
		jLabelPlayTimeRemaining.setText("-" + AppHelper.formatMillis(duration - position));
		cCustomProgress1.setMaximum(duration);
		cCustomProgress1.setValue(position);
	}

	
	/////////////////////////////////////////////////////////////////////////////
	////TRANSFER LISTENER/////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	
	
	public void onTrackReady(CCopyTrackEvent ct1)
	{
		String name = ct1.getTrack().name;
		String message = ResourceBundle.getBundle("ipc/ipodcopy").getString("Transfering_") + name + "...";
		this.jLabelStatus.setText(message);

		jProgressBar1.setVisible(true);
		jProgressBar1.setMinimum(0);
		jProgressBar1.setMaximum(ct1.getTrack().total);
		jProgressBar1.setValue(ct1.getTrack().index);
		
		String message2 = ResourceBundle.getBundle("ipc/ipodcopy").getString("Transfering_Song_") + ct1.getTrack().index +  " " + ResourceBundle.getBundle("ipc/ipodcopy").getString("of") + " " + ct1.getTrack().total;

		jLabelCopyProgress.setText(message2);

	}
	
	/**
	 * A track added to iTunes gets the same green check as a copied track.
	 */
	public void onTrackTransferred(CCopyTrackEvent ct2){

		markTrackCopied(ct2);
	}

	/**
	 * Mirrors onCopyFinished for transfer_copylist: it pops and starts the next folder, or
	 * finishes and clears _isTransfering. The completion dialog likewise appears after each folder
	 * when its option is on.
	 */
	public void onSyncComplete()
	{
		if (transfer_copylist.isEmpty()) {
			jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Transfer_Complete"));

			if (_qtw.isPlaying()) {
				showPlayingCard();
			}
			else
			{
				showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("Transfer_Complete"),"");
				showBlankerCard();
			}

			resetITunesButton();
			_isTransfering = false;
		} else {

			startTransfer();

		}

		if (_optForm.getCopyComplete()) {
			showCopyCompleteDialog();
		}
	}
	
	public void onTransferFailed(CCopyTrackEvent ct3)
	{
		// Reuses unmarkTrackCopied, so a failed transfer gets the same red cross as a failed copy.
		unmarkTrackCopied(ct3);
	}
	
	
	    private void startTransfer(){
                copy.Folder folder = transfer_copylist.pop();
		startITunesThread(folder);
	}
	    
	    private void startITunesThread(copy.Folder folder)
	    {
                // Unlike the copy thread, the playlist thread gets only the items, the folder name
                // and the mode, with no save folder or artwork options.
                iTunesThread = new PlaylistThread(folder.items,folder.name,folder.mode);
                     
            
		iTunesThread.addListener(this);
		System.out.println("Starting copy thread...");
		iTunesThread.start();
		System.out.println("Thread Started.");
		jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Copy_Started"));
	   }
	    
/**
 * Shows one of the two top cards. Opening search clears the field, sets the divider to 100 px and
 * disables the split pane so the divider cannot be dragged; closing enables it again. Both paths
 * empty the table.
 */
private void setSearchVisible(boolean visible){
		if (visible){
			
			((CardLayout)jPanelTopPanelSlots.getLayout()).show(jPanelTopPanelSlots,"topCardSearch");
			jTextFieldSearchCriteria.setText("");
			jSplitPaneHorizontal.setDividerLocation(100);
			
			
		}else{

			((CardLayout)jPanelTopPanelSlots.getLayout()).show(jPanelTopPanelSlots,"topCardGenreArtistsAlbums");

		}
			jSplitPaneHorizontal.setEnabled(!visible);
	_songsToList.clear();
		refreshTrackTable();
	}
	
	private void runSearch(){
		
	_songsToList.clear();
		// An empty field gives an empty table rather than all tracks. The checkbox limits matching
		// to song names.
		if (!jTextFieldSearchCriteria.getText().equals("")) {
                    _songsToList.addAll(ITunesLibrary.searchTracks(jTextFieldSearchCriteria.getText(),jCheckBoxSearchSongNameOnly.isSelected()));
            }
		refreshTrackTable();	
	}

private void setSearchButtonVisible(boolean visible){
	jButtonSearch.setVisible(visible);
}

private void showSearchSlots()
{
	jPanelTopPanelSlots.setVisible(true);
	// Brings the top slots back at 30% of the pane height, with the search button in its normal
	// look.
	jSplitPaneHorizontal.setDividerLocation(.30);
	resetSearchButton();
}

private void hideTopPanelSlots()
{
	jPanelTopPanelSlots.setVisible(false);
}

private void showSearchCard(){
	((CardLayout)jPanelTopPanelSlots.getLayout()).show(jPanelTopPanelSlots,"topCardSearch");
}

private void showProgressCard(){
            ((CardLayout)jCardProgressAndPlaying.getLayout()).show(jCardProgressAndPlaying,"cardProgress");
}

private void showPlayingCard()
{
	((CardLayout)jCardProgressAndPlaying.getLayout()).show(jCardProgressAndPlaying,"cardPlaying");
}

private void showBlankerCard()
{
	((CardLayout)jCardProgressAndPlaying.getLayout()).show(jCardProgressAndPlaying,"cardBlanker");
}  

	private void loadArtworkDatabase()
	{
		_artworkDB= new ArtworkDatabase(ITunesLibrary.findDrive());
		// The database is opened from the iPod_Control/Artwork folder of the found drive, with the
		// file name ArtworkDB.
		_artworkDB.open(ITunesLibrary.findDrive() + File.separator + "iPod_Control" + File.separator + "Artwork" + File.separator,"ArtworkDB");
		jPanelArtwork.setVisible(_artworkDB.isReady() && _optForm.getShowArtwork());
	}
	
	private void setArtworkVisible(boolean visible)
	{
		_optForm.setShowArtwork(visible);
		// The panel shows only if the database is ready, even when visible is true, while the
		// option is stored exactly as asked. The arrow icon follows the requested state.
		jPanelArtwork.setVisible(_artworkDB.isReady()&& visible);
		URL resource;
		if (visible)
		{
		    resource = CTrackListRenderer.class.getResource("media/Green Arrow Down 16 d g.gif");
		}
		else
		{
		    resource = CTrackListRenderer.class.getResource("media/Green Arrow Up 16 d g.gif");
		}

		 jLabelShowHideArtworkArrow.setIcon(new ImageIcon(resource));
	}
	
	/**
	 * With rows selected, it shows art for the first selected row. With none selected but a real
	 * album chosen, it shows art for the first listed row. Otherwise it shows the placeholder. Any
	 * exception leaves the current image as it is.
	 */
	private void loadArtworkForSelection()
	{
            try
        {

                        if (jTableTrackList.getSelectedRowCount()>0) {
			    int index = jTableTrackList.getSelectedRow();
                            if(index != -1) {
                                LibraryTrack track = (LibraryTrack)jTableTrackList.getValueAt(index,9);
                                loadArtwork(track.dbId);
                            } else if (!jListAlbums.getSelectionModel().isSelectedIndex(0) &&
                                    jTableTrackList.getRowCount()>0) {
                                // get the first item from the search result
                                LibraryTrack track = (LibraryTrack) jTableTrackList.getValueAt(0, 9);
                                if(track!=null)
                                    loadArtwork(track.dbId);
                                }

                        } else if(jListAlbums.getSelectedIndices().length > 0 &&
                                    !jListAlbums.getSelectionModel().isSelectedIndex(0)) {
                            if (jTableTrackList.getRowCount() > 0) {
                                // get the first item from the search result
                                LibraryTrack track =
                                (LibraryTrack)jTableTrackList.getValueAt(0, 9);
                                loadArtwork(track.dbId);
                            }
                        }
                else {
                            showNoArtwork();
                    }
		}
        catch(Exception e)
        {
            
        }
	}
	
	private void showArtworkForPlaying()
	{
	    
                try 
		{
			if (_qtw!=null)
			{				
                String trackId = _qtw.getCurrentTrackId();
                // A null id from the player means nothing is loaded, so the placeholder is shown.
                if (trackId==null) showNoArtwork();
                else loadArtwork(Long.valueOf(trackId).longValue());
    }
		}
		catch (Exception e)
		{
			
		}
	    
	    
	}
	
	/**
	 * Artwork is looked up by track id. _currentArtworkTrackId keeps that id only when an image was
	 * found; otherwise it is -1, which disables the save menu item.
	 */
	private void loadArtwork(long trackId)
	{
            // Returns before touching the database when the option is off or no database exists
            // yet.
            if(!_optForm.getShowArtwork()) return;
            else if(_artworkDB == null) return;
            
		try
		{
			if (!_artworkDB.isReady()) return;
			_currentArtwork = _artworkDB.getArtwork(trackId);
                        	
			if (_currentArtwork!=null) 
			{
				_currentArtworkTrackId=trackId;
				rescaleArtwork();
			}
			else
			{
                            showNoArtwork();
                            _currentArtworkTrackId=-1;
                        }
		}
		catch (Exception e)
		{
		    
		}
	}
	
	/**
	 * The placeholder goes through the same rescale path as real art but does not change
	 * _currentArtworkTrackId. loadArtwork sets that to -1 itself after calling this.
	 */
	private void showNoArtwork()
	{
		
		try
		{
                    _currentArtwork = ImageIO.read(getClass().getResource("/ipc/media/noart.gif"));
                    rescaleArtwork();
		}
		catch(Exception e)
		{
		    
		}
		
	}
	
	private void rescaleArtwork()
	{
		try
		{
			if (_currentArtwork==null) return;
			// A width of -1 makes getScaledInstance keep the aspect ratio, so a 300 x 200 image in
			// a label 100 px high is drawn 150 x 100.
			Image img = _currentArtwork.getScaledInstance(-1,jLabelArtwork.getHeight(),Image.SCALE_SMOOTH);
		        if (img != null) {
			    	jLabelArtwork.setIcon(new ImageIcon(img));
		        }
		 
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * The chooser is in directories-only mode. Nothing is saved unless the user approves a
	 * directory. The file name is the artist with '/' removed plus ".png", or the
	 * current time in milliseconds when the artist is empty. An existing file is never
	 * overwritten.
	 */
	public void saveArtworkFile()
	{
            if (_currentArtworkTrackId==-1) return;
		int result = jFileChooserArtSave.showOpenDialog(this);
		
		File dir = jFileChooserArtSave.getSelectedFile();
		if (result != javax.swing.JFileChooser.APPROVE_OPTION || dir == null) return;
		String chosenPath = dir.getAbsolutePath();

		if (chosenPath == null) return;
		if (chosenPath.equals("")) return;
		

		int[] indices = jTableTrackList.getSelectedRows();
            
		// The image is read again from the database for the saved track id, instead of reusing
		// _currentArtwork, and cast to BufferedImage for ImageIO.
		BufferedImage bi = (BufferedImage)_artworkDB.getArtwork(_currentArtworkTrackId);

                // The name is read from the track's album field. "Greatest Hits" gives "Greatest
                // Hits.png", and "A/B" gives "AB.png" once the slash is removed below.
                String artistName = ITunesLibrary.getTrackById(_currentArtworkTrackId).album;

                if (bi==null) return;
		
                String saveName;
                if (artistName==null || artistName.equals("")) saveName = String.valueOf((new GregorianCalendar().getTimeInMillis()));
                else saveName = artistName;

		File saveFile = new File(dir + File.separator + saveName.replaceAll("/","") + ".png");
                if(bi != null )	if(saveFile != null && !saveFile.exists())
                try {
                    ImageIO.write(bi, "PNG", saveFile);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
		
	}
        
         
//////////////////////////////////////////////////////
/////OPTIONS LISTENER/////////////////////////////////
//////////////////////////////////////////////////////
//////////////////////////////////////////////////////

	public void onOptionsSaved(COptionsChangedEvent evt)
	{
		// Applies the genre browsing option and reselects the genre All row, which runs the browse
		// cascade again.
		jPanelGenreSet.setVisible(evt.BrowseByGenere);
		
		jListGenre.setSelectedIndex(0);
	}

	public void onOptionsReset(COptionsChangedEvent evt)
	{
		// refreshTrackTable reads the options it depends on again, such as the DRM highlight, so a
		// reset shows at once.
		refreshTrackTable();
	}
	public void onOptionsLoaded(COptionsChangedEvent evt)
	{
		// setArtworkVisible reads _artworkDB, so this handler needs loadArtworkDatabase to have
		// run first.
		setArtworkVisible(evt.ShowAlbumArt);		
	}

	public void onOptionsUpdated(COptionsChangedEvent evt)
	{
		if (_qtw!=null)
		{
                    // Volume changes reach the player immediately, with the same
                    // percent-to-fraction conversion used at startup.
                    float newvolume = evt.Volume/100.0f;
                    _qtw.setVolume(newvolume);
		}
	}

/**
 * Switches the main card to music and restores the music toolbar: play controls, search, copy and
 * iTunes are shown, Back and iPhoto are hidden, and both view buttons get their normal icons.
 */
private void showMusicView()
{
    ((CardLayout)jPanelMain.getLayout()).show(jPanelMain, "cardMusic");
    jLabelStatus.setText("");
    jButtonGames.setIcon(new ImageIcon(CTrackListRenderer.class.getResource("media/games.png")));
    jButtonPhotos.setIcon(new ImageIcon(CTrackListRenderer.class.getResource("media/photos.png")));
    jPanelMusicControlls.setVisible(true);
    jButtonBackToMusic.setVisible(false);
    jButtonSearch.setVisible(true);
    jButtonCopy.setVisible(true);
    jButtoniTunes.setVisible(true);
    jButtoniPhoto.setVisible(false);
    
}

private void showGamesView()
{
        ((CardLayout)jPanelMain.getLayout()).show(jPanelMain, "cardGames");
	jButtonSearch.setVisible(false);
        jButtonGames.setIcon(new ImageIcon(CTrackListRenderer.class.getResource("media/games_over.png")));
        jButtonPhotos.setIcon(new ImageIcon(CTrackListRenderer.class.getResource("media/photos.png")));
	jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Viewing_Games_On_iPod"));
	jPanelMusicControlls.setVisible(false);
	jButtonBackToMusic.setVisible(true);
	jButtoniPhoto.setVisible(false);
	// Games are read from the drive only while the browser has none, under a wait cursor, and the
	// read runs on the calling thread.
	if (!gamesBrowser1.hasGames())
	{
		setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
		gamesBrowser1.loadGamesFrom(ITunesLibrary.findDrive());
		setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
	}
}

/**
 * Unlike games, albums are reloaded on every visit. Copy stays visible for photos, and iTunes is
 * swapped for the iPhoto button.
 */
private void showPhotosView()
{
    ((CardLayout)jPanelMain.getLayout()).show(jPanelMain, "cardPhotos");
	jButtonSearch.setVisible(false);
        jButtonPhotos.setIcon(new ImageIcon(CTrackListRenderer.class.getResource("media/photos_over.png")));
        jButtonGames.setIcon(new ImageIcon(CTrackListRenderer.class.getResource("media/games.png")));
	jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Viewing_Photos_On_iPod"));
	jPanelMusicControlls.setVisible(false);
	jButtonBackToMusic.setVisible(true);
	jButtonCopy.setVisible(true);
	jButtoniTunes.setVisible(false);
	jButtoniPhoto.setVisible(true);
        photoBrowser1.loadAlbums();
}

/**
 * All selected games go into one folder named "Games From iPod" in games mode. The demo cap is
 * then checked against the item count of the whole stack.
 */
private boolean prepareGamesCopy(CopyStack copylist)
{
	GameInfo[] gameinfos = gamesBrowser1.getSelectedGames();
	
	copy.Folder folder = new copy.Folder("Games From iPod");
	folder.mode = CopyMode.MODE_GAMES;
	for (int i = 0; i < gameinfos.length; i++)
	{
		folder.items.add(gameinfos[i]);
	}

	copylist.push(folder);

	if (_isDemo && (_tracksCopied > COPY_LIMIT || copylist.getItemCount()>COPY_LIMIT || 
	                            copylist.getItemCount()+_tracksCopied>COPY_LIMIT))
    {
		CDemoExceedFrame request = new CDemoExceedFrame(COPY_LIMIT,_tracksCopied);
		request.setLocationRelativeTo(this);
		request.show();				
		return false;
    }
	return true;
}

/**
 * Resumes a job that was waiting for game preparation. Code 2 continues the copy path and code 1
 * the iTunes path, the same values that toggleCopy and toggleITunesTransfer pass to GameZipper. In
 * both cases the button is enabled again and the progress card is shown.
 */
public void onProgress(int code)
{
	if (code==2) 
	{
		showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("Preperation_Complete"),"");
		showCopyCancelButton();
		jButtonCopy.setEnabled(true);
		_isCopying=true;
		startCopy();
	}
	
	else if (code==1)
	{
		showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("Preperation_Complete"),"");
		showITunesCancelButton();
		jButtoniTunes.setEnabled(true);
		_isTransfering=true;
		startTransfer();
	}
	showProgressCard();
}


/**
 * One folder named after the selected album, in photos mode, holding the browser's selected
 * photos. This path has no demo check.
 */
private boolean preparePhotosCopy(CopyStack copylist)
{
    copy.Folder folder = new copy.Folder(photoBrowser1.getSelectedAlbumName());
    folder.mode = CopyMode.MODE_PHOTOS;
    folder.items = photoBrowser1.getSelectedPhotos();
    copylist.push(folder);
    return true;
}

private void startPhotoCopy(copy.Folder folder)
{

    // Progress comes back through onPhotoStarted, onExportComplete and onFinished, because this
    // window is the importer's listener.
    photoThread = new PhotoImporter(folder.items,folder.name);
    photoThread.addListener(this);
    System.out.println("Starting copy thread...");
    photoThread.start();
    System.out.println("Thread Started.");
    jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Copy_Started"));
}

    public void onPhotoStarted(ImportProgress aMessage)
    {
    
    // Builds the status text from the bundle's prefix, the index, "of" and the count: index 3 of
    // count 12 reads prefix, 3, of, 12. The same text goes to the status bar and above the
    // progress bar.
    String message1 = ResourceBundle.getBundle("ipc/ipodcopy").getString("Preparing_Photo");
    String message2 = String.valueOf(aMessage.index); 
    String subtexta = message1 + message2;
    String message3 = " " + ResourceBundle.getBundle("ipc/ipodcopy").getString("of") + " "; 
    String subtextb = subtexta + message3;
    String subtextc = subtextb + String.valueOf(aMessage.count); 
    jLabelStatus.setText(subtextc);
    
    jProgressBar1.setVisible(true);
    jProgressBar1.setMinimum(0);
    jProgressBar1.setMaximum(aMessage.count);
    jProgressBar1.setValue(aMessage.index);
    
    jLabelCopyProgress.setText(subtextc);
        
    }

    public void onPhotoSaved(ImportProgress aMessage)
    {
        
    }

    public void onExportComplete()
    {

        showProgressCard();
        // The bar switches to indeterminate mode for the import step, and onFinished turns that
        // off again.
        jProgressBar1.setIndeterminate(true);
        jLabelCopyProgress.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Transfering_Photos_into_iPhoto"));
    }

    /**
     * Restores the iPhoto button look. It returns to the now-playing card when audio is running,
     * and otherwise shows the completion message.
     */
    public void onFinished()
    {
        jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Transfer_Complete"));
        jProgressBar1.setIndeterminate(false);
        resetIPhotoButton();
        if (_qtw.isPlaying()) {
            showPlayingCard();
        }
        else
        {
            showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("Transfer_Complete"),"");
            showBlankerCard();
        }
    }

    public void onPhotoFailed(ImportProgress aMessage)
    {
    }

/**
 * Builds playlist-mode folders from one of three sources, checked in order: the selected rows, the
 * whole search result when the search panel is showing, or each selected source entry. Each branch
 * adds items in reverse of display order: selected rows 2, 5, 7 become items 7, 5, 2, and a
 * playlist A, B, C becomes C, B, A. The demo cap is checked last.
 */
private boolean prepareSelectionCopy(CopyStack copylist)
{
	String folder;
    _isCopyingAll = false;
    
    
    
    if (!jTableTrackList.getSelectionModel().isSelectionEmpty())
    {
    	// Selected rows keep the playlist name as their folder only when a playlist is the source
    	// and the save-as-artist/album option is off. Otherwise the folder is Library.
    	if (!jListSources.getSelectionModel().isSelectedIndex(0) && !_optForm.getPlaylistSaveAsArtistAlbum())
    	{
    		folder = (String)jListSources.getSelectedValue();
    	}
    	else
    	{
    		folder = new String("Library");
    	}

    	copy.Folder folderObject = new copy.Folder(folder);
    	folderObject.mode=CopyMode.MODE_PLAYLIST;
    	
	
		int[] selectedRows = jTableTrackList.getSelectedRows();
		for (int i=0;i < selectedRows.length;i++)
		{
		    folderObject.items.add(
		
			
			jTableTrackList.getValueAt(
				selectedRows[
				selectedRows.length - 1 - i
				],9
				 )
			);
			
		}
		
		copylist.push(folderObject);
		
		
    } else if (jPanelSearch.isShowing()) {
    	// With the option on, the search text in upper case is offered as the playlist name, and
    	// whatever name the dialog returns becomes the folder name.
    	if (_optForm.getSearchResultsAsPlaylists())
    	{
            String playListName = jTextFieldSearchCriteria.getText().toUpperCase();
    		CPlaylistName nameForm = new CPlaylistName();
    		nameForm.setModal(true);
    		nameForm.setLocationRelativeTo(this);
    		nameForm.setPlaylistName(playListName);
    		nameForm.setVisible(true);
    		playListName=nameForm.getPlaylistName();
    		folder=playListName;
    		
    	}
    	else
    	{
    		folder="Library";
    	}
    	
    	copy.Folder folderObject = new copy.Folder(folder);
    	folderObject.mode=CopyMode.MODE_PLAYLIST;
    	
		for (int i=0;i<jTableTrackList.getRowCount();i++) {
		    folderObject.items.add(jTableTrackList.getValueAt(jTableTrackList.getRowCount()-i-1,9));
		}

		copylist.push(folderObject);
    }else{
        	ArrayList sourcelist = new ArrayList();
		sourcelist = new ArrayList(Arrays.asList(jListSources.getSelectedValues()));

		for (Iterator sourceIt = sourcelist.iterator(); sourceIt.hasNext();) {
		    Object source = sourceIt.next();
                    folder = (String)source;
		    // Library copies what the table shows, which is the browse filter result. A playlist
		    // entry copies its full track list from ITunesLibrary, whatever the table shows.
		    if (folder.equals("Library")) {
		
                        copy.Folder folderObject = new copy.Folder("Library");
                        folderObject.mode=CopyMode.MODE_PLAYLIST;

		        for (int h=0;h<jTableTrackList.getRowCount();h++) {
		            folderObject.items.add(jTableTrackList.getValueAt(jTableTrackList.getRowCount()-h-1,9));
		        }

                        copylist.push(folderObject);

		    } else {
                        ArrayList folderlist = ITunesLibrary.getPlaylistTracks(folder);
                        // The tracks are read under the playlist's real name before the folder is
                        // renamed to Library.
                        if (_optForm.getPlaylistSaveAsArtistAlbum()) {
                            folder = "Library";
                        }

                        copy.Folder folderObject = new copy.Folder(folder);
                        folderObject.mode=CopyMode.MODE_PLAYLIST;

                        for (Iterator  trackIt = folderlist.iterator(); trackIt.hasNext();) {
                            folderObject.items.add(0,trackIt.next());
                        }

    		        copylist.push(folderObject);

		    }
		}
        }
   
    // With COPY_LIMIT at 40, 30 already copied plus a 12-item job gives 42. The limit dialog then
    // appears and the method returns false, so the caller starts nothing.
    if (_isDemo && (_tracksCopied > COPY_LIMIT || copylist.getItemCount()>COPY_LIMIT || 
                            copylist.getItemCount()+_tracksCopied>COPY_LIMIT))
    {
		CDemoExceedFrame request = new CDemoExceedFrame(COPY_LIMIT,_tracksCopied);
		request.setLocationRelativeTo(this);
		request.show();				
		return false;
    }
    
    return true;
}


/**
 * Modal. Ticking do-not-show-again turns the completion option off, while leaving it unticked
 * keeps the current setting.
 */
private void showCopyCompleteDialog()
{
    CCopyComplete dialog = new CCopyComplete();
    dialog.setModal(true);
    dialog.setLocationRelativeTo(this);
    dialog.setVisible(true);
    if (dialog.doNotShowAgain)
    {
        _optForm.setCopyComplete(!dialog.doNotShowAgain);
    }



}

	/**
	 * Sums size and duration over the selected rows only, then shows the selected count, duration
	 * and size. With no selection, the status bar keeps its previous text.
	 */
	private void updateSelectionStatus()
	{
		_selectedTotalSize=0;
		_selectedTotalDuration=0;
		int[] indices;
		if (jTableTrackList.getSelectedRowCount()>0)
		{
			indices = jTableTrackList.getSelectedRows();
			for (int i=0;i<indices.length;i++)
			{	
				_selectedTotalSize+= ((LibraryTrack)jTableTrackList.getValueAt(indices[indices.length - 1 - i],9)).fileSize;
				_selectedTotalDuration+= ((LibraryTrack)jTableTrackList.getValueAt(indices[indices.length - 1 - i],9)).trackLength;
			}
 
			jLabelStatus.setText(jTableTrackList.getSelectedRowCount() + ResourceBundle.getBundle("ipc/ipodcopy").getString("_songs_selected") + 
                        AppHelper.formatDuration(_selectedTotalDuration) + AppHelper.formatBytes(_selectedTotalSize));
		}
	}


    /**
     * Four outcomes. If the drive is gone and the not-found dialog is showing, it tries a refresh
     * and reloads on success. If the drive is gone and the dialog is hidden, the process exits
     * with status 1. If the drive is present and either the dialog is showing or a lock was seen,
     * it reloads the library and clears the lock flag. Otherwise it does nothing.
     */
    private void handleIPodRescan() {
        if (!ITunesLibrary.isDriveMounted()) {
            jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_rescan_initiated"));
            jLabelStatus.repaint();
            showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_not_connected"),ResourceBundle.getBundle("ipc/ipodcopy").getString("Looking_for_iPod"));

            if ((_iPodNotFound != null) && (_iPodNotFound.isVisible())) {

                if (ITunesLibrary.refresh()) {
                    loadLibrary();
                    jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_information_updated"));
                    _iPodNotFound.setVisible(false);
                    showDisplayMessage("","");

                    if (_isDemo) {
                        CDemoExceedFrame request = new CDemoExceedFrame(COPY_LIMIT,_tracksCopied);
                        request.setLocationRelativeTo(this);
                        request.show();
                    }
                }

            } else {
                System.exit(1);
            }

        } else if (((_iPodNotFound != null) && (_iPodNotFound.isVisible())) || (_isLockPresent)) {
            loadLibrary();
            jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_information_updated"));
            _iPodNotFound.setVisible(false);
            showDisplayMessage("","");
            _isLockPresent=false;
            if (_isDemo) {
                CDemoExceedFrame request = new CDemoExceedFrame(COPY_LIMIT,_tracksCopied);
                request.setLocationRelativeTo(this);
                request.show();
            }
        }
    }

	private boolean checkIPodReady()
	{
		if (!ITunesLibrary.isDriveMounted())
		{
			jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_Not_Found"));
			if (_iPodNotFound != null) 
			{
				if (!_iPodNotFound.isVisible())	showIPodNotFound();
			}
			return false;
		}
		else if (!ITunesLibrary.isValid())
		{
			jLabelStatus.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_Database_Read_Error__Wait_for_retry"));
			showDisplayMessage(ResourceBundle.getBundle("ipc/ipodcopy").getString("iPod_Database_Read_Error"),ResourceBundle.getBundle("ipc/ipodcopy").getString("Wait_for_retry"));
			return false;
		}
		else
		{
			
			return true;
		}
	}
	
	public void seekPlayer(int positionMillis)
	{
		_qtw.seek(positionMillis);
	}
        
        private javax.swing.ButtonGroup buttonGroupArtworkShowMode;
        private CCustomProgress cCustomProgress1;
        private GamesBrowser gamesBrowser1;
        private javax.swing.JButton jButtonBackToMusic;
        private javax.swing.JButton jButtonCopy;
        private javax.swing.JButton jButtonGames;
        private javax.swing.JButton jButtonHelp;
        private javax.swing.JButton jButtonNext;
        private javax.swing.JButton jButtonOptions;
        private javax.swing.JButton jButtonPhotos;
        private javax.swing.JButton jButtonPlay;
        private javax.swing.JButton jButtonSearch;
        private javax.swing.JButton jButtonSearchClear;
        private javax.swing.JButton jButtonSearchClose;
        private javax.swing.JButton jButtonSearchiTunes;
        private javax.swing.JButton jButtoniPhoto;
        private javax.swing.JButton jButtoniTunes;
        private javax.swing.JPanel jCardProgressAndPlaying;
        private javax.swing.JCheckBox jCheckBoxSearchSongNameOnly;
        private javax.swing.JFileChooser jFileChooserArtSave;
        private javax.swing.JLabel jLabel1;
        private javax.swing.JLabel jLabel2;
        private javax.swing.JLabel jLabelAlbums;
        private javax.swing.JLabel jLabelArtist;
        private javax.swing.JLabel jLabelArtwork;
        private javax.swing.JLabel jLabelCopyProgress;
        private javax.swing.JLabel jLabelDisplayBottomLine;
        private javax.swing.JLabel jLabelDisplayTopLine;
        private javax.swing.JLabel jLabelGenre;
        private javax.swing.JLabel jLabelPlayTime;
        private javax.swing.JLabel jLabelPlayTimeRemaining;
        private javax.swing.JLabel jLabelShowHideArtworkArrow;
        private javax.swing.JLabel jLabelStatus;
        private javax.swing.JLabel jLabelTrack;
        private javax.swing.JList jListAlbums;
        private javax.swing.JList jListArtists;
        private javax.swing.JList jListGenre;
        private javax.swing.JList jListSources;
        private javax.swing.JMenuItem jMenuItemHideArtwork;
        private javax.swing.JMenuItem jMenuItemSaveArtwork;
        private javax.swing.JPanel jPanel1;
        private javax.swing.JPanel jPanel2;
        private javax.swing.JPanel jPanel3;
        private javax.swing.JPanel jPanel4;
        private javax.swing.JPanel jPanelAlbumSet;
        private javax.swing.JPanel jPanelArtistSet;
        private javax.swing.JPanel jPanelArtwork;
        private javax.swing.JPanel jPanelBlanker;
        private javax.swing.JPanel jPanelControlBar;
        private javax.swing.JPanel jPanelCopySpacerLeft;
        private javax.swing.JPanel jPanelCopySpacerRight;
        private javax.swing.JPanel jPanelCurrentlyPlaying;
        private javax.swing.JPanel jPanelGenreArtistAlbum;
        private javax.swing.JPanel jPanelGenreSet;
        private javax.swing.JPanel jPanelLayout;
        private javax.swing.JPanel jPanelLeftSide;
        private javax.swing.JPanel jPanelMain;
        private javax.swing.JPanel jPanelMainMusic;
        private javax.swing.JPanel jPanelMusicControlls;
        private javax.swing.JPanel jPanelPlayProgressTimes;
        private javax.swing.JPanel jPanelProgress;
        private javax.swing.JPanel jPanelSearch;
        private javax.swing.JPanel jPanelSpacer;
        private javax.swing.JPanel jPanelSpacer1;
        private javax.swing.JPanel jPanelStatusBar;
        private javax.swing.JPanel jPanelTopPanelSlots;
        private javax.swing.JPanel jPanellayoutPanel;
        private javax.swing.JPopupMenu jPopupMenuAlbumArt;
        private CCustomProgress jProgressBar1;
        private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemShowPlaying;
        private javax.swing.JRadioButtonMenuItem jRadioButtonMenuItemShowSelected;
        private javax.swing.JScrollPane jScrollPaneAlbums;
        private javax.swing.JScrollPane jScrollPaneArtists;
        private javax.swing.JScrollPane jScrollPaneGenre;
        private javax.swing.JScrollPane jScrollPaneSources;
        private javax.swing.JScrollPane jScrollPaneTrackList;
        private javax.swing.JSeparator jSeparator1;
        private javax.swing.JSplitPane jSplitPane1;
        private javax.swing.JSplitPane jSplitPaneHorizontal;
        private javax.swing.JTable jTableTrackList;
        private javax.swing.JTextField jTextFieldSearchCriteria;
        private PhotoBrowser photoBrowser1;
        // End of variables declaration

}
