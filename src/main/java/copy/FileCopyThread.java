package copy;

import CommonInterface.CCopyTrackEvent;
import CommonInterface.CopyTrackListener;
import CommonInterface.TrackInfo;

import Games.GameInfo;

import app.media.MediaItem;
import app.media.ArtworkDatabase;
import app.text.AppHelper;

import ipod.ITunesLibrary;
import ipod.LibraryTrack;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.imageio.ImageIO;

/**
 * Worker thread that copies tracks (optionally with album artwork), photos or
 * game files to a destination directory.
 *
 * <p><b>Threading:</b> extends {@link Thread}; call {@link #start()} to begin.
 *    Progress is reported through {@link CommonInterface.CopyTrackListener}:</p>
 * <ul>
 *   <li>onCopyProgress(ev) — an item is being processed</li>
 *   <li>onTrackCopied(ev) — an item has been copied</li>
 *   <li>onCopyFailed(ev) — an item could not be found or copied</li>
 *   <li>onCopyFinished() — the queue has been processed</li>
 * </ul>
 *
 * <p>Operations supported (via {@link CopyMode}):</p>
 * <ul>
 *   <li>{@link CopyMode#MODE_PLAYLIST} — copy tracks</li>
 *   <li>{@link CopyMode#MODE_PHOTOS} — copy photos</li>
 *   <li>{@link CopyMode#MODE_GAMES} — copy game files</li>
 * </ul>
 *
 * @see CopyStack
 * @see CopyMode
 */
public class FileCopyThread extends Thread {

	private Stack queue;
	private int totalCount, mode, maxNameLength;
	private String destDir, targetFolder;
	private boolean numbering;
	private volatile boolean cancelled;
	private boolean withArtwork;

	// listeners
	private List listeners;


	/**
	 * Add a {@link CopyTrackListener} to receive copy progress callbacks.
	 */
	public synchronized void addListener(CopyTrackListener lstr) {

		listeners.add(lstr);

	}

	/**
	 * Remove a previously registered {@link CopyTrackListener}.
	 */
	public synchronized void removeListener(CopyTrackListener lstr) {

		listeners.remove(lstr);

	}

	/** Notify all listeners that an item is being processed. */
	private synchronized void notifyProgress(TrackInfo ti) {

		CCopyTrackEvent cte = new CCopyTrackEvent(this, ti);

		for (Iterator i = listeners.iterator(); i.hasNext();) {

			CopyTrackListener ctl = (CopyTrackListener) i.next();
			ctl.onCopyProgress(cte);

		}

	}

	/** Notify listeners that an item has been copied. */
	private synchronized void notifyDone(TrackInfo ti) {

		CCopyTrackEvent cte = new CCopyTrackEvent(this, ti);

		for (Iterator i = listeners.iterator(); i.hasNext();) {

			CopyTrackListener ctl = (CopyTrackListener) i.next();
			ctl.onTrackCopied(cte);

		}

	}

	/** Notify listeners that an item could not be found or copied. */
	private synchronized void notifyError(TrackInfo ti) {

		CCopyTrackEvent cte = new CCopyTrackEvent(this, ti);

		for (Iterator i = listeners.iterator(); i.hasNext();) {

			CopyTrackListener ctl = (CopyTrackListener) i.next();
			ctl.onCopyFailed(cte);

		}

	}


	/** Signal all listeners that the copy operation has completed. */
	private synchronized void notifyFinished() {

		// Notify all listeners
		for (Iterator i = listeners.iterator(); i.hasNext();) {

			CopyTrackListener ctl = (CopyTrackListener) i.next();
			ctl.onCopyFinished();

		}

	}


	/** Enable prefixing copied file names with a two-digit track number. */
	public void setNumbering(boolean numbering) {

		this.numbering = numbering;

	}



	/**
	 * Create a new FileCopyThread.
	 *
	 * @param items  stack of items to copy.
	 * @param dir    root destination directory.
	 * @param opMode  one of {@link CopyMode#MODE_PLAYLIST}, {@link CopyMode#MODE_PHOTOS}, etc.
	 */
	public FileCopyThread(Stack items, String dir, int opMode) {

		listeners = new ArrayList();
		maxNameLength = 250;
		// destDir always ends with a separator, so sub-paths are appended directly.
		destDir = dir + File.separator;
		queue = items;
		totalCount = queue.size();
		targetFolder = null;
		numbering = false;
		mode = opMode;
		cancelled = false;
	}


