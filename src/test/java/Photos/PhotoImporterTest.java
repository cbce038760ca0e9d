/*
 * Tests the photo path on StandIn's plugged-in volume: album reads an album's items from the Photo
 * Database into a Stack, which feeds either FileCopyThread in photo mode or PhotoImporter, and the
 * results are checked on disk and in the script log.
 */
package Photos;

import static org.junit.Assert.*;

import app.media.ArtworkDatabase;
import copy.CopyMode;
import copy.FileCopyThread;

import ipod.ITunesLibrary;

import java.io.File;
import java.util.Stack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.StandIn;

/** An album's photos copied as PNGs, and imported into iPhoto. */
public class PhotoImporterTest
{
    File home;

    @Before
    public void plugIn() throws Exception
    {
        home = StandIn.newHome();
        StandIn.plugIn();
        StandIn.clearLog();
    }

    @After
    public void unplug()
    {
        StandIn.unplug();
        StandIn.delete(home);
    }

    static Stack album(String name)
    {
        ArtworkDatabase db = new ArtworkDatabase(ITunesLibrary.findDrive());
        // The database is opened from the drive's Photos folder, not the Artwork folder used for
        // album art.
        db.open(ITunesLibrary.findDrive() + File.separator + "Photos", "Photo Database");
        Stack photos = new Stack();
        photos.addAll(db.listAlbumItems(name));
        return photos;
    }

    @Test
    public void copyWritesTheAlbumsPhotosAsPngs() throws Exception
    {
        FileCopyThread thread = new FileCopyThread(album("Holidays"), home.getPath(), "Holidays", CopyMode.MODE_PHOTOS);
        thread.start();
        thread.join(20000);
        File[] pngs = new File(home, "Photos/Holidays").listFiles();
        assertEquals(3, pngs.length);
        // The copied name keeps the item's own .png and gains another; a height of 48 shows the
        // file decodes as an image.
        assertEquals(48, javax.imageio.ImageIO.read(new File(home, "Photos/Holidays/IMG_1001.png.png")).getHeight());
    }

    @Test
    public void importCachesThePhotosAndSendsTheImportScript() throws Exception
    {
        PhotoImporter importer = new PhotoImporter(album("Family"), "Family");
        importer.start();
        importer.join(20000);
        // The importer caches each photo here, named by its image id.
        String cache = home + "/Library/Application Support/ipodc/";
        assertTrue(new File(cache + "1003.png").exists());
        String log = StandIn.log();
        assertTrue(log.contains("tell application \"iPhoto\""));
        assertTrue(log.contains("new album name \"IPOD-Family\""));
        // The paths come in reverse of the album's order, which lists IMG_1003 first.
        assertTrue(log.contains("set photo_paths to {\"" + cache + "1004.png\",\"" + cache + "1003.png\"}"));
    }

    @Test
    public void beforeAnAlbumIsChosenThereAreNoPhotosToImport() throws Exception
    {
        PhotoBrowser browser = new PhotoBrowser();
        browser.loadAlbums();
        // With no album chosen the selection is an empty collection, not null.
        assertTrue(browser.getSelectedPhotos().isEmpty());
    }
}
