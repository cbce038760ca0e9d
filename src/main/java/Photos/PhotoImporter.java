package Photos;

import ipod.ITunesLibrary;
import app.media.ArtworkDatabase;
import app.media.MediaItem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.imageio.ImageIO;

/**
 * This class caches photos temporarily to bridge the ipod and iPhoto,
 * then posts the source code to automate the actual import to iPhoto.
 */
public class PhotoImporter extends Thread  
{
	/**
	 * Read and changed only inside synchronized methods, so adding or removing a listener waits
	 * for a notification in progress.
	 */
	private List 			listeners = new ArrayList();
	private Stack 			pendingPhotos;
	private volatile boolean	cancelled;
	private int				total;
	private String 			albumName;

	public PhotoImporter()
	{

	}

	/**
	* Adds a listener to the collection of listeners notifed during
	* the file export.
	*/
	public synchronized void addListener(ImportListener l) 
	{
		listeners.add(l);
	}
	/**
	* Removes a listener from the collection of listeners notifed during
	* the file export.
	*/
	public synchronized void removeListener(ImportListener l)
	{
		listeners.remove(l);
	}
	/**
	* Notifies all listeners of a single file being processed.
	*/
	private synchronized void notifyPhotoStarted(final ImportProgress progress) 
	{
		Iterator i = listeners.iterator();

		while(i.hasNext()) 
		{
			((ImportListener) i.next()).onPhotoStarted(progress);
		}
	}
	/**
	* Notifies all listeners of a single file having been saved.
	*/
	private synchronized void notifyPhotoSaved(final ImportProgress progress) 
	{
		Iterator i = listeners.iterator();

		while(i.hasNext()) 
		{
			((ImportListener) i.next()).onPhotoSaved(progress);
		}
	}
	/**
	* Notifies listeners if file import fails.
	*/
	private synchronized void notifyPhotoFailed(ImportProgress progress)
	{
		Iterator i = listeners.iterator();

		while(i.hasNext()) 
		{
			((ImportListener) i.next()).onPhotoFailed(progress);
		}
	}
	/**
	* Notifies all listeners that the export operation has been completed.
	*/
	private synchronized void notifyExportComplete() 
	{
		Iterator i = listeners.iterator();

		while(i.hasNext()) 
		{
			((ImportListener) i.next()).onExportComplete();
		}
	}
	/**
	* Notifies all listeners that the import operation has been completed.
	*/
	private synchronized void notifyFinished() 
	{
		Iterator i = listeners.iterator();

		while(i.hasNext()) 
		{
			((ImportListener) i.next()).onFinished();
		}
	}	
	/**
	* Constructor
	*/
	public PhotoImporter(Stack photos, String album)
	{
		
		pendingPhotos = photos;
		// The count is saved here because exportPhotos pops the stack empty.
		total = pendingPhotos.size();
		albumName = album;
	}
	/**
	* Runs the export and import processes on a different thread.
	*  
	* @see IPhotoScriptImporter
	*/	
	public void run()
	{
		exportPhotos();
	}
	/**
	* Saves each photo to a cache folder and runs the import from there.
	*/
	private void exportPhotos()
	{
		int							i = 0;
		BufferedImage				img;
		ImportProgress				progress;
		MediaItem					item;
		IPhotoScriptImporter		importer = new IPhotoScriptImporter();
		// Reset at the start of every run, so a cancel() call made before the thread starts has no
		// effect.
		cancelled = false;

		String cacheFolder = System.getProperty("user.home") + File.separator + "Library" + 
			File.separator + "Application Support" + File.separator + "ipodc";

		File dir	 = new File(cacheFolder);
		ArrayList	photoFiles = new ArrayList();

		// The cache is wiped and recreated on every run, so files from an earlier import are never
		// sent again.
		if(dir.exists())
			deleteDirectory(dir);
		
		dir.mkdirs();
		ArtworkDatabase photodbMain = new ArtworkDatabase(ITunesLibrary.findDrive());
		photodbMain.open(ITunesLibrary.findDrive() + File.separator + "Photos", "Photo Database");

		// cancel() stops the loop before the next photo. i counts from 1 whatever order the photos
		// come in.
		while(pendingPhotos.size() != 0 && !cancelled)
		{
			i++;
			item = (MediaItem)pendingPhotos.pop();
			if(listeners != null && listeners.size() > 0) 
				notifyPhotoStarted(new ImportProgress(i, total));
			
			// Files are named after imageId, so two items with the same value write to the same
			// file.
			String targetPhoto = cacheFolder + File.separator + String.valueOf(item.imageId) + ".png";
			img = photodbMain.getPhotoImage(item.imageId);
			try 
			{
				// A null image is skipped with neither a saved nor a failed notification.
				if(img != null)
				{
					ImageIO.write(img, "PNG", new File(targetPhoto));
					photoFiles.add(targetPhoto);
					if(listeners != null && listeners.size() > 0) 
						notifyPhotoSaved(new ImportProgress(i, total));
				}
			}
			catch(IOException e) 
			{
				if(listeners != null && listeners.size() > 0) 
					notifyPhotoFailed(new ImportProgress(i, total));
				
				System.out.println(e.toString());
	        }
		}

		if(listeners != null && listeners.size() > 0) 
			notifyExportComplete();
		
        // No script runs if no photo was saved.
        if (!photoFiles.isEmpty()) 
		{
			// this is where we post the run script to iPhoto
			if(!importer.importPhotos(photoFiles.toArray(), "IPOD-" + albumName)) 
			{
				// Progress 0, 0 marks a failure of the whole import rather than of one photo.
				if(listeners != null && listeners.size() > 0) 
					notifyPhotoFailed(new ImportProgress(0, 0));
			}
		}
		
		// This is the second completion notice, sent after the import attempt and followed by
		// onFinished.
		if(listeners != null && listeners.size() > 0) 
			notifyExportComplete();
		
		if(listeners != null && listeners.size() > 0) 
			notifyFinished();
	}
	
	/**
	 * Sets the cancelled flag to true.
	 */
	public void cancel()
	{
		cancelled = true;
	}	
	/**
	 * Deletes the contents of a dir.
	 * @param dir	Folder whose contents should be deleted.
	 * @return		True if all contents were deleted, otherwise false.
	 */
	public static boolean deleteDirectory(File dir) 
	{

		// Children are removed first because File.delete only removes empty folders.
		if(dir.exists()) 
		{
			File[] files = dir.listFiles();

			for(int i = 0; i < files.length; i++) 
			{
				if(files[i].isDirectory()) 
				{
					deleteDirectory(files[i]);
				} 
				else 
				{
					files[i].delete();
				}
			}
		}

		// Returns false if any entry could not be removed, because the folder is then not empty.
		return(dir.delete());
	}
}
