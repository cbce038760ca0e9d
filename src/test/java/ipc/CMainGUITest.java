/*
 * Drives one CMainGUI shared by all tests through a registered home. start writes the preferences,
 * plugs in, builds the window on the event thread and polls until the library fills the table.
 * Tests find controls by type and text through StandIn and look rows up by title with row and
 * track, where column 9 holds the LibraryTrack. Because the window, table, library and save folder
 * are shared, a later test sees what an earlier one changed, such as copied files and play counts.
 * stop halts the timers and disposes the player window and the main window before unplugging.
 */
package ipc;

import static org.junit.Assert.*;

import ipod.ITunesLibrary;
import ipod.LibraryTrack;

import java.io.File;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.StandIn;

/**
 * The library load, copy, transfer, play and protected-video notice through the main window, as a
 * registered user runs it.
 */
public class CMainGUITest
{
    static CMainGUI gui;
    static File home;
    static JTable table;

    @BeforeClass
    public static void start() throws Exception
    {
        home = StandIn.registeredHome();
        // Each setting is a key=value line. savePath puts copies under home/Saved, prefixTrack
        // matches the 01 prefix the copy test expects, and askBeforeiTunes makes the iTunes button
        // ask first.
        Files.write(new File(home, "Library/Preferences/com.was.ipc").toPath(), ("showDRM=true\nbrowseGenre=true\nprefixTrack=true\n"
            + "searchAsPlaylist=false\nplaylistAsArtistAlbum=false\naskBeforeiTunes=true\nshowAlbumArt=true\nsaveAlbumArt=true\n"
            + "showComplete=false\nsavePath=" + home + "/Saved\nvolume=50\n").getBytes());
        StandIn.plugIn();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run() { gui = new CMainGUI(); gui.setVisible(true); }
        });
        table = (JTable)StandIn.find(gui.getContentPane(), JTable.class, null);
        // Polls up to 150 × 100 ms = 15 s. The column 9 check on row 10 waits until the last row
        // has its track object, not just until the row count is right.
        for (int tries = 0; tries < 150 && (table.getRowCount() != 11 || table.getValueAt(10, 9) == null); tries++) Thread.sleep(100);
        // the genre, artist and album lists refill the table in turn; let them settle
        Thread.sleep(1500);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        StandIn.stopTimers(gui);
        gui._qtw.dispose();
        gui.dispose();
        StandIn.unplug();
    }

    static int row(String title)
    {
        // Matches column 0 exactly and returns -1 when no row has that title.
        for (int i = 0; i < table.getRowCount(); i++) if (title.equals(table.getValueAt(i, 0))) return i;
        return -1;
    }

    static LibraryTrack track(String title)
    {
        return (LibraryTrack)table.getValueAt(row(title), 9);
    }

    @Test
    public void theIPodsLibraryAndPlaylistsAreListed() throws Exception
    {
        List sources = new ArrayList();
        for (Object o : StandIn.all(gui.getContentPane(), JList.class))
        {
            JList list = (JList)o;
            // Only the list whose first entry is "Library" is read as the source list; the others
            // are skipped.
            if (list.getModel().getSize() > 0 && "Library".equals(list.getModel().getElementAt(0)))
                for (int i = 0; i < list.getModel().getSize(); i++) sources.add(list.getModel().getElementAt(i));
        }
        assertEquals(Arrays.asList(new String[] {"Library", "Audiobooks", "Movies", "All Videos", "Podcasts", "Top Rated", "Road Trip"}), sources);
        assertEquals(11, table.getRowCount());
        assertEquals("Anna Lindqvist", table.getValueAt(row("Paper Kites"), 3));
    }

    @Test
    public void copyingMarksEachRowCopiedAndShowsItsProgress() throws Exception
    {
        StandIn.click(StandIn.find(gui.getContentPane(), JButton.class, "Mac"));
        File last = new File(home, "Saved/Lou Park Trio/Sunday Sessions/01 Sunday Jazz.wav");
        // Polls up to 10 s for this file, then waits 500 ms more so the row icons and status label
        // can catch up.
        for (int tries = 0; tries < 100 && !last.exists(); tries++) Thread.sleep(100);
        Thread.sleep(500);
        assertTrue(last.exists());
        assertTrue(new File(home, "Saved/Metro Nine/Night Lines/03 Last Train.wav").exists());
        for (int i = 0; i < table.getRowCount(); i++)
        {
            // Asks each row's renderer for its component. The icon description names the image
            // file, so its ending tells which icon is shown.
            JLabel cell = (JLabel)table.getCellRenderer(i, 0).getTableCellRendererComponent(table, "", false, false, i, 0);
            assertTrue(((ImageIcon)cell.getIcon()).getDescription().endsWith("greenchecksquare.gif"));
        }
        assertNotNull(StandIn.find(gui.getContentPane(), JLabel.class, "Copying Song 11 of 11"));
    }

    @Test
    public void searchListsTheMatchesAndNothingForAnEmptyText() throws Exception
    {
        JCheckBox songNameOnly = (JCheckBox)StandIn.find(gui.getContentPane(), JCheckBox.class, "Search Song Name Only");
        int listeners = songNameOnly.getMouseListeners().length;
        StandIn.click(StandIn.find(gui.getContentPane(), JButton.class, "Search"));
        JTextField text = (JTextField)StandIn.find(gui.getContentPane(), JTextField.class, null);
        // type sets the text and then sends a key release, as a user typing would. "sal" matches
        // only Salt Wind, despite the different case.
        type(text, "sal");
        assertEquals("Salt Wind", table.getValueAt(0, 0));
        assertEquals(1, table.getRowCount());
        // An empty search text leaves the table empty rather than listing every track.
        type(text, "");
        assertEquals(0, table.getRowCount());
        // refreshing the table adds no listener to the song-name box
        assertEquals(listeners, songNameOnly.getMouseListeners().length);
        StandIn.click(StandIn.find(gui.getContentPane(), JButton.class, "Close"));
        // Close brings back the full 11-row library view.
        assertEquals(11, table.getRowCount());
    }

    static void type(final JTextField field, final String text) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                field.setText(text);
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
            }
        });
    }

    @Test
    public void theCopyCompleteDialogTakesItsBoxAndOKFromTheKeyboard() throws Exception
    {
        final CCopyComplete dialog = new CCopyComplete();
        // Showing the dialog and both clicks run in one invokeAndWait, so the asserts run only
        // after OK has been handled.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                dialog.setVisible(true);
                ((JCheckBox)StandIn.find(dialog.getContentPane(), JCheckBox.class, null)).doClick();
                ((JButton)StandIn.find(dialog.getContentPane(), JButton.class, "OK")).doClick();
            }
        });
        assertTrue(dialog.doNotShowAgain);
        assertFalse(dialog.isVisible());
        dialog.dispose();
    }

    @Test
    public void aTrackPlayedToItsEndHasItsPlayCountSaved() throws Exception
    {
        // onTrackChanged takes the track's dbId as a string. The reload below reads the count and
        // lastPlayed back from the saved library, not from the row object.
        gui.onTrackChanged(String.valueOf(track("Red Signal").dbId));
        assertEquals(1, track("Red Signal").playCount);
        ITunesLibrary.load();
        LibraryTrack saved = (LibraryTrack)ITunesLibrary.searchTracks("Red Signal", true).get(0);
        assertEquals(1, saved.playCount);
        assertTrue(saved.lastPlayed > 0);
    }

    @Test
    public void aProtectedVideoIsNotPlayedAndTheNextTrackIs() throws Exception
    {
        table.setRowSelectionInterval(row("Harbour Film"), row("Harbour Film"));
        JButton button = null;
        // The play button has no text, so it is found by its icon description. The last match
        // wins.
        for (Object o : StandIn.all(gui.getContentPane(), JButton.class))
            if (((JButton)o).getIcon() != null && ((ImageIcon)((JButton)o).getIcon()).getDescription().endsWith("/play.png")) button = (JButton)o;
        // Clicked later, so the test thread can wait for the notice instead of blocking on it.
        StandIn.clickLater(button);
        java.awt.Window notice = StandIn.waitFor(CCannotPlayProtectedVideo.class);
        assertNotNull(notice);
        notice.setVisible(false);
        // Polls up to 5 s for playback to start, then checks that Sunday Jazz is the track
        // playing.
        for (int tries = 0; tries < 50 && !gui._qtw.isPlaying(); tries++) Thread.sleep(100);
        assertEquals(String.valueOf(track("Sunday Jazz").dbId), gui._qtw.getCurrentTrackId());
        gui._qtw.pause();
    }

    @Test
    public void theProtectedVideoNoticeShowsOnItsOwn() throws Exception
    {
        // main shows the notice without the main window.
        CCannotPlayProtectedVideo.main(new String[0]);
        java.awt.Window notice = StandIn.waitFor(CCannotPlayProtectedVideo.class);
        assertNotNull(notice);
        notice.dispose();
    }

    @Test
    public void theITunesTransferIsAskedForFirstAndSendsEachTrack() throws Exception
    {
        StandIn.clearLog();
        JButton itunes = (JButton)StandIn.find(gui.getContentPane(), JButton.class, "iTunes");
        StandIn.clickLater(itunes);
        CITunesWarning warning = (CITunesWarning)StandIn.waitFor(CITunesWarning.class);
        StandIn.click(StandIn.find(warning.getContentPane(), JButton.class, "Cancel"));
        Thread.sleep(300);
        // Cancel sends nothing: 300 ms later the log is still empty.
        assertEquals("", StandIn.log());

        StandIn.clickLater(itunes);
        warning = (CITunesWarning)StandIn.waitFor(CITunesWarning.class);
        StandIn.click(StandIn.find(warning.getContentPane(), JButton.class, "Continue"));
        // split gives one more piece than there are matches, so 12 pieces means 11 tracks were
        // sent to the Library playlist. Polls up to 10 s.
        for (int tries = 0; tries < 100 && StandIn.log().split("to playlist \"Library\"").length < 12; tries++) Thread.sleep(100);
        assertEquals(12, StandIn.log().split("to playlist \"Library\"").length);
        assertTrue(StandIn.log().contains("set name of newtrack to \"Paper Kites\""));
    }
}
