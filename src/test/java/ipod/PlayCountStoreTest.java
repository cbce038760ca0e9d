package ipod;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.StandIn;

/** J8: ratings saved to the iPod's Play Counts file. */
public class PlayCountStoreTest
{
    @Before
    public void plugIn() throws Exception
    {
        StandIn.plugIn();
    }

    @After
    public void unplug()
    {
        StandIn.unplug();
    }

    @Test
    public void aRatingIsSavedAndReadBackWithoutLeavingABackup() throws Exception
    {
        LibraryTrack red = ITunesLibraryTest.track("Red Signal");
        int index = ITunesLibrary.indexOfTrackIdValue(red.lastPlayed);
        PlayCountStore.setRating(index, 60);
        PlayCountStore.setRating(index, 101);

        ITunesLibrary.load();
        assertEquals(60, ITunesLibraryTest.track("Red Signal").bookmark);
        assertEquals(80, ITunesLibraryTest.track("Morning Light").bookmark);
        assertEquals(3, ITunesLibraryTest.track("Morning Light").discCount);
        assertFalse(new File(StandIn.VOLUME, "iPod_Control/iTunes/_Play Counts").exists());
    }

    @Test
    public void withoutAPlayCountsFileTheDatabaseRatingsStay() throws Exception
    {
        new File(StandIn.VOLUME, "iPod_Control/iTunes/Play Counts").delete();
        ITunesLibrary.load();
        assertFalse(PlayCountStore.loadedFromFile);
        assertEquals(100, ITunesLibraryTest.track("Paper Kites").bookmark);
        assertEquals(0, ITunesLibraryTest.track("Paper Kites").discCount);
    }

    @Test
    public void aStoreUnderAnotherFileNameKeepsItsFileWhenSaved() throws Exception
    {
        File counts = new File(StandIn.VOLUME, "iPod_Control/iTunes/Counts");
        java.nio.file.Files.copy(new File(StandIn.VOLUME, "iPod_Control/iTunes/Play Counts").toPath(), counts.toPath());
        PlayCountStore.setPath(counts.getPath());
        PlayCountStore.setRating(0, 40);
        assertTrue(counts.exists());
        assertFalse(new File(StandIn.VOLUME, "iPod_Control/iTunes/_Counts").exists());
    }

    @Test
    public void macTimesCountWholeSecondsFromTheMacEpoch()
    {
        assertEquals("01/01/04 00:00", MacDates.toDateString(59));
    }
}
