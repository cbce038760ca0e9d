/*
 * Starts CMainGUI for a trial user whose count file already holds 38 copies, continues past the
 * CSnag prompt and checks both demo notices. LocaleSettings.enabled is switched off for the run,
 * then restored in finally along with the timers and windows, so later tests start from the usual
 * state.
 */
package ipc;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import testsupport.StandIn;

/** A trial user continues the demo, and a copy past the limit is stopped. */
public class DemoLimitTest
{
    CMainGUI gui;

    @Test
    public void aDemoCopyPastTheLimitIsStopped() throws Exception
    {
        File home = StandIn.newHome();
        // 38 copies used with "2 remaining" shown means a limit of 40.
        Files.write(new File(home, "Library/Preferences/.com.was.ipc.count").toPath(), "38".getBytes());
        StandIn.plugIn();
        LocaleSettings.enabled = false;
        try
        {
            // invokeLater rather than invokeAndWait, because CSnag appears while the window is
            // being built and would block the test thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run() { gui = new CMainGUI(); gui.setVisible(true); }
            });
            CSnag snag = (CSnag)StandIn.waitFor(CSnag.class);
            StandIn.click(StandIn.find(snag.getContentPane(), JButton.class, "Continue Running Demo Version"));
            // after the library loads, the limit and the count so far are shown
            CDemoExceedFrame shown = (CDemoExceedFrame)StandIn.waitFor(CDemoExceedFrame.class);
            assertNotNull(StandIn.find(shown.getContentPane(), javax.swing.JLabel.class, "You have 2 Track copies remaining"));
            shown.dispose();

            JTable table = (JTable)StandIn.find(gui.getContentPane(), JTable.class, null);
            StandIn.clickLater(StandIn.find(gui.getContentPane(), JButton.class, "Mac"));
            CDemoExceedFrame stopped = (CDemoExceedFrame)StandIn.waitFor(CDemoExceedFrame.class);
            assertNotNull(stopped);
            // The copy is stopped before anything is written: all 11 rows remain, and the default
            // save folder is never created.
            assertEquals(11, table.getRowCount());
            stopped.dispose();
            Thread.sleep(300);
            assertFalse(new File(home, "Desktop/iPod Content").exists());
        }
        finally
        {
            LocaleSettings.enabled = true;
            StandIn.stopTimers(gui);
            gui._qtw.dispose();
            gui.dispose();
            StandIn.unplug();
        }
    }
}