	/**
	 * Create a new FileCopyThread.
	 *
	 * @param items    stack of items to copy.
	 * @param dir      root destination directory.
	 * @param target   sub-folder name where items will be created.
	 * @param opMode   one of {@link CopyMode#MODE_PLAYLIST}, {@link CopyMode#MODE_PHOTOS}, etc.
	 */
	public FileCopyThread(Stack items, String dir, String target, int opMode) {

		listeners = new ArrayList();
		maxNameLength = 250;
		destDir = dir + File.separator;
		queue = items;
		totalCount = queue.size();

		if ("Library".equals(target)) {
			targetFolder = null;
		} else {
			targetFolder = target;
		}
		mode = opMode;

	}

	
	/**
	 * Read only inside copyTracks, so it must be set before start().
	 */
	public void setWithArtwork(boolean value) {
		withArtwork = value;
	}
	
	/** Thread entry point. Dispatches to {@link #copyTracks()}, {@link #copyPhotos()}, or {@link #copyGames()}. */
	@Override
	public void run() {

		switch (mode) {
			case CopyMode.MODE_PLAYLIST: copyTracks(); break;
			case CopyMode.MODE_GAMES: copyGames(); break;
			// Any other mode does nothing and fires no notifyFinished.
			case CopyMode.MODE_PHOTOS: copyPhotos(); break;
		}

	}

	// Jump out 
	public void cancel() {
		cancelled = true;
	}

