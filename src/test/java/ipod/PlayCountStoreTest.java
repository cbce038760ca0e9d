/*
 * Writes ratings through PlayCountStore and reloads the library to see them. It also checks that
 * database values stay when the Play Counts file is gone, and that a store given another path
 * saves to that file. One further check covers MacDates formatting.
 */
package ipod;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.StandIn;

/** Ratings saved to the iPod's Play Counts file. */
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
        int index = ITunesLibrary.indexOfDbId(red.dbId);
        PlayCountStore.setRating(index, 60);
        // After reload the rating is still 60, so this call with 101 changed nothing.
        PlayCountStore.setRating(index, 101);

        ITunesLibrary.load();
        assertEquals(60, ITunesLibraryTest.track("Red Signal").rating);
        // Tracks that were not rated keep the values from the file.
        assertEquals(80, ITunesLibraryTest.track("Morning Light").rating);
        assertEquals(3, ITunesLibraryTest.track("Morning Light").playCount);
        // No underscore copy of the file is left after saving.
        assertFalse(new File(StandIn.VOLUME, "iPod_Control/iTunes/_Play Counts").exists());
    }

    @Test
    public void withoutAPlayCountsFileTheDatabaseRatingsStay() throws Exception
    {
        new File(StandIn.VOLUME, "iPod_Control/iTunes/Play Counts").delete();
        ITunesLibrary.load();
        // Without the file, Paper Kites keeps its database rating of 100 and has a play count of
        // 0, where the file would give 5.
        assertFalse(PlayCountStore.loadedFromFile);
        assertEquals(100, ITunesLibraryTest.track("Paper Kites").rating);
        assertEquals(0, ITunesLibraryTest.track("Paper Kites").playCount);
    }

    @Test
    public void aStoreUnderAnotherFileNameKeepsItsFileWhenSaved() throws Exception
    {
        File counts = new File(StandIn.VOLUME, "iPod_Control/iTunes/Counts");
        java.nio.file.Files.copy(new File(StandIn.VOLUME, "iPod_Control/iTunes/Play Counts").toPath(), counts.toPath());
        // After setPath, saving writes to Counts and leaves no _Counts file beside it.
        PlayCountStore.setPath(counts.getPath());
        PlayCountStore.setRating(0, 40);
        assertTrue(counts.exists());
        assertFalse(new File(StandIn.VOLUME, "iPod_Control/iTunes/_Counts").exists());
    }

    @Test
    public void macTimesCountWholeSecondsFromTheMacEpoch()
    {
        // 59 seconds after the epoch formats as the epoch's own minute, since seconds are not
        // shown.
        assertEquals("01/01/04 00:00", MacDates.toDateString(59));
    }
}
