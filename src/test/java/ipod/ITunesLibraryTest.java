/*
 * Reads the library off the volume StandIn plugs in and checks ITunesLibrary's static queries:
 * tracks, playlists, track fields, the genre-artist-album cascade, search and the lock file. Each
 * test plugs in before and unplugs after. The last test replaces the library by writing a new one
 * from a spec file with StandInIPod and calling load. track and titles are shared helpers, also
 * used by PlayCountStoreTest.
 */
package ipod;

import static org.junit.Assert.*;

import ipodstandin.StandInIPod;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.StandIn;

/** The library read off the stand-in iPod, browsed and searched as CMainGUI does. */
public class ITunesLibraryTest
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

    static LibraryTrack track(String title)
    {
        // Searches song names only, then keeps the first exact title match, since the search also
        // returns partial matches. Returns null if no title matches.
        for (Iterator i = ITunesLibrary.searchTracks(title, true).iterator(); i.hasNext();)
        {
            LibraryTrack t = (LibraryTrack)i.next();
            if (t.title.equals(title)) return t;
        }
        return null;
    }

    static ArrayList titles(ArrayList tracks)
    {
        ArrayList titles = new ArrayList();
        for (Iterator i = tracks.iterator(); i.hasNext();) titles.add(((LibraryTrack)i.next()).title);
        return titles;
    }

    @Test
    public void loadsTracksPlaylistsAndPlayCounts()
    {
        // The mount path ends with a slash.
        assertEquals("/Volumes/TESTPOD/", ITunesLibrary.findDrive());
        // the two podcasts are left out of the browsed tracks
        assertEquals(11, ITunesLibrary.getTracksFiltered(null, null, null).size());

        ArrayList names = new ArrayList();
        for (Iterator i = ITunesLibrary.getPlaylists().iterator(); i.hasNext();) names.add(((Folder)i.next()).name);
        assertTrue(names.containsAll(Arrays.asList(new String[] {"Road Trip", "Top Rated", "Podcasts", "All Videos", "Movies", "Audiobooks"})));
        assertTrue(ITunesLibrary.isSmartPlaylist("Top Rated"));
        assertFalse(ITunesLibrary.isSmartPlaylist("Road Trip"));
        assertEquals(Arrays.asList(new String[] {"Harbour Film"}), titles(ITunesLibrary.getPlaylistTracks("All Videos")));
        assertEquals(Arrays.asList(new String[] {"The Old Mill"}), titles(ITunesLibrary.getPlaylistTracks("Audiobooks")));

        LibraryTrack kites = track("Paper Kites");
        assertEquals("Anna Lindqvist", kites.artist);
        assertEquals("Quiet Rooms", kites.album);
        assertEquals(100, kites.rating);
        assertEquals(5, kites.playCount);
        assertEquals(6000, kites.trackLength);
        assertTrue(new File(kites.location).exists());
        assertTrue(track("Long Hallway").protectedFile);
        assertTrue(track("Harbour Film").video && track("Harbour Film").protectedFile);
        assertFalse(track("Morning Light").video);
    }

    @Test
    public void lockFileIsFoundAndConsumedAndAMissingIPodIsNotFound() throws Exception
    {
        File lock = new File(StandIn.VOLUME, "iPod_Control/iTunes/iTunesLock");
        lock.createNewFile();
        // The first call finds the lock, deletes it and returns true; the second finds none and
        // returns false.
        assertTrue(ITunesLibrary.consumeLockFile());
        assertFalse(lock.exists());
        assertFalse(ITunesLibrary.consumeLockFile());

        StandIn.unplug();
        // Once unplugged, findDrive returns null and the drive is no longer mounted.
        assertNull(ITunesLibrary.findDrive());
        assertFalse(ITunesLibrary.isDriveMounted());
    }

    @Test
    public void genreArtistAndAlbumListsCascadeIntoTheTrackTable()
    {
        assertEquals(Arrays.asList(new String[] {"Audiobook", "Drama", "Electronic", "Folk", "Jazz", "Rock"}), ITunesLibrary.getGenres());
        assertEquals(Arrays.asList(new String[] {"The Harbour Band"}), ITunesLibrary.getArtists("Rock"));
        ArrayList rock = new ArrayList(Arrays.asList(new String[] {"Rock", "Folk"}));
        // Albums from either genre come back, here sorted by name.
        assertEquals(Arrays.asList(new String[] {"Quiet Rooms", "Tide Tables"}), ITunesLibrary.getAlbumsInGenres(null, rock));
        // A null genre list with an artist gives only that artist's albums.
        assertEquals(Arrays.asList(new String[] {"Night Lines"}), ITunesLibrary.getAlbumsInGenres("Metro Nine", null));
        ArrayList albums = new ArrayList(Arrays.asList(new String[] {"Night Lines"}));
        // An album's tracks come in album order, not by name: Blue Circuit, Red Signal, Last
        // Train.
        assertEquals(Arrays.asList(new String[] {"Blue Circuit", "Red Signal", "Last Train"}), titles(ITunesLibrary.getTracksFiltered(null, albums, null)));
        ArrayList artists = new ArrayList(Arrays.asList(new String[] {"Anna Lindqvist"}));
        // The genre and artist filters apply together: Folk and Anna Lindqvist give 2 tracks.
        assertEquals(2, ITunesLibrary.getTracksFiltered(new ArrayList(Arrays.asList(new String[] {"Folk"})), null, artists).size());
        assertEquals(Arrays.asList(new String[] {"Morning Light", "Paper Kites", "Blue Circuit", "Sunday Jazz"}), titles(ITunesLibrary.getPlaylistTracks("Road Trip")));
    }

    @Test
    public void searchMatchesTheSongNameOrTheWholeKey()
    {
        // With false, "metro" also matches the artist Metro Nine and returns its 3 tracks; with
        // true only song names count, so it finds none.
        assertEquals(3, ITunesLibrary.searchTracks("metro", false).size());
        assertEquals(0, ITunesLibrary.searchTracks("metro", true).size());
        // Case is ignored: "TRAIN" finds Last Train.
        assertEquals(Arrays.asList(new String[] {"Last Train"}), titles(ITunesLibrary.searchTracks("TRAIN", true)));
        // A dbId with no track gives -1.
        assertEquals(-1, ITunesLibrary.indexOfDbId(1));
    }

    @Test
    public void aVideoTypeIsHiddenAndEachPlaylistNameIsListedOnceSmartOnesFirst() throws Exception
    {
        File spec = File.createTempFile("spec", ".txt");
        Files.write(spec.toPath(), ("track | Clip | Band | Clips | Pop | 1 | 1 | 3 | 0 | 0 | 1 | Video file\n"
            + "track | Film | Studio | Films | Drama | 1 | 1 | 3 | 0 | 0 | 2 | MPEG-4 video file\n"
            + "playlist | Movies | 2\n").getBytes());
        StandIn.unplug();
        StandInIPod ipod = new StandInIPod();
        ipod.read(spec);
        ipod.write(StandIn.VOLUME);
        spec.delete();
        // load reads the library just written from the spec. The loop below checks that the name
        // Movies is listed once even with this playlist in the spec.
        ITunesLibrary.load();
        assertTrue(track("Clip").video);
        int movies = 0;
        for (Iterator i = ITunesLibrary.getPlaylists().iterator(); i.hasNext();) if (((Folder)i.next()).name.equals("Movies")) movies++;
        assertEquals(1, movies);

        Folder smart = new Folder("\u97f3\u697d");
        smart.smart = true;
        ArrayList folders = new ArrayList(Arrays.asList(new Folder[] {new Folder("Road Trip"), smart}));
        // FolderFirstComparator puts a smart folder ahead of a plain one whatever their names.
        Collections.sort(folders, new FolderFirstComparator());
        assertSame(smart, folders.get(0));
    }
}
