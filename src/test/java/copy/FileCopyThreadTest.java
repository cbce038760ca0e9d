/*
 * Runs FileCopyThread on an album, a playlist and a track with a missing file, and checks the
 * files written under a temporary destination and the events its listener receives. Before each
 * test, StandIn plugs in and a fresh destination folder is made; after it, both are undone. The
 * tests build a Stack with the rows pushed in reverse, and run attaches a Recorder, starts the
 * thread, waits up to 20 seconds and returns the events in arrival order. The last test calls the
 * static copyFile directly.
 */
package copy;

import static org.junit.Assert.*;

import CommonInterface.CCopyTrackEvent;
import CommonInterface.CopyTrackListener;

import ipod.ITunesLibrary;
import ipod.LibraryTrack;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.StandIn;

/** Tracks copied to the Mac, with their events. */
public class FileCopyThreadTest
{
    /**
     * Made anew before each test and deleted after it.
     */
    File dest;

    @Before
    public void plugIn() throws Exception
    {
        StandIn.plugIn();
        dest = Files.createTempDirectory("save").toFile();
    }

    @After
    public void unplug()
    {
        StandIn.unplug();
        StandIn.delete(dest);
    }

    /** Records each event as "kind index/total name". */
    static class Recorder implements CopyTrackListener
    {
        /**
         * Kept in arrival order, because the tests compare events by position.
         */
        List events = new ArrayList();
        public void onCopyProgress(CCopyTrackEvent ev) { add("progress", ev); }
        public void onTrackCopied(CCopyTrackEvent ev) { add("done", ev); }
        public void onCopyFailed(CCopyTrackEvent ev) { add("error", ev); }
        public void onCopyFinished() { events.add("finished"); }
        void add(String kind, CCopyTrackEvent ev)
        {
            // For example "done 3/3 03 Low Water" for the last of three tracks. The name includes
            // the number prefix when numbering is on.
            events.add(kind + " " + ev.getTrack().index + "/" + ev.getTrack().total + " " + ev.getTrack().name);
        }
    }

    static Stack album(String album)
    {
        Stack items = new Stack();
        ArrayList albums = new ArrayList();
        albums.add(album);
        // The null genre and artist lists leave those filters off, so only the album name selects
        // tracks.
        ArrayList tracks = ITunesLibrary.getTracksFiltered(null, albums, null);
        // CMainGUI pushes the rows last to first, so the first row is copied first
        for (int i = tracks.size() - 1; i >= 0; i--) items.add(tracks.get(i));
        return items;
    }

    static List run(FileCopyThread thread) throws Exception
    {
        Recorder recorder = new Recorder();
        thread.addListener(recorder);
        thread.start();
        // join with a timeout returns after 20 s even if the thread is still running, and the list
        // then holds whatever has arrived so far.
        thread.join(20000);
        return recorder.events;
    }

    @Test
    public void libraryTracksGoToArtistAlbumFoldersWithNumbersArtAndEvents() throws Exception
    {
        // CMainGUI passes a new String when rows are selected
        FileCopyThread thread = new FileCopyThread(album("Tide Tables"), dest.getPath(), new String("Library"), CopyMode.MODE_PLAYLIST);
        thread.setNumbering(true);
        thread.setWithArtwork(true);
        List events = run(thread);

        // Files go under artist then album. Numbering adds the two-digit prefix, and artwork adds
        // a PNG named after the album.
        File folder = new File(dest, "The Harbour Band/Tide Tables");
        assertTrue(new File(folder, "01 Morning Light.wav").length() > 0);
        assertTrue(new File(folder, "02 Salt Wind.wav").exists());
        assertTrue(new File(folder, "03 Low Water.wav").exists());
        assertNotNull(javax.imageio.ImageIO.read(new File(folder, "Tide Tables.png")));
        // Three tracks give a progress and a done event each, plus "finished": 3 × 2 + 1 = 7
        // entries, with "done 3/3" at index 5.
        assertEquals("progress 1/3 01 Morning Light", events.get(0));
        assertEquals("done 1/3 01 Morning Light", events.get(1));
        assertEquals("done 3/3 03 Low Water", events.get(5));
        assertEquals("finished", events.get(6));
        assertEquals(7, events.size());
    }

    @Test
    public void aPlaylistGoesToItsOwnFolderNumberedByPosition() throws Exception
    {
        Stack items = new Stack();
        ArrayList tracks = ITunesLibrary.getPlaylistTracks("Road Trip");
        for (int i = tracks.size() - 1; i >= 0; i--) items.add(tracks.get(i));
        // Given a name other than "Library", the thread copies into a folder of that name. Numbers
        // follow playlist position, so Paper Kites, second in Road Trip, becomes 02.
        FileCopyThread thread = new FileCopyThread(items, dest.getPath(), "Road Trip", CopyMode.MODE_PLAYLIST);
        thread.setNumbering(true);
        run(thread);
        assertTrue(new File(dest, "Road Trip/02 Paper Kites.wav").exists());
        assertTrue(new File(dest, "Road Trip/04 Sunday Jazz.wav").exists());
    }

    @Test
    public void aMissingFileIsReportedAsAnError() throws Exception
    {
        Stack items = album("Quiet Rooms");
        ((LibraryTrack)items.get(0)).location = StandIn.VOLUME + "/gone.wav";
        List events = run(new FileCopyThread(items, dest.getPath(), "Library", CopyMode.MODE_PLAYLIST));
        // Only that track fails, and the other is still copied. Numbering is off here, so its file
        // has no prefix.
        assertTrue(events.contains("error 2/2 Long Hallway"));
        assertFalse(events.contains("done 2/2 Long Hallway"));
        assertFalse(events.contains("error 1/2 Paper Kites"));
        assertTrue(new File(dest, "Anna Lindqvist/Quiet Rooms/Paper Kites.wav").exists());
    }

    @Test
    public void aCopyThatFailsLeavesNoPartOfItBehind() throws Exception
    {
        // a film over 2 GB cannot be mapped in one piece, so its copy fails after the target is made
        File film = new File(dest, "film.m4v");
        java.io.RandomAccessFile sparse = new java.io.RandomAccessFile(film, "rw");
        // 3L << 30 is 3 × 2^30 bytes, set as a length without writing any data.
        sparse.setLength(3L << 30);
        sparse.close();
        File copy = new File(dest, "copy.m4v");
        try
        {
            FileCopyThread.copyFile(film.getPath(), copy.getPath());
            fail();
        }
        catch (java.io.IOException expected)
        {
        }
        // copyFile must throw, and the target file it had already created must be gone afterwards.
        assertFalse(copy.exists());
    }
}
