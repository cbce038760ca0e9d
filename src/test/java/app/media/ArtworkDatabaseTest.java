/*
 * Opens ArtworkDatabase on StandIn's plugged-in volume, once on the album art database and once on
 * the photo database, and checks decoded images by size and pixel colour, plus that a database cut
 * to 300 bytes does not open as ready.
 */
package app.media;

import static org.junit.Assert.*;

import ipod.ITunesLibrary;
import ipod.LibraryTrack;

import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.LinkedList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.StandIn;

/** Album art and photos read from the iPod's image databases. */
public class ArtworkDatabaseTest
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

    static long id(String title)
    {
        // Looks a track up by title and takes the first match's dbId, the key getArtwork expects.
        return ((LibraryTrack)ITunesLibrary.searchTracks(title, true).get(0)).dbId;
    }

    @Test
    public void albumArtIsReadFromTheIthmbByTrackId()
    {
        ArtworkDatabase db = new ArtworkDatabase(ITunesLibrary.findDrive());
        db.open(ITunesLibrary.findDrive() + "/iPod_Control/Artwork/", "ArtworkDB");
        assertTrue(db.isReady());
        assertFalse(db.isLoading());
        BufferedImage art = (BufferedImage)db.getArtwork(id("Morning Light"));
        assertEquals(140, art.getWidth());
        // the stand-in's first picture is red with a white diagonal
        int rgb = art.getRGB(20, 0);
        // Bits 16 to 23 hold red and 8 to 15 green, so this checks a strongly red pixel.
        assertTrue(((rgb >> 16) & 0xff) > 200 && ((rgb >> 8) & 0xff) < 100);
        // OR-ing sets the low bits of each channel, so any pixel within a few levels of white
        // becomes 0xffffffff; e.g. 0xfff8fcf8 | 0x070307 = 0xffffffff.
        assertEquals(0xffffffff, art.getRGB(70, 70) | 0x070307);
        assertNotEquals(art.getRGB(20, 0), ((BufferedImage)db.getArtwork(id("Salt Wind"))).getRGB(20, 0));
        // A track without artwork gives null.
        assertNull(db.getArtwork(id("Red Signal")));
    }

    @Test
    public void aTruncatedDatabaseIsNotReady() throws Exception
    {
        java.io.File folder = new java.io.File(ITunesLibrary.findDrive(), "iPod_Control/Artwork");
        byte[] whole = java.nio.file.Files.readAllBytes(new java.io.File(folder, "ArtworkDB").toPath());
        // Keeps only the first 300 bytes of the real database.
        java.nio.file.Files.write(new java.io.File(folder, "ShortDB").toPath(), java.util.Arrays.copyOf(whole, 300));
        ArtworkDatabase db = new ArtworkDatabase(ITunesLibrary.findDrive());
        db.open(folder.getPath(), "ShortDB");
        assertFalse(db.isReady());
        // isLoading false shows opening has finished and failed, rather than still running.
        assertFalse(db.isLoading());
    }

    @Test
    public void photoAlbumsListTheirPhotosWithThumbnailsAndFullSizeImages()
    {
        ArtworkDatabase db = new ArtworkDatabase(ITunesLibrary.findDrive());
        db.open(ITunesLibrary.findDrive() + "/Photos", "Photo Database");
        LinkedList albums = db.getAlbums();
        assertEquals("Photo Library", ((ItemGroup)albums.get(0)).name);
        assertEquals("Holidays", ((ItemGroup)albums.get(1)).name);
        assertEquals("Family", ((ItemGroup)albums.get(2)).name);

        LinkedList photos = db.listAlbumItems("Family");
        assertEquals(2, photos.size());
        MediaItem first = (MediaItem)photos.get(0);
        assertEquals("Photos/Full Resolution/Family/IMG_1003.png", first.path);
        assertTrue(first.fullSize);
        // getPhotoImage and readRawImage return images of different sizes for the same id: 64 and
        // 130 pixels wide.
        assertEquals(64, db.getPhotoImage(first.imageId).getWidth());
        assertEquals(130, db.readRawImage(first.imageId).getWidth());
    }
}
