/*
 * Checks AppHelper's help-page opener and its static text formatters. Each test starts from a
 * fresh home and an empty log from StandIn, so the log checks see only the scripts that test ran.
 * The help tests read the generated script text back out of that log, while the formatting tests
 * call the static helpers directly and compare exact strings.
 */
package app.text;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import testsupport.StandIn;

/** The help page and the text rules the copies and the status bar rest on. */
public class AppHelperTest
{
    @Before
    public void home() throws Exception
    {
        StandIn.newHome();
        StandIn.clearLog();
    }

    @Test
    public void helpOpensTheShippedPageInSafariAndReportsAMissingOne() throws Exception
    {
        // An empty return means the page was found. For a missing page the return is instead the
        // full path it looked for, as the last assertion shows.
        assertEquals("", new AppHelper().openHelpPage("diskuse.html"));
        String log = StandIn.log();
        assertTrue(log.contains("tell application \"Safari\""));
        java.util.regex.Matcher url = java.util.regex.Pattern.compile("set URL of document 1 to \"file://([^\"]*/help/en_r/help/diskuse.html)\"").matcher(log);
        assertTrue(url.find());
        assertTrue(new java.io.File(url.group(1)).exists());
        assertTrue(new AppHelper().openHelpPage("nothing.html").endsWith("/help/en_r/help/nothing.html"));
    }

    @Test
    public void seeHelpInTheNoIPodWindowOpensTheDiskUsePage() throws Exception
    {
        final ipc.CNoiPodFound window = new ipc.CNoiPodFound();
        // The click runs on the event thread inside invokeAndWait, so the log check below sees the
        // script the button ran.
        javax.swing.SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run() { ((javax.swing.JButton)StandIn.find(window.getContentPane(), javax.swing.JButton.class, "See Help")).doClick(); }
        });
        assertTrue(StandIn.log().contains("/help/en_r/help/diskuse.html"));
        window.dispose();
    }

    @Test
    public void scriptsRunFromAHomeWithASpaceAndACommandThatCannotStartIsAFailure() throws Exception
    {
        // The temporary folder name contains a space, so the help script must still reach the log
        // when user.home holds one.
        java.io.File home = java.nio.file.Files.createTempDirectory("my home").toFile();
        System.setProperty("user.home", home.getPath());
        new AppHelper().openHelpPage("diskuse.html");
        assertTrue(StandIn.log().contains("tell application \"Safari\""));
        // A command that cannot start gives a non-null error field rather than an exception.
        assertNotNull(app.scripting.ProcessExecutor.execute(new String[] {"no-such-command"}).error);
        StandIn.delete(home);
    }

    @Test
    public void fileNamesLoseTheCharactersAFolderCannotHold()
    {
        // Slash, colon and both brackets each become an underscore, while spaces are kept.
        assertEquals("AC_DC_ Live _1_", AppHelper.sanitizeFileName("AC/DC: Live [1]"));
        // Each run of dots becomes a single underscore, so "..." and ".." both give one.
        assertEquals("a_b_c", AppHelper.sanitizeFileName("a...b..c"));
        assertNull(AppHelper.sanitizeFileName(null));
    }

    @Test
    public void timesSizesAndStarsAreFormatted()
    {
        // 65000 ms is 65 s, shown as 1:05, and zero gives an empty string rather than 0:00.
        assertEquals("1:05", AppHelper.formatMillis(65000));
        assertEquals("", AppHelper.formatMillis(0));
        // 2500000 bytes shows as "2 MB" with the fraction dropped, while 999 stays in bytes.
        assertEquals("2 MB", AppHelper.formatBytes(2500000));
        assertEquals("999 B", AppHelper.formatBytes(999));
        // 90060000 ms is 25 h 1 min, shown as 1 day, 1 hour and 1 minute. The trailing ", " stays,
        // and 58 s, being under a minute, leaves only that ", ".
        assertEquals("1 days 1 hours 1 minutes , ", AppHelper.formatDuration(90060000L));
        assertEquals(", ", AppHelper.formatDuration(58000L));
        assertEquals("***", AppHelper.starRating(60));
        assertEquals("", AppHelper.starRating(19));
    }
}