	/** Copy the queued library track files to the destination directory. */
	private void copyTracks() {

		LibraryTrack track;
		String artist = "", album = "", genre = "", name = "";
		long index = 0;

		File dir = new File(destDir);

		// Create the destination directory
		 if (!dir.exists()) {
		 	dir.mkdirs();
		 }

		// artwork database
		
		ArtworkDatabase adb = new ArtworkDatabase(ITunesLibrary.findDrive());
		// Artwork is read from iPod_Control/Artwork/ArtworkDB on the drive that findDrive returns.
		String artworkPath = ITunesLibrary.findDrive() +  File.separator + "iPod_Control" +  File.separator + "Artwork" + File.separator;
		adb.open(artworkPath, "ArtworkDB");
					
		// Items are popped LIFO, and cancellation is checked only between items.
		while (queue.size() != 0 && !cancelled) {

			index++;

			track = (LibraryTrack) queue.pop();

			// Save the root path
			String rootPath = destDir;

			try {

				artist = track.artist;
				album = track.album;
				// trackNumber supplies the number used for the optional file-name prefix.
				long trackNumber = track.trackNumber;
				name = track.title;

				if (artist != null) {
					artist = artist.trim();
					artist = AppHelper.sanitizeFileName(artist);
				}

				if (album != null) {
					album = album.trim();
					album = AppHelper.sanitizeFileName(album);
				}

				if (name != null) {
					name = name.trim();
					name = AppHelper.sanitizeFileName(name);
				}

				String location = track.location;

				// assume location exists as database contains it. check anyway

				if (!(new File(location)).exists()) {

					if (listeners != null && listeners.size() > 0) {
						TrackInfo ti = new TrackInfo(artist, album, name, totalCount-queue.size(), track.dbId);
						ti.total = totalCount;
						ti.trackLength = track.trackLength;
						this.notifyError(ti);
					}

					// A missing file is not copied and not reported as done.
					continue;
				}

				if (artist == null) {
					artist = new String("");
				}

				if (album == null) {
					album = new String("");
				}

				// Pads to at least two digits: 3 becomes "03", 12 stays "12", 123 stays "123".
				NumberFormat nf = new DecimalFormat("00");

				// A prefix is added only when trackNumber is above 0; library copies use that number,
				// folder copies use the queue position, so the fifth item becomes "05 Name".
				if (numbering) {
					if (trackNumber > 0) {
						if (targetFolder == null) {
							name = nf.format(trackNumber) + " " + name;
						} else {
							name = nf.format(index) + " " + name;
						}
					}
				}

				if (targetFolder == null) {
					// Library copies go to root/artist/album, with null parts already replaced
					// by empty strings.
					destDir = destDir + artist + File.separator + album;
					File subDir = new File(destDir);

					if (!subDir.exists()) {
						subDir.mkdirs();
					}

				} else {
					targetFolder = AppHelper.sanitizeFileName(targetFolder);
					destDir = destDir + targetFolder + File.separator;
					File subDir = new File(destDir);

					if (!subDir.exists()) {
						subDir.mkdirs();
					}
				}
				
				if (listeners != null && listeners.size() > 0) {
					TrackInfo ti = new TrackInfo(artist, album, name, totalCount-queue.size(), track.dbId);
					ti.total = totalCount;
					ti.trackLength = track.trackLength;
					this.notifyProgress(ti);
				}

				if (withArtwork) {
					// write artwork
					
					try {
						
						if (adb != null) {
							if (adb.isReady()) {

								BufferedImage image = (BufferedImage) adb.getArtwork(track.dbId);

								if (image != null) {
									String outFile = null;

									// The PNG is named after the artist, or after the current time
									// in milliseconds when the artist is empty; an existing file
									// is kept, so the first artwork written to a folder wins.
									if (album != null && album.equals("") == false) {
										outFile = album;
									} else {
										
										GregorianCalendar gc = new GregorianCalendar();
										outFile = String.valueOf(gc.getTimeInMillis());
										
									}
		
									File out = new File(destDir + File.separator + outFile.replaceAll("//", "") + ".png");

									if (out != null) {
										if (!out.exists()) {
											ImageIO.write(image, "PNG", out);
										}
									}
								}
		
							}
						}
	
					} catch(Exception ee) {
						System.out.println(ee.toString());
					}
					
				}
				
				// copy the audio file
				if (!location.equals("NOTFOUND")) {

					int dot = location.lastIndexOf(".");
					// The extension is taken from the last '.' in location; a location with no '.'
					// makes substring throw, which reaches the catch below as an error.
					destDir += File.separator + name + location.substring(dot, location.length());

					// The return value is ignored; an existing destination file is left untouched.
					copyFile(location, destDir);

				}

				if (listeners != null && listeners.size() > 0) {
					TrackInfo ti = new TrackInfo(artist, album, name, totalCount-queue.size(), track.dbId);
					ti.total = totalCount;
					ti.trackLength = track.trackLength;
					this.notifyDone(ti);
				}

			} catch (Exception e) {
				// Any failure for one item is reported as an error, and the loop moves on to the
				// next item.
				if (listeners != null && listeners.size() > 0) {
					TrackInfo ti = new TrackInfo(artist, album, name, totalCount-queue.size(), track.dbId);
					ti.total = totalCount;
					ti.trackLength = track.trackLength;
					this.notifyError(ti);
				}

				System.out.println(e.toString());
			}

			finally
			{
				// destDir is extended for every item, so restoring it here makes the next item
				// start from the root even after an exception.
				destDir = rootPath;
			}

		}

		if (listeners != null && listeners.size() > 0) {
			this.notifyFinished();
		}

	}


	
	private void copyGames() {
		
		GameInfo game;
		long index = 0;
		String artistName = "", name = "";
		String rootPath = "";
		
		// The Games folder is added once, so every per-item rootPath saved below points inside it.
		destDir = destDir + "Games" + File.separator;
		File dir = new File(destDir);

		// Create the Games directory
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		while (queue.size() != 0 && !cancelled) {

			index++;

			game = (Games.GameInfo) queue.pop();

			// Save the root path
			rootPath = destDir;

			String location = game.ipgPath;

			try {
				
				artistName = "";
				name = game.title;

				if (name != null) {
					name = name.trim();
					name = AppHelper.sanitizeFileName(name);
				}

				// assume location exists as database contains it. check anyway

				if (!(new File(location)).exists()) {
					if (listeners != null && listeners.size() > 0) {
						TrackInfo ti = new TrackInfo(artistName, "", name, totalCount-queue.size(), 0);
						ti.total = totalCount;
						ti.trackLength = 0;
						this.notifyError(ti);
					}

				}

				if (listeners != null && listeners.size() > 0) {
					TrackInfo ti = new TrackInfo(artistName, "", name, totalCount-queue.size(), 0);
					ti.total = totalCount;
					ti.trackLength = 0;
					this.notifyProgress(ti);
				}

				// copy the game file
				if (!location.equals("NOTFOUND")) {

					// The copy always gets the .ipg extension, whatever the source name is.
					destDir += name + ".ipg" ;

					copyFile(location, destDir);

				}

			} catch (Exception e) {
				if (listeners != null && listeners.size() > 0) {
					TrackInfo ti = new TrackInfo(artistName, "", name, totalCount-queue.size(), 0);
					ti.total = totalCount;
					ti.trackLength = 0;
					this.notifyError(ti);
				}

				System.out.println(e.toString());
			}

			finally {
				destDir = rootPath;
				
				// The source file is deleted after every item, whether the copy succeeded, failed
				// or threw.
				File f = new File(location);
				if (f.exists())
					f.delete();
					
			}

		}

		if (listeners != null && listeners.size() > 0) {
			this.notifyFinished();
		}
		
	}
	
