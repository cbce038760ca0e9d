/*
 * Checks that COptions writes its settings to the preferences file under a fresh home and that a
 * new COptions reads them back. The save-folder field must refuse paths outside the home folder,
 * and CAbout must show its version label. Each test starts from StandIn.newHome, so defaults such
 * as the save folder are derived from that home.
 */
package ipc;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import testsupport.StandIn;

/** Options saved to and loaded from the preferences file; About shows the version. */
public class COptionsTest
{
    File home;

    @Before
    public void home() throws Exception
    {
        home = StandIn.newHome();
    }

    @Test
    public void optionsAreSavedAndLoadedBackAndAFolderOutsideHomeIsRefused() throws Exception
    {
        COptions options = new COptions();
        // With no preferences file, the save folder defaults to Desktop/iPod Content under the
        // home folder.
        assertEquals(home + "/Desktop/iPod Content", options.getSaveFolder());
        options.setAskiTunes(false);
        options.setCopyComplete(false);

        // The setters above save without OK being pressed, as this second instance reads them
        // back. An option never set keeps its default, true here.
        COptions again = new COptions();
        assertFalse(again.getAskiTunes());
        assertFalse(again.getCopyComplete());
        assertTrue(again.getShowArtwork());

        JTextField folder = (JTextField)StandIn.find(again.getContentPane(), JTextField.class, null);
        folder.setText("/elsewhere/music");
        StandIn.click(StandIn.find(again.getContentPane(), JButton.class, "OK"));
        // The warning label shows, and the file read below keeps no trace of the refused path.
        assertTrue(StandIn.find(again.getContentPane(), JLabel.class, "Invalid Save Path.").isVisible());
        String saved = new String(Files.readAllBytes(new File(home, "Library/Preferences/com.was.ipc").toPath()));
        assertFalse(saved.contains("elsewhere"));
        // a sibling folder whose name starts with the home folder's is outside it too
        folder.setText(home + "x/music");
        StandIn.click(StandIn.find(again.getContentPane(), JButton.class, "OK"));
        assertFalse(new String(Files.readAllBytes(new File(home, "Library/Preferences/com.was.ipc").toPath())).contains(home + "x"));
        // closing the window with a refused folder keeps it open, with its warning
        final COptions shown = again;
        javax.swing.SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                shown.setVisible(true);
                // WINDOW_CLOSING is sent on the event thread, as a close-box click would be.
                shown.dispatchEvent(new java.awt.event.WindowEvent(shown, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
        assertTrue(again.isVisible());

        folder.setText(home + "/Music");
        StandIn.click(StandIn.find(again.getContentPane(), JButton.class, "OK"));
        assertFalse(again.isVisible());
        // A fresh COptions reads the accepted folder back from the file.
        assertEquals(home + "/Music", new COptions().getSaveFolder());
    }

    @Test
    public void anOlderFileWithoutAKeyStillGivesTheLaterSettings() throws Exception
    {
        // The file holds only three keys. Missing keys fall back to their defaults, such as
        // artwork shown.
        Files.write(new File(home, "Library/Preferences/com.was.ipc").toPath(), ("askBeforeiTunes=false\nsavePath=" + home + "/Older\nvolume=30\n").getBytes());
        COptions options = new COptions();
        assertFalse(options.getAskiTunes());
        assertTrue(options.getShowArtwork());
        assertEquals(home + "/Older", options.getSaveFolder());
        assertEquals(30, options.getVolume());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception
    {
        final CAbout about = new CAbout();
        // Made non-modal so setVisible returns to the test. The 500 ms sleep gives the label time
        // to appear.
        about.setModal(false);
        javax.swing.SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run() { about.setVisible(true); }
        });
        Thread.sleep(500);
        assertNotNull(StandIn.find(about.getContentPane(), JLabel.class, "Version 2.5"));
        about.dispose();
    }
}
