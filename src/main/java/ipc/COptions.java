/*
 * Shows a fixed-size Swing window whose widgets hold the program's options. At construction it
 * loads them from a properties file under the user's home Library/Preferences folder, and it
 * writes all eleven keys back whenever a setter, a folder choice or an accepted close runs
 * saveProperties. The getters read live widget state, not the file. Mouse clicks on the genre, DRM
 * and artwork boxes, and drags of the volume slider, are passed at once to registered
 * OptionsChangedListener objects, each kind through its own callback; the other boxes notify no
 * one. Closing, by OK or by the window button, succeeds only when the save folder is user.home or
 * lies inside it, and then hides the frame rather than disposing it. The constructor's order
 * matters: widgets must exist before loading, the default folder is set before a saved one may
 * replace it, and loadProperties records the path saveProperties writes to.
 */
package ipc;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class COptions extends JFrame {
    
    /** Get the highlight songs with DRM option */
    public boolean getHighlightDRM() {
        // Like every getter here, this reads the checkbox as shown now, so a change the user has
        // made but nothing has saved yet is already reported.
        return jCheckBoxHighlightDRM.isSelected();
    }
    
    /** Get the use track number in file names option */
    public boolean getUseTrackNumber() {
        return jCheckBoxUseTrackNumber.isSelected();
    }
    
    /** Get the search results as playlist selection option */
    public boolean getSearchResultsAsPlaylists() {
        return jCheckBoxSearchResultsAsPlaylists.isSelected();
    }

    /** Get the save playlists in artist/album folders option */
    public boolean getPlaylistSaveAsArtistAlbum() {
        return jCheckBoxPlaylistSaveAsArtistAlbum.isSelected();
    }
    
    /** Get the browse by genere view selection option */
    public boolean getBrowseGenere() {
        return jCheckBoxBrowseGenere.isSelected();
    }
    
    /** Get the show artwork view selection option */
    public boolean getShowArtwork() {
        return jCheckShowArtwork.isSelected();
    }
    
    /** Set the show artwork view selection option */
    public void setShowArtwork(boolean showArtwork) {
        // Calling setSelected does not run the box's mouse handler, so this updates the box and
        // rewrites the file but sends no album-art event to listeners.
        jCheckShowArtwork.setSelected(showArtwork);        
        saveProperties();        
    }
    

    /** Get the save folder path */
    public String getSaveFolder() {
        // Returns the field text as it stands; the user.home check is applied only when the window
        // is closed, not here.
        return jTextFieldSaveFolder.getText();
    }
    
    /** Get the playback volume */
    public int getVolume() {
        // The slider keeps JSlider's default range of 0 to 100, so the result lies in that range;
        // it is 100 until a saved value replaces it.
        return jSlider1.getValue();
    }
    
    /** Get the ask iTunes check box value */
    public  boolean getAskiTunes() {
        return jCheckBoxAskiTunes.isSelected();        
    }
    
    /** Set the ask iTunes check box value */
    public  void setAskiTunes( boolean value ) {
        // saveProperties rewrites the whole file from all widgets, so this also stores any other
        // option changed since the last save.
        jCheckBoxAskiTunes.setSelected(value);        
        saveProperties();
    }
    
    /** Get the save album art check box value */
    public boolean getSaveAlbumArt() {
        return jCheckBoxSaveAlbumArt.isSelected();
    }
    
    /** Get the copy complete message check box value */
    public boolean getCopyComplete() {
        return jCheckBoxCopyComplete.isSelected();
    }
    
    /** Set the copy complete message check box value */
    public  void setCopyComplete( boolean value ) {
        // As with setAskiTunes, the box changes without a listener event and the whole options
        // file is rewritten.
        jCheckBoxCopyComplete.setSelected(value);        
        saveProperties();
    }
    
    /** Constructor */
    public COptions() {
        // Each widget must exist before loadProperties sets it, so initComponents comes first.
        initComponents();
        // Setting the default before loading lets a non-empty saved savePath replace it, while a
        // missing or empty one leaves this default in place.
        setDefaultSaveFolder();        
        loadProperties();       
        // Every key saveProperties writes is rebuilt from the widgets, which already hold the
        // loaded values, so saving works from this fresh object.
        _properties = new Properties();
        // The list is created only after loading; that is still in time because setSelected runs
        // no mouse handler and a slider setValue from code is not adjusting, so no fire method
        // runs during loadProperties.
        _changeListeners = new ArrayList();
        // The invalid-path warning stays hidden until validateAndClose rejects a path.
        jLabelInvalid.setVisible(false);
    }
    
    private void setDefaultSaveFolder() {
        // For a user.home of /home/u this builds /home/u/Desktop/iPod Content with the platform
        // separator; the folder is not created here.
        String defaultDir = System.getProperty("user.home") + File.separator;
        defaultDir += "Desktop" + File.separator;
        defaultDir += "iPod Content";
        jTextFieldSaveFolder.setText( defaultDir );        
    }
    
    /** Add a change listener */
    public synchronized void addChangeListener(OptionsChangedListener 
      listener) {
        // Add, remove and all four fire methods synchronize on this frame, so another thread
        // cannot change the list while an event is being delivered.
        _changeListeners.add(listener);
    }
    
    /** Remove a change listener */
    public synchronized void removeChangeListener(OptionsChangedListener 
      listener) {
        // Removes the first entry equal to listener; a listener added twice is called twice per
        // event and must be removed twice.
        _changeListeners.remove(listener);
    }
    
    /** Fire off the show browse by genere changed event to listeners */
    private synchronized void fireBrowseByGenereChanged(boolean browseGenere) {
        // dispatch event
        COptionsChangedEvent event = new COptionsChangedEvent(this);
        // Only BrowseByGenere is set; the other fields keep false and 0, so listeners must tell
        // which option changed by the callback, here onOptionsSaved, not by the fields.
        event.BrowseByGenere = browseGenere;
        // fire off the event
        Iterator i = _changeListeners.iterator();
        // Listeners are called in the order they were added, on the thread that fired, which for a
        // click is the Swing event thread.
        while( i.hasNext() ) {
            OptionsChangedListener l = (OptionsChangedListener)i.next();
            l.onOptionsSaved(event);
        }
    }
    
    /** Fire off the show drm protection changed event to listeners */
    private synchronized void fireProtectionChanged(boolean showProtection) {
        // dispatch event
        COptionsChangedEvent event = new COptionsChangedEvent(this);
        // Only ShowProtection is set; this option reaches listeners through onOptionsReset.
        event.ShowProtection = showProtection;
        // fire off the event
        Iterator i = _changeListeners.iterator();
        while( i.hasNext() ) {
            OptionsChangedListener l = (OptionsChangedListener)i.next();
            l.onOptionsReset(event);
        }
    }

    /** Fire off the show album art changed event to listeners */
    private synchronized void fireShowAlbumArtChanged( boolean show ) {
        // dispatch event
        COptionsChangedEvent event = new COptionsChangedEvent(this);
        // Only ShowAlbumArt is set; this option reaches listeners through onOptionsLoaded.
        event.ShowAlbumArt = show;
        // fire off the event
        Iterator i = _changeListeners.iterator();
        while( i.hasNext() ) {
            OptionsChangedListener l = (OptionsChangedListener)i.next();
            l.onOptionsLoaded(event);
        }
    }

    /** Fire off the volume changed event to listeners */
    private synchronized void fireVolumeChanged( int value ) {
        // dispatch event
        COptionsChangedEvent event = new COptionsChangedEvent(this);
        // Only Volume is set, e.g. a drag to 40 sends Volume 40 with every boolean false; it
        // reaches listeners through onOptionsUpdated.
        event.Volume = value;
        // fire off the event
        Iterator i = _changeListeners.iterator();
        while( i.hasNext() ) {
            OptionsChangedListener l = (OptionsChangedListener)i.next();
            l.onOptionsUpdated(event);
        }
    }
    
    /**
     * Builds every widget, its handlers and the nested GroupLayouts; the selections and slider
     * value set here are the defaults that loadProperties keeps for any key the file lacks.
     */
    private void initComponents() {//GEN-BEGIN:initComponents_1
        jFileChooser1 = new JFileChooser();
        jPanelSaveMusic = new JPanel();
        jLabel2 = new JLabel();
        jTextFieldSaveFolder = new JTextField();
        jButtonBrowse = new JButton();
        jCheckBoxPlaylistSaveAsArtistAlbum = new JCheckBox();
        jCheckBoxSearchResultsAsPlaylists = new JCheckBox();
        jCheckBoxUseTrackNumber = new JCheckBox();
        jLabelInvalid = new JLabel();
        jCheckBoxSaveAlbumArt = new JCheckBox();
        jCheckBoxCopyComplete = new JCheckBox();
        jPanelGeneral = new JPanel();
        jCheckBoxAskiTunes = new JCheckBox();
        jCheckBoxBrowseGenere = new JCheckBox();
        jCheckBoxHighlightDRM = new JCheckBox();
        jCheckShowArtwork = new JCheckBox();
        jPanelVolume = new JPanel();
        jSlider1 = new JSlider();
        jPanelMisc = new JPanel();
        jButtonOK = new JButton();
        jButtonAbout = new JButton();

        // Each visible text comes from the ipc/ipodcopy resource bundle; ResourceBundle throws
        // MissingResourceException if the bundle or a key is absent, which would stop
        // construction.
        jFileChooser1.setDialogTitle(ResourceBundle.getBundle("ipc/ipodcopy").getString("Select_Folder_To_Save_Music"));
        // Files cannot be selected in this chooser, only folders.
        jFileChooser1.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        setName(ResourceBundle.getBundle("ipc/ipodcopy").getString("optionsFrame"));
        setResizable(false);
        // The window closes only through validateAndClose, which keeps it open on a rejected path.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Both the window button and OK end in validateAndClose, so both ways of closing apply the
        // same user.home check.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                onWindowClosing(evt);
            }
        });

        jPanelSaveMusic.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ResourceBundle.getBundle("ipc/ipodcopy").getString("Save_Music")));
        jPanelSaveMusic.setMinimumSize(new java.awt.Dimension(350, 100));
        jPanelSaveMusic.setPreferredSize(new java.awt.Dimension(350, 100));
        jLabel2.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Music_Save_Folder..."));

        jButtonBrowse.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Browse"));
        // A mouse click, not an action event, opens the chooser, so activating the button from the
        // keyboard does not reach onBrowseClicked.
        jButtonBrowse.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                onBrowseClicked(evt);
            }
        });

        jCheckBoxPlaylistSaveAsArtistAlbum.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Save_Playlists_under_Artist_and_Album_folders."));
        jCheckBoxPlaylistSaveAsArtistAlbum.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxPlaylistSaveAsArtistAlbum.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxSearchResultsAsPlaylists.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Save_Search_results_as_playlists."));
        jCheckBoxSearchResultsAsPlaylists.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxSearchResultsAsPlaylists.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxSearchResultsAsPlaylists.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                onSearchResultsClicked(evt);
            }
        });

        // Selected by default, so a file without prefixTrack leaves track-number prefixes on.
        jCheckBoxUseTrackNumber.setSelected(true);
        jCheckBoxUseTrackNumber.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Prefix_saved_track_names_with_track_number."));
        jCheckBoxUseTrackNumber.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxUseTrackNumber.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxUseTrackNumber.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                onUseTrackNumberClicked(evt);
            }
        });

        // Red text placed beside the folder label; the constructor hides it and only a rejected
        // close shows it.
        jLabelInvalid.setForeground(new java.awt.Color(255, 0, 0));
        jLabelInvalid.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Invalid_Save_Path."));
        jCheckBoxSaveAlbumArt.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Save_Album_Art_Thumbnail_with_Music."));
        jCheckBoxSaveAlbumArt.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxSaveAlbumArt.setMargin(new Insets(0, 0, 0, 0));
        // Starts selected, as do the ask-iTunes, genre, artwork and track-number boxes; the DRM,
        // album-art saving, search and playlist-folder boxes start cleared.
        jCheckBoxCopyComplete.setSelected(true);
        jCheckBoxCopyComplete.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Display_message_on_copy_complete."));
        jCheckBoxCopyComplete.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxCopyComplete.setMargin(new Insets(0, 0, 0, 0));
        org.jdesktop.layout.GroupLayout jPanelSaveMusicLayout = new org.jdesktop.layout.GroupLayout(jPanelSaveMusic);
        jPanelSaveMusic.setLayout(jPanelSaveMusicLayout);
        jPanelSaveMusicLayout.setHorizontalGroup(
            jPanelSaveMusicLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelSaveMusicLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelSaveMusicLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanelSaveMusicLayout.createSequentialGroup()
                        .add(jTextFieldSaveFolder, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 208, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jButtonBrowse)
                        .addContainerGap(120, Short.MAX_VALUE))
                    .add(jPanelSaveMusicLayout.createSequentialGroup()
                        .add(jLabel2)
                        .add(16, 16, 16)
                        .add(jLabelInvalid)
                        .addContainerGap(163, Short.MAX_VALUE))
                    .add(jPanelSaveMusicLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jPanelSaveMusicLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jCheckBoxPlaylistSaveAsArtistAlbum, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
                            .add(jPanelSaveMusicLayout.createSequentialGroup()
                                .add(jPanelSaveMusicLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jCheckBoxSearchResultsAsPlaylists)
                                    .add(jCheckBoxUseTrackNumber)
                                    .add(jCheckBoxSaveAlbumArt)
                                    .add(jCheckBoxCopyComplete))
                                .addContainerGap(100, Short.MAX_VALUE))))))
        );
        jPanelSaveMusicLayout.setVerticalGroup(
            jPanelSaveMusicLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelSaveMusicLayout.createSequentialGroup()
                .add(jPanelSaveMusicLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(jLabelInvalid))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelSaveMusicLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jTextFieldSaveFolder, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 19, Short.MAX_VALUE)
                    .add(jButtonBrowse))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckBoxPlaylistSaveAsArtistAlbum)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckBoxSearchResultsAsPlaylists)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckBoxUseTrackNumber)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckBoxSaveAlbumArt)
                .add(2, 2, 2)
                .add(jCheckBoxCopyComplete)
                .addContainerGap())
        );
        // The General title uses a font whose family name is also read from the bundle, at plain
        // style and size 13.
        jPanelGeneral.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ResourceBundle.getBundle("ipc/ipodcopy").getString("General"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font(ResourceBundle.getBundle("ipc/ipodcopy").getString("Lucida_Grande"), 0, 13), new java.awt.Color(51, 51, 51)));
        jPanelGeneral.setPreferredSize(new java.awt.Dimension(350, 50));
        jCheckBoxAskiTunes.setSelected(true);
        jCheckBoxAskiTunes.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Ask_before_starting_iTunes."));
        jCheckBoxAskiTunes.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxAskiTunes.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxBrowseGenere.setSelected(true);
        jCheckBoxBrowseGenere.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Browse_Library_By_Genre."));
        jCheckBoxBrowseGenere.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxBrowseGenere.setMargin(new Insets(0, 0, 0, 0));
        // These handlers are mouse listeners, so they run only on a mouse click; a box toggled
        // from the keyboard changes state without reaching its handler or any listener.
        jCheckBoxBrowseGenere.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                onBrowseGenereClicked(evt);
            }
        });

        jCheckBoxHighlightDRM.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Highlight_tunes_with_DRM_Protection."));
        jCheckBoxHighlightDRM.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxHighlightDRM.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxHighlightDRM.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                onHighlightDRMClicked(evt);
            }
        });

        jCheckShowArtwork.setSelected(true);
        jCheckShowArtwork.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("Show_Album_Art"));
        jCheckShowArtwork.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckShowArtwork.setMargin(new Insets(0, 0, 0, 0));
        jCheckShowArtwork.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                onShowArtworkClicked(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanelGeneralLayout = new org.jdesktop.layout.GroupLayout(jPanelGeneral);
        jPanelGeneral.setLayout(jPanelGeneralLayout);
        jPanelGeneralLayout.setHorizontalGroup(
            jPanelGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelGeneralLayout.createSequentialGroup()
                .add(32, 32, 32)
                .add(jPanelGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCheckShowArtwork)
                    .add(jCheckBoxHighlightDRM)
                    .add(jCheckBoxBrowseGenere)
                    .add(jCheckBoxAskiTunes))
                .addContainerGap(144, Short.MAX_VALUE))
        );
        jPanelGeneralLayout.setVerticalGroup(
            jPanelGeneralLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelGeneralLayout.createSequentialGroup()
                .addContainerGap()
                .add(jCheckBoxAskiTunes)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckBoxBrowseGenere)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckBoxHighlightDRM)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckShowArtwork)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelVolume.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ResourceBundle.getBundle("ipc/ipodcopy").getString("Playback_Volume")));
        jPanelVolume.setPreferredSize(new java.awt.Dimension(350, 10));
        // With the default 0 to 100 range, a major spacing of 10 paints 11 ticks, at 0, 10 and so
        // on up to 100.
        jSlider1.setMajorTickSpacing(10);
        jSlider1.setPaintTicks(true);
        // Set before the change listener is added, so this starting value fires no volume event.
        jSlider1.setValue(100);
        jSlider1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                onVolumeChanged(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanelVolumeLayout = new org.jdesktop.layout.GroupLayout(jPanelVolume);
        jPanelVolume.setLayout(jPanelVolumeLayout);
        jPanelVolumeLayout.setHorizontalGroup(
            jPanelVolumeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelVolumeLayout.createSequentialGroup()
                .add(120, 120, 120)
                .add(jSlider1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(122, Short.MAX_VALUE))
        );
        jPanelVolumeLayout.setVerticalGroup(
            jPanelVolumeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelVolumeLayout.createSequentialGroup()
                .add(jSlider1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelMisc.setMinimumSize(new java.awt.Dimension(25, 10));
        jPanelMisc.setPreferredSize(new java.awt.Dimension(400, 0));
        jButtonOK.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("OK"));
        jButtonOK.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                onOKClicked(evt);
            }
        });

        jButtonAbout.setText(ResourceBundle.getBundle("ipc/ipodcopy").getString("About_iPodCopy..."));
        jButtonAbout.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                showAbout(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanelMiscLayout = new org.jdesktop.layout.GroupLayout(jPanelMisc);
        jPanelMisc.setLayout(jPanelMiscLayout);
        jPanelMiscLayout.setHorizontalGroup(
            jPanelMiscLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelMiscLayout.createSequentialGroup()
                .add(jButtonAbout)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 211, Short.MAX_VALUE)
                .add(jButtonOK)
                .addContainerGap())
        );
        jPanelMiscLayout.setVerticalGroup(
            jPanelMiscLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelMiscLayout.createSequentialGroup()
                .add(jPanelMiscLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButtonOK)
                    .add(jButtonAbout))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanelGeneral, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
                    .add(jPanelVolume, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
                    .add(jPanelMisc, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
                    .add(jPanelSaveMusic, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Fixed heights of 194, 127, 74 and 38 stack the four panels top to bottom: save music,
        // general, volume, then the About and OK row.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelSaveMusic, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 194, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelGeneral, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 127, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelVolume, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 74, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9)
                .add(jPanelMisc, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 38, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // pack sizes the frame from these layouts once; with setResizable(false) above, the user
        // cannot change that size.
        pack();
    }//GEN-END:initComponents_1

    private void showAbout(MouseEvent e) {
        CAbout a = new CAbout();
        // Modal, so setVisible below blocks this click handler until the About dialog closes.
        a.setModal(true);
        a.setLocationRelativeTo(this);
        a.setVisible(true);
    }
    
    private void onShowArtworkClicked(java.awt.event.MouseEvent evt) {
        // A click event arrives after the press and release that toggle the box, so isSelected
        // already gives the new state.
        fireShowAlbumArtChanged( jCheckShowArtwork.isSelected() );
    }
    
    
    private void onBrowseClicked(java.awt.event.MouseEvent evt) {
        // showDialog blocks until the user picks a folder, cancels or the dialog fails; its
        // approve button reads Select.
        int returnVal = jFileChooser1.showDialog(this,"Select");
        // Cancel or an error leaves both the field and the file unchanged.
        if( returnVal == JFileChooser.APPROVE_OPTION ) {
            String newSavePath = jFileChooser1.getSelectedFile().getAbsolutePath();
            jTextFieldSaveFolder.setText( newSavePath );
            // The choice is written to disk at once; the user.home check on it runs only when the
            // window is closed.
            saveProperties();
        }
    }
    
    
    /** iPod Music Playback Volume has changed for slider */
    private void onVolumeChanged(javax.swing.event.ChangeEvent evt) {
        // Only values seen while the thumb is dragged go out: dragging from 100 to 60 may send 95,
        // 80, 60, while the final event on release and any setValue from code have
        // getValueIsAdjusting false and send nothing. The volume reaches the file only when
        // saveProperties next runs.
        if( jSlider1.getValueIsAdjusting() == true ) {
            int value = jSlider1.getValue();
            fireVolumeChanged( value );
        }
    }
    
    private void onWindowClosing(java.awt.event.WindowEvent evt) {
        // Hides the frame only if the save path passes; otherwise DO_NOTHING_ON_CLOSE keeps it
        // open.
        validateAndClose();
    }
    
    private void onSearchResultsClicked(java.awt.event.MouseEvent evt) {
    }
    
    private void onUseTrackNumberClicked(java.awt.event.MouseEvent evt) {
    }
    
    private void onHighlightDRMClicked(java.awt.event.MouseEvent evt) {
        fireProtectionChanged(jCheckBoxHighlightDRM.isSelected());
    }
    
    private void onOKClicked(java.awt.event.MouseEvent evt) {
        validateAndClose();
    }
    
    private void onBrowseGenereClicked(java.awt.event.MouseEvent evt) {
        fireBrowseByGenereChanged(jCheckBoxBrowseGenere.isSelected());
    }

    private void validateAndClose() {
        // The path must be user.home or lie inside it, compared folder by folder. Any other path
        // keeps the window open with the warning shown and nothing saved.
        if( (jTextFieldSaveFolder.getText() + File.separator).startsWith(System.getProperty("user.home") + File.separator) == false ) {
            // The reason goes only to standard output; the user sees jLabelInvalid instead.
            System.out.println("Save location specified by user is invalid");
            jLabelInvalid.setVisible(true);
            return;
        } else {
            jLabelInvalid.setVisible(false);
        }
        // Saving happens only after the check passes, so this route never stores a rejected path.
        saveProperties();
        // Hidden, not disposed, so the same frame and its widget state can be shown again.
        setVisible(false);        
    }
    
    private void saveProperties() {
        java.io.FileOutputStream out = null;
        try {
            // FileOutputStream empties an existing file on opening; if it cannot be opened, for
            // instance when its folder does not exist, the method returns and nothing is written.
            out = new java.io.FileOutputStream(_propertiesPath);
        } catch (FileNotFoundException fnfe ) {
            fnfe.printStackTrace();
            return;
        }
        // Booleans are stored as the text true or false; the ternaries and the String.valueOf
        // calls below give the same text, which loadProperties compares with true.
        _properties.setProperty("showDRM",
        jCheckBoxHighlightDRM.isSelected() == true ? "true" : "false");        
        _properties.setProperty("browseGenre",
        jCheckBoxBrowseGenere.isSelected() == true ? "true" : "false");        
        _properties.setProperty("prefixTrack",
        jCheckBoxUseTrackNumber.isSelected() == true ? "true" : "false");        
        _properties.setProperty("searchAsPlaylist",
        jCheckBoxSearchResultsAsPlaylists.isSelected() == true ? "true" : "false");        
        _properties.setProperty("playlistAsArtistAlbum",
        jCheckBoxPlaylistSaveAsArtistAlbum.isSelected() == true ? "true" : "false");        
        // The path is stored as shown, even when empty; loadProperties ignores an empty savePath
        // and keeps the default folder.
        _properties.setProperty("savePath",
        String.valueOf(jTextFieldSaveFolder.getText()) );        
        // Stored as decimal text, e.g. 60, which loadProperties parses with Integer.valueOf.
        _properties.setProperty("volume",
        String.valueOf(jSlider1.getValue()) );      
        _properties.setProperty("askBeforeiTunes",
        String.valueOf(jCheckBoxAskiTunes.isSelected()) );        
        _properties.setProperty("showAlbumArt",
        String.valueOf(jCheckShowArtwork.isSelected()) );        
        _properties.setProperty("saveAlbumArt",
        jCheckBoxSaveAlbumArt.isSelected() == true ? "true" : "false");        
        _properties.setProperty("showComplete",
        jCheckBoxCopyComplete.isSelected() == true ? "true" : "false");        
        try {
            // Properties.store writes the --IPC-- comment line, then a timestamp comment, then the
            // keys in no fixed order.
            _properties.store(out,"--IPC--");
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
        try {
            // Closed even when store failed, since the stream was opened above either way.
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    private void loadProperties() {
        String userHome = System.getProperty("user.home");
        // A fixed location under the user's home Library/Preferences folder, joined with / rather
        // than File.separator; propPath and _propertiesPath get the same text.
        String propPath = userHome + "/Library/Preferences/com.was.ipc";
        java.io.FileInputStream in = null;
        // Recorded before the open is tried, so saveProperties has a path even on a first run,
        // when the file does not exist yet.
        _propertiesPath = userHome + "/Library/Preferences/com.was.ipc";
        try {
            in = new java.io.FileInputStream(propPath);
        } catch (FileNotFoundException fnfe ) {
            // No file yet: the widgets keep their defaults and _properties stays null until the
            // constructor creates it.
            return;
        }
        try {
            // Called from the constructor before it assigns _properties, so on that path this
            // creates the object.
            if( _properties == null)
                _properties = new Properties();
            // A read failure leaves the widgets untouched; the stream is still closed before
            // returning.
            _properties.load(in);
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
            try {
                in.close();
            } catch (IOException closeEx) {
                closeEx.printStackTrace();
            }
            return;
        }
        try {
            // A missing key keeps the box as it is, so an older file loses no later setting.
            jCheckBoxHighlightDRM.setSelected(_properties.getProperty(
            "showDRM", String.valueOf(jCheckBoxHighlightDRM.isSelected())).equals("true"));
            // Only the exact text true selects a box; TRUE, yes or any other value clears it.
            jCheckBoxBrowseGenere.setSelected(_properties.getProperty(
            "browseGenre", String.valueOf(jCheckBoxBrowseGenere.isSelected())).equals("true"));
            jCheckBoxUseTrackNumber.setSelected(_properties.getProperty(
            "prefixTrack", String.valueOf(jCheckBoxUseTrackNumber.isSelected())).equals("true"));
            jCheckBoxSearchResultsAsPlaylists.setSelected(_properties.
            getProperty("searchAsPlaylist", String.valueOf(jCheckBoxSearchResultsAsPlaylists.isSelected())).equals("true"));
            jCheckBoxPlaylistSaveAsArtistAlbum.setSelected(_properties.
            getProperty("playlistAsArtistAlbum", String.valueOf(jCheckBoxPlaylistSaveAsArtistAlbum.isSelected())).equals("true"));
            jCheckBoxAskiTunes.setSelected(_properties.getProperty(
            "askBeforeiTunes", String.valueOf(jCheckBoxAskiTunes.isSelected())).equals("true"));
            jCheckShowArtwork.setSelected(_properties.getProperty(
            "showAlbumArt", String.valueOf(jCheckShowArtwork.isSelected())).equals("true"));
            jCheckBoxSaveAlbumArt.setSelected(_properties.getProperty(
            "saveAlbumArt", String.valueOf(jCheckBoxSaveAlbumArt.isSelected())).equals("true"));
            jCheckBoxCopyComplete.setSelected(_properties.getProperty(
            "showComplete", String.valueOf(jCheckBoxCopyComplete.isSelected())).equals("true"));
            
            // A missing or empty savePath keeps the default Desktop folder set before loading.
            String savePath = _properties.getProperty("savePath");
            if(savePath != null && !savePath.equals(""))
                jTextFieldSaveFolder.setText(savePath);
            String volume = _properties.getProperty("volume");
            // A missing volume key makes Integer.valueOf(null) throw NumberFormatException, as
            // does non-numeric text; the empty catch below then skips only this step, because it
            // is the last in the block. An out-of-range number is clamped by the slider, e.g. 150
            // becomes 100 and -5 becomes 0.
            jSlider1.setValue(Integer.valueOf(volume));
        } catch (Exception ex) {

        }
        try {
            // Reached even after an exception in the value block, since that catch swallows it.
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JFileChooser jFileChooser1;
    private JButton jButtonAbout;
    private JButton jButtonBrowse;
    private JButton jButtonOK;
    private JCheckBox jCheckBoxAskiTunes;
    private JCheckBox jCheckBoxBrowseGenere;
    private JCheckBox jCheckBoxCopyComplete;
    private JCheckBox jCheckBoxHighlightDRM;
    private JCheckBox jCheckBoxPlaylistSaveAsArtistAlbum;
   
    /**
     * Holds OptionsChangedListener objects in registration order, guarded by this frame's monitor.
     */
    private ArrayList _changeListeners;
    private JCheckBox jCheckBoxSaveAlbumArt;
    private JCheckBox jCheckBoxSearchResultsAsPlaylists;
    private JCheckBox jCheckBoxUseTrackNumber;
    private JCheckBox jCheckShowArtwork;
    private JLabel jLabel2;
    private JLabel jLabelInvalid;
    private JPanel jPanelGeneral;
    private JPanel jPanelMisc;
    private JPanel jPanelSaveMusic;
    private JPanel jPanelVolume;
    private JSlider jSlider1;
    private JTextField jTextFieldSaveFolder;
    
   
    /**
     * Key/value store that saveProperties fills from the widgets and writes to _propertiesPath;
     * loadProperties reads into it before the constructor replaces it.
     */
    private Properties _properties;
    /**
     * Options file location, set by loadProperties and used by saveProperties.
     */
    private String _propertiesPath;

}
