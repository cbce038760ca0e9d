/*
 * Tests against StandIn's plugged-in volume and a fresh home folder: games are listed and sorted,
 * packed with GameZipper, copied with FileCopyThread and sent to iTunes through PlaylistThread,
 * with the resulting files and script log checked. Each test starts from a new home and clean log,
 * and unplugs and deletes the home afterwards.
 */
package Games;

import static org.junit.Assert.*;

import copy.CopyMode;
import copy.FileCopyThread;

import itunes.PlaylistThread;
import itunes.TrackMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Stack;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.StandIn;

/** The iPod's games listed, packed, copied to the Mac and added to iTunes. */
public class GamesTest
{
    File home;
    GameInfo[] games;

    @Before
    public void plugIn() throws Exception
    {
        home = StandIn.newHome();
        StandIn.plugIn();
        StandIn.clearLog();
        games = new GameListLoader(StandIn.VOLUME.getPath()).loadGames();
        // listFiles order is unspecified, so sorting by title pins Block Drop at index 0 and
        // Harbour Solitaire at 1.
        Arrays.sort(games, (a, b) -> a.title.compareTo(b.title));
    }

    @After
    public void unplug()
    {
        StandIn.unplug();
        StandIn.delete(home);
    }

    void pack() throws Exception
    {
        // A one-element array lets the anonymous listener store a value the test method can read.
        final int[] code = new int[1];
        GameZipper zipper = new GameZipper(games, 2);
        zipper.addListener(new ProgressListener()
        {
            public void onProgress(int c) { code[0] = c; }
        });
        zipper.start();
        // Waits at most 20 seconds; if packing never finishes, code[0] stays 0 and the assertion
        // fails instead of hanging.
        zipper.join(20000);
        assertEquals(2, code[0]);
    }

    @Test
    public void gamesAreListedFromTheirMetadataAndPackedAsZips() throws Exception
    {
        assertEquals(2, games.length);
        assertEquals("Block Drop", games[0].title);
        assertEquals("Pixel Works", games[0].publisher);
        assertEquals("Harbour Solitaire", games[1].title);
        pack();
        ZipFile zip = new ZipFile(games[1].ipgPath);
        ArrayList names = new ArrayList();
        // Entries are gathered and sorted because their order follows listFiles, which is
        // unspecified.
        for (java.util.Enumeration e = zip.entries(); e.hasMoreElements();) names.add(((java.util.zip.ZipEntry)e.nextElement()).getName());
        zip.close();
        Collections.sort(names);
        // The nested folder shows up as a slash-separated entry name, proving addFolder recurses.
        assertEquals(Arrays.asList(new String[] {"Manifest.plist", "Resources/level1.dat", "iTunesMetaData"}), names);
        // A drive without Games_RO yields null, not an empty array.
        assertNull(new GameListLoader("/nowhere").loadGames());

        GameInfo lost = new GameInfo();
        lost.gamePath = "/nowhere/Lost";
        // The parent folder does not exist, so createTempFile throws and the game is marked
        // NOTFOUND.
        games = new GameInfo[] {lost};
        pack();
        assertEquals("NOTFOUND", lost.ipgPath);
    }

    @Test
    public void copyLeavesIpgFilesAndITunesAddsEachGame() throws Exception
    {
        pack();
        Stack items = new Stack();
        items.add(games[0]);
        // In games mode the packed file lands as Games/<title>.ipg under the destination, and the
        // temporary .ipg on the volume is gone afterwards.
        FileCopyThread copy = new FileCopyThread(items, home.getPath(), "Games From iPod", CopyMode.MODE_GAMES);
        copy.start();
        copy.join(20000);
        assertTrue(new ZipFile(new File(home, "Games/Block Drop.ipg")).size() == 3);
        assertFalse(new File(games[0].ipgPath).exists());

        // The assertions below expect exactly one script, and it names this game.
        items.add(games[1]);
        PlaylistThread transfer = new PlaylistThread(items, "Games From iPod", TrackMode.MODE_GAMES);
        transfer.start();
        transfer.join(20000);
        String log = StandIn.log();
        // split yields one more piece than there are end markers, so subtracting one counts the
        // scripts sent.
        assertEquals(1, log.split("-- end of script").length - 1);
        assertTrue(log.contains("set name of newtrack to \"Harbour Solitaire\""));
        assertTrue(log.contains("set artist of newtrack to \"Deckhand Games\""));
        // The added file is given as a colon-separated path that starts with the volume name.
        assertTrue(log.contains("set newtrack to add \"TESTPOD:iPod_Control:Games_RO:game"));
        assertFalse(new File(games[1].ipgPath).exists());
    }
}