	private void copyPhotos() {
		
		MediaItem photo;

		long index = 0;
		String artistName = "", name = "";
		String rootPath = "";

		destDir = destDir + "Photos" + File.separator;
		File dir = new File(destDir);

		// Create the Photos directory
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// Go subdirectory
		targetFolder = AppHelper.sanitizeFileName(targetFolder);
		// Photos are written to root/Photos/targetFolder/.
		destDir = destDir + targetFolder + File.separator;
		File subDir = new File(destDir);
		if (!subDir.exists()) {
			subDir.mkdirs();
		}
			
		// photo database
		ArtworkDatabase pdb = new ArtworkDatabase(ITunesLibrary.findDrive());
		String photoPath = ITunesLibrary.findDrive() +  File.separator + "Photos";
		pdb.open(photoPath, "Photo Database");
					
		while (queue.size() != 0 && !cancelled) {

			index++;

			photo = (MediaItem) queue.pop();

			// Save the root path
			rootPath = destDir;

			if (listeners != null && listeners.size() > 0) {
				TrackInfo ti = new TrackInfo(artistName, "", photo.path, totalCount-queue.size(), 0);
				ti.total = totalCount;
				ti.trackLength = 0;
				this.notifyProgress(ti);
			}

			name = "";
			if (photo.path != null && photo.path != "") {
				name = photo.path + ".png";
			} else {
				name = String.valueOf(photo.imageId) + ".png";
			}

			// If no separator is found, -1 becomes 0 and the whole name is kept; otherwise
			// "/a/b/pic.png" becomes "pic.png".
			int nameStart = name.lastIndexOf(File.separator);
			nameStart++;

			if (nameStart >= 0) {
				name = name.substring(nameStart, name.length());
			}

			name = AppHelper.sanitizeFileName(name);
			
			// imageId is the key used to look up the image in the photo database.
			BufferedImage image = pdb.getPhotoImage(photo.imageId);
			// write image	
			if (image != null) {
				try {
					File out = new File(destDir + File.separator + name);
					// An existing file of the same name is overwritten; a successful write sends
					// no onTrackCopied notification.
					ImageIO.write(image, "PNG", out);
					
				} catch(IOException ioe) {
					if (listeners != null && listeners.size() > 0) {
						TrackInfo ti = new TrackInfo(artistName, "", name, totalCount-queue.size(), 0);
						ti.total = totalCount;
						ti.trackLength = 0;
						this.notifyError(ti);
					}
					System.out.println(ioe.toString());
				}
				
			}

		}

		if (listeners != null && listeners.size() > 0) {
			this.notifyFinished();
		}

	}

	
	/**
	 * Copy the file at {@code sourcePath} to the file at {@code targetPath}.
	 *
	 * @param sourcePath absolute path of source file.
	 * @param targetPath absolute path of destination file.
	 * @return {@code false} if the source file does not exist; {@code true} if
	 *         the file was copied or the destination already exists (it is left untouched).
	 *
	 * @exception java.io.IOException if the copy fails; the destination is then removed.
	 */
	public static boolean copyFile(String sourcePath, String targetPath) throws IOException {

		File source = new File(sourcePath);
		File target = new File(targetPath);

		// If src file does not exist return a failure
		if (!source.exists())
			return (false);

		// If dest file exists, leave it and report success
		if (target.exists())
			return (true);

		FileChannel sourceChannel = null;
		FileChannel targetChannel = null;

		try {

			sourceChannel = (new FileInputStream(source)).getChannel();
			targetChannel = (new FileOutputStream(target)).getChannel();

			// The whole file is mapped at once; map accepts at most Integer.MAX_VALUE bytes, and
			// larger files fail and surface as the IOException below.
			MappedByteBuffer mbb = sourceChannel.map(FileChannel.MapMode.READ_ONLY, 0L, sourceChannel.size());
			targetChannel.write(mbb);
		}
		catch (Exception e) {
			// A partly written copy is removed, so a later run does not take it for a finished
			// one. The cause is dropped, so callers receive an IOException with no message or
			// cause.
			target.delete();
			throw (new IOException());
		}
		finally
		{	
		    if (sourceChannel != null) sourceChannel.close();
		    if (targetChannel != null) targetChannel.close();
		}

		return (true);

	}

}
