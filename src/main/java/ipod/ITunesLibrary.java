/*
 * Reads the iTunes database file from an iPod mounted under /Volumes into static lists of tracks
 * and playlists, then answers browse, search and lookup queries from those lists. load resolves
 * the drive and dbPath and calls readDatabase. readDatabase walks the file header and its mhsd
 * sections, passes track sections to readTracks and playlist sections to readPlaylists, merges
 * play counts and ratings from PlayCountStore, and appends generated playlists. All state is
 * static and shared by every caller, and most getters call load lazily while loaded is false.
 * Lengths and counts read from the file pass through checkedLength, which throws when one exceeds
 * the file size.
 */
package ipod;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/*
* Read an iTunes-organized iPod library off a mounted Mac-style iPod
*/
public class ITunesLibrary
{
    /**
    * drive path, for example "/Volumes/IPOD/".
    * Used to construct track paths from relative track URIs in the iTunes
    * database.
    */
    private static String drivePath;

    /**
     * Built by readDatabase from three header words, each turned into uppercase hex without
     * padding and joined; words 0x1, 0x19 and 0x0 give "1190".
     */
    private static String dbVersion;

    /**
     * Reset to zero before each read, incremented for each entry attempted and decremented when
     * that entry throws, so they count entries parsed without an exception.
     */
    private static int trackCount,
    playlistCount;

    /**
     * Raw lists holding LibraryTrack and Folder objects. They are null before the first successful
     * load and after refresh finds no drive, which is why the getters test for null. A track's
     * position here is what LibraryTrack.index records at read time and what the index-based
     * setters take.
     */
    private static ArrayList tracks, playlists;
    /**
     * Takes readDatabase's result; while it is false, each lazy getter calls load again before
     * answering.
     */
    static boolean loaded = false;

    /**
     * Timestamp of the database file at the last read, compared and then updated by
     * isDatabaseChanged.
     */
    private static long lastModified;

    /**
     * Caps the recursive retries readDatabase makes after an exception at 10.
     */
    private static int retryCount;
    /**
    * True if Database is loaded successfully
    */
    private static boolean valid;
    /**
     * Set by consumeLockFile to whether the lock file existed when it was checked.
     */
    private static boolean locked;

    /**
    * path to iTunesDB
    */
    private static String dbPath;

    /**
    * size in bytes of the iTunesDB file being read
    */
    private static long dbLength;

    /**
     * Zero selects two-byte little-endian text decoding in readTracks and readPlaylists; any other
     * value reads one byte per character. It is also copied to the stream before parsing.
     */
    private static int stringEncoding;
    private static String pendingPath;

    /**
     * Names of generated playlists. PODCASTS is also compared with playlist names read from the
     * file to flag podcast tracks.
     */
    public static final String ALL_VIDEOS = "All Videos";
    public static final String MOVIES = "Movies";
    public static final String AUDIOBOOKS = "Audiobooks";
    public static final String TV_SHOWS = "TV Shows";
    public static final String PODCASTS = "Podcasts";
    public static final String MUSIC = "Music";

    private static final String FILE_SEPARATOR = File.separator;

    /**
    * get iPod database version
    */
    public static String getDbVersion()
    {
        // Lazy load, so the first call may scan /Volumes and read the whole database.
        if (!loaded)
            load();
        return dbVersion;
    }

    /**
    * True if database has been read successfully
    */
    public static boolean isValid()
    {
        // Reports the last read's outcome without triggering a load.
        return valid;
    }

    /**
     * Resolves drivePath if needed, points dbPath at the database when the iTunes folder exists,
     * then resets the lists and reads. When no drive is found, nothing is reset and loaded keeps
     * its old value.
     */
    public static void load()
    {
        // The placeholder values "Auto Detect" and "NOTFOUND" are treated like null and trigger a
        // fresh scan of /Volumes.
        if (drivePath == null || drivePath.equals("Auto Detect") || drivePath.equals("NOTFOUND"))
            drivePath = findDrive();
        if (drivePath != null)
        {
            // try hfs var location
            String nativeDbPath = (drivePath.replaceAll("@", "").replaceAll("\"", "") + "iPod_Control" + FILE_SEPARATOR + "iTunes");

            // check that iTunes folder exists
            File nativeFolder = new File(nativeDbPath);

            // File.list returns null when the path is not a listable directory. In that case
            // dbPath keeps its previous value, which may be null, and readDatabase then returns
            // false.
            if (nativeFolder.list() != null)
            {
                stringEncoding = 0;
                dbPath = nativeDbPath + FILE_SEPARATOR + "iTunesDB";
            }

            System.out.println("Drive : " + drivePath);

            // iPod detected, so reset library contents
            trackCount = 0;
            // Counts and lists are replaced before reading, so a failed read leaves empty lists
            // rather than stale ones.
            playlistCount = 0;
            tracks = new ArrayList();
            playlists = new ArrayList();
            // valid is set to the same result below, overriding whatever readDatabase left in it.
            loaded = readDatabase();
            // set validity flag
            valid = loaded;
        }
    }

    /**
     * Parses the file opened at dbPath. Early failures (no path, available() throwing) return
     * false and close the stream without retrying. Any exception thrown during parsing re-enters
     * this method, up to 10 times. A complete pass sorts playlists, appends the generated
     * playlists and returns valid.
     */
    private static boolean readDatabase()
    {
        // Assumed good until retries run out; the early returns below leave it true and rely on
        // the caller to overwrite it.
        valid = true;

        LittleEndianInputStream lin = null;
        FileInputStream fin = null;

        try
        {
            File f;

            // read iTunesDB file from iPod
            if (dbPath == null)
            {
                return false;
            }
            f = new File(dbPath);

            if (f == null)
            {
                valid = false;
                return false;
            }

            // dbLength must be set before any checkedLength call, since every length check
            // compares against it.
            lastModified = f.lastModified();
            dbLength = f.length();

            fin = new FileInputStream(f);

            lin = new LittleEndianInputStream(fin);

            int headerSize;
            int available;
            try
            {
                // Taken once before parsing; the mhsd loop below keeps going while the stream's
                // bytesRead stays at or below this figure.
                available = lin.available();
            }
            catch (Exception lockErr)
            {
                return false;
            }

            // set the stream's string encoding
            lin.encoding = stringEncoding;

            // iTunesDB
            tracks.clear();
            playlists.clear();
            trackCount = 0;
            playlistCount = 0;

            // The file tag is read to advance the stream but is not checked.
            String header = new String(lin.readBytes(4));

            // Used below to skip whatever the header holds beyond the fields read here, whose
            // count varies between versions.
            headerSize = (int)lin.readIntLE();

            int totalLength = (int)lin.readIntLE();
            dbVersion = new String();

            // Three consecutive header words form the version string, for example "1" + "19" + "0"
            // gives "1190".
            dbVersion = Integer.toHexString((int)lin.readIntLE()).toUpperCase();
            dbVersion += Integer.toHexString((int)lin.readIntLE()).toUpperCase();
            dbVersion += Integer.toHexString((int)lin.readIntLE()).toUpperCase();

            System.out.println("DB version " + dbVersion + " detected.");

            // skip rest of Header because its length depends on the version
            lin.skip(headerSize - (int)lin.segmentBytes);

            // Each pass handles one mhsd section. Resetting the segment first makes segmentBytes
            // count from the section start, so the header skip below is headerSize minus bytes
            // already read; with a 96-byte header and 16 bytes read, 80 are skipped.
            do
            {
                lin.resetSegment();

                String mhsd = new String(lin.readBytes(4));
                // Parsing stops at the first block not tagged mhsd, whatever the loop condition
                // says.
                if (!mhsd.equals("mhsd"))
                {
                    break;
                }

                int mhsdHeaderSize = (int)lin.readIntLE();

                // Passed to readTracks as the section's total size, and used here to skip sections
                // of other types.
                long mhsdTotalLength = lin.readIntLE();

                int mhsdType = (int)lin.readIntLE();

                // skip rest of MHSD because its length depends on the version
                lin.skip(mhsdHeaderSize - (int)lin.segmentBytes);

                // Type 1 holds tracks and type 2 playlists. Type 3 is skipped whole. Any other
                // type reads four more bytes and then skips to the section end, because
                // segmentBytes already counts those four bytes.
                if (mhsdType == 1)
                {
                    // track list
                    if (!readTracks(lin, mhsdTotalLength))
                    {
                        return false;
                    }
                }
                else if (mhsdType == 2)
                {
                    // read play list
                    if (!readPlaylists(lin))
                    {
                        return false;
                    }
                }
                else if (mhsdType == 3)
                {
                    System.out.println("Type 2 MHSD child detected - Skipping");
                    lin.skip(mhsdTotalLength - lin.segmentBytes);
                }
                else
                {
                    header = new String(lin.readBytes(4));
                    lin.skip((int)(mhsdTotalLength - lin.segmentBytes));
                    System.out.println("Unknown MHSD child detected - skipped.");
                }
            }
            while (lin.bytesRead <= available);

            // read play counts file for rating information
            PlayCountStore.setPath(drivePath + "iPod_Control" + FILE_SEPARATOR + "iTunes" + FILE_SEPARATOR + "Play Counts");
            // PlayCountStore receives the track list and is then queried by position, so its
            // entries are applied in track order.
            PlayCountStore.load(tracks);
            int index;
            long rating, playCount;
            // The loop below runs inclusively to the last position; an empty list gives -1 and no
            // iterations.
            index = tracks.size() - 1;
            LibraryTrack t;

            // read rating information from stats file
            for (int counter = 0; counter <= index; counter++)
            {
                rating = PlayCountStore.getRating(counter);
                playCount = PlayCountStore.getPlayCount(counter);
                t = (LibraryTrack)tracks.get(counter);

                // only update rating if a rating was loaded from file
                if (rating != t.rating && PlayCountStore.loadedFromFile)
                {
                    t.rating = rating;
                }

                // The stored play count is added to playCount, which already holds the value read
                // from the track entry.
                t.playCount = t.playCount + playCount;

                // update last played time
                if (PlayCountStore.getLastPlayed(counter) > 0)
                {
                    // lastPlayed is replaced only by a positive last-played value.
                    t.lastPlayed = PlayCountStore.getLastPlayed(counter);
                }
                // needs to be set back on array list object
                tracks.set(counter, t);
            }
        }
        catch (Exception e)
        {
            // After a retry returns, the finally block below still closes this attempt's stream,
            // and the sorting and playlist generation further down run only in the innermost call
            // that got past this catch.
            System.out.println("Error opening Db Filestream.\r\n" + e.getMessage());
            // Retries by re-entering readDatabase, which clears the lists again and returns the
            // whole result. Once retryCount reaches 10, valid is cleared instead.
            if (retryCount < 10)
            {
                retryCount++;
                return readDatabase();
            }
            else
                valid = false;
        }
        finally
        {
            // Close failures are ignored so they cannot replace the method's result.
            if (lin != null)
            {
                try
                {
                    lin.close();
                }
                catch (Exception le)
                {
                }
            }
        }

        // Sorting happens before the generated playlists are appended, so those always follow the
        // read ones in the fixed order All Videos, Movies, Audiobooks, TV Shows.
        Collections.sort(playlists, new FolderFirstComparator());

        // auto-generate playlists for video types
        addAllVideosPlaylist();
        addMoviesPlaylist();
        addAudiobooksPlaylist();
        addTvShowsPlaylist();

        // False here only when retries ran out.
        return valid;
    }

    /**
     * Reads the track list header and then entryCount track entries. For each entry it reads fixed
     * header fields, then mhodCount string children, then pads to the entry length. An entry that
     * throws is logged and dropped while parsing continues, so the method returns true unless the
     * list header itself throws, which escapes to readDatabase.
     */
    private static boolean readTracks(LittleEndianInputStream lin, long totalLength)
    {
        long entryLength, entryCount;
        long headerLength, mhitLength, mhodCount;
        long totalMhitBytesRead;
        long totalMhodBytesRead;

        // iTunes track
        LibraryTrack t;

        String header = new String(lin.readBytes(4));
        entryLength = lin.readIntLE();
        // A count larger than the file size throws IllegalStateException here, outside the
        // per-entry catch, so it reaches readDatabase and triggers a retry.
        entryCount = checkedLength(lin.readIntLE());

        lin.readBytes(80);

        // segmentBytes still counts from the mhsd reset, so this total tracks bytes consumed
        // within the section, for comparison with totalLength in the finally block.
        totalMhitBytesRead = lin.segmentBytes;

        // page through track items
        for (long i = 0; i < entryCount; i++)
        {
            // read each track entry
            try
            {
                // Counted up front and taken back in the catch when the entry fails.
                trackCount++;
                t = new LibraryTrack();
                // From here segmentBytes counts from the start of this mhit, which the header
                // catch-up and the child totals rely on.
                lin.resetSegment();
                header = new String(lin.readBytes(4));
                headerLength = lin.readIntLE();
                mhitLength = lin.readIntLE();
                // The child count is bounded by the file size like every other length.
                mhodCount = checkedLength(lin.readIntLE());
                // trackId is the key that playlist entries and indexOfTrackId refer to; dbId, read
                // further on, is a separate key.
                t.trackId = lin.readIntLE();
                lin.readIntLE();
                lin.readIntLE();
                lin.readBytes(2);

                lin.readByteValue();

                t.rating = lin.readByteValue(); // rating

                lin.readIntLE();
                t.fileSize = lin.readIntLE();
                t.trackLength = lin.readIntLE();
                t.trackNumber = lin.readIntLE();
                t.trackCount = lin.readIntLE();
                t.year = lin.readIntLE();
                t.bitRate = lin.readIntLE();

                lin.readShortLE();

                t.sampleRate = lin.readShortLE();

                lin.readBytes(16);

                t.playCount = lin.readIntLE();
                lin.readIntLE();

                t.lastPlayed = lin.readIntLE();

                t.discNumber = lin.readIntLE();

                t.discCount = lin.readIntLE();

                lin.readBytes(12);

                t.dbId = lin.readLongLE();
                lin.readBytes(88);
                // Counting four bytes per int, two per short, eight per long and one per byte
                // value, the fields read through mediaType span 212 bytes, so a headerLength of
                // 248 leaves 36 bytes for the catch-up read that follows.
                t.mediaType = (int)lin.readIntLE();

                // catch up with the end of the header
                lin.readBytes((int)checkedLength(headerLength - lin.segmentBytes));

                String mhodTag;
                long mhodLength;
                String text;
                long mhodType;

                // Starts at the header bytes just consumed; each child's bytes are added so the
                // total can be compared with mhitLength after the loop.
                totalMhodBytesRead = lin.segmentBytes;

                // read mhod entries relevant to this mhit
                for (long j = 1; j <= mhodCount; j++)
                {
                    // Resetting per child makes segmentBytes count from this child's start, which
                    // the mhodLength comparisons below rely on.
                    lin.resetSegment();
                    mhodTag = new String(lin.readBytes(4));
                    lin.readIntLE();
                    mhodLength = lin.readIntLE();
                    mhodType = lin.readIntLE();

                    // Types 1 to 6, 8 and 12 to 16 are parsed; every other type is skipped by its
                    // own length measured from the child start.
                    if (mhodType != 15 && mhodType != 16 && mhodType != 1 && mhodType != 2 && mhodType != 3
                            && mhodType != 4 && mhodType != 5 && mhodType != 6 && mhodType != 8 && mhodType != 12
                            && mhodType != 13 && mhodType != 14 && mhodType != 15)
                    {
                        // unsupported type - skip it
                        lin.skip((int)(mhodLength - lin.segmentBytes));
                        totalMhodBytesRead += lin.segmentBytes;
                    }
                    else
                    {
                        // String children of types other than 15 and 16 carry four more words
                        // before the text, one of them its byte length; with the 24 bytes already
                        // read that puts the text 40 bytes into the child.
                        lin.readIntLE();
                        lin.readIntLE();
                        text = "";

                        if (mhodType != 15 && mhodType != 16)
                        {
                            lin.readIntLE();
                            // stringLen is a byte count, so two-byte decoding yields stringLen / 2
                            // characters; 10 bytes give five characters.
                            long stringLen = checkedLength(lin.readIntLE());
                            lin.readIntLE();
                            lin.readIntLE();

                            if (stringEncoding == 0)
                            {
                                // unicode read
                                byte[] buf = new byte[2];

                                while (stringLen > 0)
                                {
                                    buf = lin.readBytes(2);
                                    // Each pair is combined low byte first; bytes 0x41 and 0x00
                                    // give 65, the character 'A'.
                                    text += (char)(readLittleEndianInt(buf));
                                    stringLen = stringLen - 2;
                                }
                            }
                            else
                            {
                                //  latin-1 string
                                char[] textBuf = lin.readChars((int)stringLen);

                                for (int counter = 0; counter < textBuf.length; counter++)
                                {
                                    text += textBuf[counter];
                                }
                            }
                        }
                        else
                        {
                            // Types 15 and 16 take every remaining byte of the child as text in
                            // the platform default charset; only type 15 is stored by the switch
                            // below.
                            text = new String(lin.readBytes((int)checkedLength(mhodLength - lin.segmentBytes)));
                        }

                        switch ((int)mhodType)
                        {
                        case 1:
                            t.title = text;
                            break;

                        case 2:
                            // The iPod's location starts with ':' and drivePath ends with a separator.
                            text = text.replace(':', File.separatorChar);
                            // Example: ":iPod_Control:Music:F00:A.mp3" with drivePath
                            // "/Volumes/IPOD/" becomes
                            // "/Volumes/IPOD/iPod_Control/Music/F00/A.mp3" on a system whose
                            // separator is '/'.
                            t.location = drivePath + text.substring(1);
                            break;

                        case 3:
                            t.album = text;
                            break;

                        case 4:
                            t.artist = text;
                            break;

                        case 5:
                            t.genre = text;
                            break;

                        case 6:
                            // The flag set here can later be set true by the media type or file
                            // extension checks, but those checks never clear it.
                            t.mediaKind = text;
                            if (text.toLowerCase().indexOf("video") >= 0)
                                t.video = true;
                            else
                                t.video = false;
                            break;

                        case 8:
                            t.comment = text;
                            break;

                        case 12:
                            t.composer = text;
                            break;

                        case 13:
                            t.grouping = text;
                            break;

                        case 14:
                            t.description = text;
                            break;

                        case 15:
                            t.podcastUrl = text;
                            break;

                        default:
                            break;
                        }

                        // only skip if real data is shorter than total length
                        if (lin.segmentBytes < mhodLength)
                        {
                            // Pads to the child's declared length; a failed skip is only logged,
                            // and parsing continues from wherever the stream stopped.
                            long loc = lin.segmentBytes;
                            try
                            {
                                lin.skip(mhodLength - loc);
                            }
                            catch (Exception ex)
                            {
                                System.out.println("Exception skipping " + ex.getMessage());
                            }
                        }
                        // Adds this child's consumed bytes, measured from its own reset.
                        totalMhodBytesRead += lin.segmentBytes;
                    }
                }//end for loop

                // Starts empty for each track; the generated-playlist methods append playlist
                // names to it.
                t.playlists = new ArrayList();

                // look for .m4v and .mov types too.
                if (t.mediaType == 0 || t.mediaType == 32 || t.mediaType == 96 || t.mediaType == 64
                        || t.mediaType == 6 || t.mediaType == 2)
                {
                    // Media types 0, 32, 96, 64, 6 and 2 mark a track as video; otherwise the
                    // .m4v, .mov and .mp4 extension check below can still mark it.
                    t.video = true;
                }
                else
                {
                    if (t.location.endsWith(".m4v") || t.location.endsWith(".mov") || t.location.endsWith(".mp4"))
                        t.video = true;
                }

                // store matching mhit index for returning mhits:
                t.index = tracks.size();

                // Tracks start as non-podcasts. readPlaylists sets podcast for members of the "Podcasts"
                // playlist, and the genre, artist and filter getters leave podcast tracks out.
                // That lookup only finds tracks already read, so the track block must come before
                // the playlist block.
                t.podcast = false;

                // this detects protected media
                if (t.mediaKind != null && t.mediaKind.indexOf("rotect") != -1)
                {
                    t.protectedFile = true;
                }
                else
                {
                    t.protectedFile = false;
                }

                // Pads to the entry's declared length; with mhitLength 600 and 560 bytes consumed,
                // 40 more bytes are read.
                if (totalMhodBytesRead < mhitLength)
                {
                    lin.readBytes((int)checkedLength(mhitLength - totalMhodBytesRead));
                }

                // Only reached on success, so a failed entry adds nothing to the section total.
                totalMhitBytesRead += mhitLength;

                tracks.add(t);
            }
            catch (Exception ex)
            {
                // The failed track is not added to the list, and positions of later tracks shift
                // down by one.
                System.out.println("Error reading track entry in DB");
                ex.printStackTrace();
                trackCount--;
            }
            finally
            {
                if (totalMhitBytesRead < totalLength)
                {
                    lin.readBytes((int)checkedLength(entryLength - totalMhitBytesRead));
                }
            }
        }

        return true;
    }

    /**
     * Reads the playlist list header, consumes the first playlist whole without parsing it, then
     * parses each remaining playlist's header, name child and member children. Playlists with
     * members are added to playlists. A playlist that throws is logged, uncounted and skipped. The
     * method returns true unless the list header throws, which escapes to readDatabase.
     */
    private static boolean readPlaylists(LittleEndianInputStream lin)
    {
        Folder f;
        String header = "";
        long entryLength;
        long entryCount;
        // *****Bookmark before reading header!
        lin.resetSegment();
        header = new String(lin.readBytes(4));

        lin.readIntLE();
        // The loop below starts at 1, so entryCount includes the playlist skipped here.
        entryCount = checkedLength(lin.readIntLE());
        // now skip header
        lin.readBytes(80);

        // read first playlist mhyp "All songs"
        lin.resetSegment();
        header = new String(lin.readBytes(4));
        lin.readIntLE();
        // entryLength covers the whole first playlist; with 12 bytes read and entryLength 5000,
        // 4988 bytes are consumed to reach the next one.
        entryLength = lin.readIntLE();
        lin.readBytes((int)checkedLength(entryLength - lin.segmentBytes));

        // loop starts at 1 as the first playlist has already been read
        for (long i = 1; i < entryCount; i++)
        {
            try
            {
                long childLength, mhipCount, stringLen;
                String plname = "";
                // Counted before parsing and taken back in the catch if this playlist fails.
                playlistCount++;
                // reset segmentbyte count
                lin.resetSegment();

                // read next playlist mhyp
                header = new String(lin.readBytes(4)); //mhyp

                lin.readIntLE(); //header

                // entryLength is this playlist's full size in bytes, used to pad after its
                // children.
                entryLength = lin.readIntLE(); //entry (playlistlen)

                lin.readIntLE();

                // Number of member entries; attribute children tagged mhod come on top of this
                // count.
                mhipCount = checkedLength(lin.readIntLE()); //count

                lin.readIntLE();
                lin.readIntLE();
                lin.readIntLE();
                lin.readIntLE();

                lin.readBytes(72);

                // mhod entry holding the playlist name
                lin.readBytes(4);
                // The name child's length is read into childLength, which the member loop then
                // reuses for each child.
                lin.readIntLE();
                childLength = lin.readIntLE();

                lin.readIntLE();
                lin.readIntLE();
                lin.readIntLE();
                lin.readIntLE();

                // number of chars in name - required for unicode
                stringLen = checkedLength(lin.readIntLE());

                lin.readIntLE();
                lin.readIntLE();
                // The name's byte length is kept for the empty-playlist padding below, because the
                // two-byte loop counts stringLen down to zero.
                long origlen = stringLen;

                // name of playlist - utf16
                if (stringEncoding == 0)
                {
                    // Two bytes per character, combined low byte first as in readTracks.
                    byte[] buf2 = new byte[2];
                    while (stringLen > 0)
                    {
                        buf2 = lin.readBytes(2);
                        char plchar = (char)(readLittleEndianInt(buf2));
                        plname += plchar;
                        stringLen = stringLen - 2;
                    }
                }
                else
                {
                    // latin-1
                    plname = new String(lin.readBytes((int)stringLen));
                }

                // Folder.smart and Folder.children are filled from the children read next.
                f = new Folder(plname);

                long entryBytesRead, mhipRead;

                // A playlist with no members is counted but never added to playlists; its
                // remaining bytes are consumed using a fixed offset plus the name length.
                if (mhipCount == 0)
                {
                    // exit early if no tracks to read
                    lin.readBytes((int)checkedLength(entryLength - origlen - 76 - 72));
                }
                else
                {
                    mhipRead = 0;

                    // Starts with bytes consumed by the header and name child; each member child
                    // adds its declared length.
                    entryBytesRead = lin.segmentBytes;
                    while (mhipRead < mhipCount)
                    {
                        try
                        {
                            // segmentBytes restarts per child so the finally block can pad to
                            // childLength.
                            lin.resetSegment();
                            header = new String(lin.readBytes(4));
                            lin.readIntLE();
                            childLength = lin.readIntLE();

                            // A child tagged "mhod" carries playlist attributes and does not count
                            // toward mhipCount. Any other tag is treated as a track entry, and the
                            // loop ends only after mhipCount of those.
                            if (header.equals("mhod"))
                            {
                                long mhodType = lin.readIntLE();
                                // Type 50 marks the playlist smart. Every attribute child is
                                // consumed as childLength minus the 16 bytes already read (tag,
                                // one word, length, type).
                                if (mhodType == 50)
                                {
                                    // smart is what isSmartPlaylist reports for this name.
                                    f.smart = true;
                                }
                                if (mhodType == 100 || mhodType == 51 || mhodType == 50)
                                {
                                    lin.readBytes((int)checkedLength(childLength - 16));
                                }
                                else
                                {
                                    // Unknown attribute types are logged but consumed the same
                                    // way, so parsing stays aligned.
                                    System.out.println("NEW MHOD TYPE : " + mhodType);
                                    lin.readBytes((int)checkedLength(childLength - 16));
                                }
                            }
                            else
                            {
                                // track entry of the playlist
                                mhipRead++;
                                // Member children are consumed as childLength minus the 32 bytes
                                // read: tag, length fields, three words, trackId and the flag
                                // word.
                                lin.readIntLE();
                                lin.readIntLE();
                                lin.readIntLE();
                                long trackId = lin.readIntLE();
                                long entryFlag = lin.readIntLE();
                                lin.readBytes((int)checkedLength(childLength - 32));
                                // Only entries with a nonzero flag are kept. Their id is matched
                                // against track trackId, the same key indexOfTrackId uses.
                                if (entryFlag != 0)
                                {
                                    f.children.add(new Long(trackId));
                                    // Tracks are found by trackId among those already parsed; a
                                    // member with no such track is still added to children.
                                    if (f.name.equals(PODCASTS))
                                    {
                                        int foundIndex = indexOfTrackId(trackId);
                                        if (foundIndex != -1)
                                        {
                                            LibraryTrack t = (LibraryTrack)tracks.get(foundIndex);
                                            t.podcast = true;
                                            tracks.set(foundIndex, t);
                                        }
                                    }
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            // skip this mhod...
                            System.out.println("Error reading mhod - skipping entry");
                            ex.printStackTrace();
                        }
                        finally
                        {
                            // Runs for good and failed children alike, so a child that threw
                            // partway is still consumed to its declared length.
                            if (lin.segmentBytes < childLength)
                            {
                                lin.readBytes((int)checkedLength(childLength - lin.segmentBytes));
                            }
                            // The declared length is added even if the child was cut short by an
                            // exception.
                            entryBytesRead += childLength;
                        }
                    }

                    // Consumes trailing bytes of the playlist past its last member child.
                    if (entryBytesRead < entryLength)
                    {
                        lin.readBytes((int)checkedLength(entryLength - entryBytesRead));
                    }
                    // Only playlists with at least one member entry reach the list.
                    playlists.add(f);
                } // end mhyp entry
            }
            catch (Exception pex)
            {
                // The playlist is dropped and remaining bytes are consumed using segmentBytes,
                // which counts from the last reset made in this playlist.
                System.out.println("Exception reading playlist entry:");
                pex.printStackTrace();
                playlistCount--;
                lin.readBytes((int)checkedLength(entryLength - lin.segmentBytes));
            }
        }
        return true;
    }

    /**
    * True if a playlist of that name has been read or generated
    */
    private static boolean hasPlaylist(String playlistName)
    {
        // Linear scan for an exact, case-sensitive name match.
        Iterator it = playlists.iterator();
        while (it.hasNext())
        {
            if (((Folder)it.next()).name.equals(playlistName))
            {
                return true;
            }
        }
        return false;
    }

    /**
    * @return boolean value indicating if a given name represents a smart playlist
    *
    */
    public static boolean isSmartPlaylist(String playlistName)
    {
        Folder f;
        // Returns the flag of the first playlist with that name, or false when none matches. It
        // does not trigger a load.
        Iterator it = playlists.iterator();
        while (it.hasNext())
        {
            f = null;
            f = (Folder)it.next();
            if (f.name.equals(playlistName))
            {
                return f.smart;
            }
        }
        return false;
    }

    public static String findDrive()
    {
        // Checks each entry of /Volumes in list order and returns the first whose iPod_Control
        // folder can be listed, as "/Volumes/<name>/" with a trailing separator that the path
        // building elsewhere expects.
        File dir = new File("/Volumes");

        String[] names = dir.list();

        if (names == null)
            return null;

        String drPath, pathtoDb;
        File f;

        // check each filesystem and search for ipod databases
        for (int i = 0; i < names.length; i++)
        {
            drPath = "/Volumes/" + names[i] + FILE_SEPARATOR;
            // '@' and '"' are removed only for the probe; the returned drPath keeps them.
            pathtoDb = drPath.replaceAll("@", "").replaceAll("\"", "") + "iPod_Control";

            f = new File(pathtoDb);

            if (f.list() != null)
            {
                return drPath;
            }
        }

        // can't find iPod if we get here
        return null;
    }

    /**
    * Marks a track in the tracklist as copied or not
    */
    public static void setTrackState(long dbId, boolean copied)
    {
        // Sets copyState to 1 when copied and 2 otherwise on every track whose dbId matches, not
        // just the first; unknown ids change nothing.
        LibraryTrack t;
        t = new LibraryTrack();
        t.dbId = dbId;

        // scan for track in library tracks.
        for (int x = 0; x < tracks.size(); x++)
        {
            if (((LibraryTrack)tracks.get(x)).dbId == dbId)
            {
                t = (LibraryTrack)tracks.get(x);
                if (copied)
                    t.copyState = 1;
                else
                    t.copyState = 2;
                tracks.set(x, t);
            }
        }
    }

    public static void clearTrackStates()
    {
        int x;
        LibraryTrack t;

        // Safe before any load. States 1 and 2 are reset to 0 and other values are left alone.
        if (tracks == null)
            return;

        // clear track states from library tracks List
        for (x = 0; x < tracks.size(); x++)
        {
            if (((LibraryTrack)tracks.get(x)).copyState == 1 || ((LibraryTrack)tracks.get(x)).copyState == 2)
            {
                t = (LibraryTrack)tracks.get(x);
                t.copyState = 0;
                tracks.set(x, t);
            }
        }
    }

    /**
    * true if the drive path is a mounted volume.
    */
    public static boolean isDriveMounted()
    {
        // A drive counts as mounted only if drivePath equals "/Volumes/" plus an entry name plus a
        // separator exactly, as findDrive builds it; a path without the trailing separator never
        // matches.
        if (drivePath == null || drivePath.equals("NOTFOUND"))
            return false;
        else
        {
            File dir = new File("/Volumes");

            String[] names = dir.list();

            if (names == null)
                return false;

            String pathtoDb;

            for (int i = 0; i < names.length; i++)
            {
                pathtoDb = "/Volumes" + FILE_SEPARATOR + names[i] + FILE_SEPARATOR;

                if (pathtoDb.equals(drivePath)) return true;
            }
        }

        return false;
    }

    /**
    * true if database file has been updated (for auto reloading)
    */
    public static boolean isDatabaseChanged()
    {
        // Returns true when the drive is unmounted or the file is missing. On a detected change it
        // stores the new timestamp, so a second call returns false until the file changes again.
        if (isDriveMounted())
        {
            // if nothing changed from last modified, return false
            String currentPath = (drivePath.replaceAll("@", "").replaceAll("\"", "") + "iPod_Control" + FILE_SEPARATOR + "iTunes" + FILE_SEPARATOR + "iTunesDB");
            File f = new File(currentPath);
            if (f.exists())
            {
                if (f.lastModified() == lastModified)
                {
                    return false;
                }
                else
                {
                    lastModified = f.lastModified();
                }
            }
        }
        return true;
    }

    /**
     * Instances carry no state; all data lives in the static fields.
     */
    public ITunesLibrary()
    {
        try
        {
            init();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
    * Reload iPod database information
    */
    public static boolean refresh()
    {
        // Loads if needed, re-detects the drive when the current one is not mounted, then re-reads
        // the database into the existing lists using the dbPath already set.
        if (!loaded)
            load();
        // check if the loaded drivepath exists or not.
        if (!isDriveMounted())
        {
            if (drivePath == null || drivePath.equals("Auto Detect"))
                drivePath = findDrive();
            // With no drive, both lists become null and loaded is cleared, so the next lazy getter
            // calls load again.
            if (drivePath == null)
            {
                // clear iPod db from memory
                if (tracks != null)
                {
                    tracks.clear();
                    tracks = null;
                }
                if (playlists != null)
                {
                    playlists.clear();
                    playlists = null;
                }
                loaded = false;
                return false;
            }
        }

        // tracks being null means no earlier load built the lists, so nothing is read and false is
        // returned.
        if (tracks != null)
        {
            tracks.clear();
            playlists.clear();

            trackCount = 0;
            playlistCount = 0;

            loaded = readDatabase();
            return loaded;
        }
        else
        {
            return false;
        }
    }

    private void init() throws Exception
    {
    }

    /**
    * simple auto-generated playlists
    */
    private static void addAllVideosPlaylist()
    {
        // Collects tracks flagged video, walking backwards so the ids end up in reverse track
        // order, and tags each track with the playlist name.
        int trackCounter;
        LibraryTrack t;

        Folder f = new Folder(ALL_VIDEOS);

        for (trackCounter = tracks.size() - 1; trackCounter >= 0; trackCounter--)
        {
            t = (LibraryTrack)tracks.get(trackCounter);
            if (t.video)
            {
                // Children hold trackId values, the id that getPlaylistTracks resolves through
                // indexOfTrackId. Walking backwards puts them in reverse track order.
                f.children.add(new Long(t.trackId));
                t.playlists.add(ALL_VIDEOS);
                tracks.set(trackCounter, t);
            }
        }
        if (f.children.size() > 0 && !hasPlaylist(ALL_VIDEOS))
        {
            playlists.add(f);
        }
    }

    private static void addMoviesPlaylist()
    {
        int trackCounter;
        LibraryTrack t;
        Folder f = new Folder(MOVIES);

        for (trackCounter = tracks.size() - 1; trackCounter >= 0; trackCounter--)
        {
            t = (LibraryTrack)tracks.get(trackCounter);
            // Media type 2 alone qualifies for Movies.
            if (t.mediaType == 2)
            {
                f.children.add(new Long(t.trackId));
                t.playlists.add(MOVIES);
                tracks.set(trackCounter, t);
            }
        }
        if (f.children.size() > 0 && !hasPlaylist(MOVIES))
        {
            playlists.add(f);
        }
    }

    private static void addAudiobooksPlaylist()
    {
        int trackCounter;
        LibraryTrack t;

        Folder f = new Folder(AUDIOBOOKS);

        for (trackCounter = tracks.size() - 1; trackCounter >= 0; trackCounter--)
        {
            t = (LibraryTrack)tracks.get(trackCounter);
            // The genre test ignores case, so a genre of "Audiobooks" qualifies, as does media
            // type 8 whatever the genre.
            if ((t.genre != null && t.genre.toLowerCase().indexOf("audiobook") >= 0) || t.mediaType == 8)
            {
                f.children.add(new Long(t.trackId));
                t.playlists.add(AUDIOBOOKS);
                tracks.set(trackCounter, t);
            }
        }
        if (f.children.size() > 0 && !hasPlaylist(AUDIOBOOKS))
        {
            playlists.add(f);
        }
    }

    private static void addTvShowsPlaylist()
    {
        int trackCounter;
        LibraryTrack t;

        Folder f = new Folder(TV_SHOWS);

        for (trackCounter = tracks.size() - 1; trackCounter >= 0; trackCounter--)
        {
            t = (LibraryTrack)tracks.get(trackCounter);
            // Media type 64 alone qualifies for TV Shows.
            if (t.mediaType == 64)
            {
                f.children.add(new Long(t.trackId));
                t.playlists.add(TV_SHOWS);
                tracks.set(trackCounter, t);
            }
        }
        if (f.children.size() > 0 && !hasPlaylist(TV_SHOWS))
        {
            playlists.add(f);
        }
    }

    /**
    * generate a playlist of podcast tracks
    */
    private static void addPodcastsPlaylist()
    {
        int trackCounter;
        LibraryTrack t;

        Folder f = new Folder(PODCASTS);

        for (trackCounter = tracks.size() - 1; trackCounter >= 0; trackCounter--)
        {
            t = (LibraryTrack)tracks.get(trackCounter);
            // A track qualifies by these mediaType values or by having been marked podcast from
            // the Podcasts playlist.
            if (t.mediaType == 4 || t.mediaType == 6 || t.podcast)
            {
                f.children.add(new Long(t.trackId));
            }
        }
        if (f.children.size() > 0 && !hasPlaylist(PODCASTS))
        {
            playlists.add(f);
        }
    }

    /**
    * not used
    */
    private static void addMusicPlaylist()
    {
        int trackCounter;
        LibraryTrack t;
        Folder f = new Folder(MUSIC);

        for (trackCounter = tracks.size() - 1; trackCounter >= 0; trackCounter--)
        {
            t = (LibraryTrack)tracks.get(trackCounter);
            // Media types 1, 0 and 96 qualify.
            if (t.mediaType == 1 || t.mediaType == 0 || t.mediaType == 96)
            {
                f.children.add(new Long(t.trackId));
                t.playlists.add(MUSIC);
                tracks.set(trackCounter, t);
            }
        }

        if (f.children.size() > 0 && !hasPlaylist(MUSIC))
        {
            playlists.add(f);
        }
    }

    /**
    * All genres
    */
    public static ArrayList getGenres()
    {
        if (!loaded)
            load();

        // Distinct non-null genres of non-podcast tracks, in natural string order.
        ArrayList g = new ArrayList();

        if (tracks == null)
            return g;

        Iterator trackIt = tracks.iterator();

        while (trackIt.hasNext())
        {
            LibraryTrack t = (LibraryTrack)trackIt.next();
            if (!t.podcast)
            {
                if (!g.contains(t.genre) && t.genre != null)
                {
                    g.add(t.genre);
                }
            }
        }
        Collections.sort(g);
        return g;
    }

    /**
    * All artists
    */
    public static ArrayList getArtists(String genre)
    {
        if (!loaded)
            load();

        // Unlike the no-argument version, this includes podcast tracks.
        ArrayList g = new ArrayList();

        if (tracks == null)
            return g;

        Iterator trackIt = tracks.iterator();

        while (trackIt.hasNext())
        {
            LibraryTrack t = (LibraryTrack)trackIt.next();
            // Collects distinct t.artist values among tracks whose genre matches; a null genre
            // takes all tracks.
            if (genre == null || (t.genre != null && t.genre.equals(genre)))
            {
                if (!g.contains(t.artist) && t.artist != null)
                {
                    g.add(t.artist);
                }
            }
        }
        Collections.sort(g, new ArticleIgnoringComparator());
        return g;
    }

    /**
    * Set a track's rating
    */
    public static void setTrackRating(int trackIndex, int rating)
    {
        // trackIndex is a position in tracks; out-of-range values are ignored, and no load is
        // attempted.
        if (trackIndex < tracks.size() && trackIndex >= 0)
        {
            LibraryTrack t = (LibraryTrack)tracks.get(trackIndex);
            t.rating = rating;
            tracks.set(trackIndex, t);
        }
    }

    /**
    * Increment a track's play count
    */
    public static void incrementPlayCount(int trackIndex)
    {
        // Both bounds are checked. The play count goes into playCount and the time into
        // lastPlayed.
        if (trackIndex < tracks.size() && trackIndex >= 0)
        {
            LibraryTrack t = (LibraryTrack)tracks.get(trackIndex);
            t.playCount = t.playCount + 1;
            // Both changes stay in memory only; this method writes nothing to the iPod.
            t.lastPlayed = MacDates.currentMacTime();
            tracks.set(trackIndex, t);
        }
    }

    /**
    * All artists
    */
    public static ArrayList getArtists()
    {
        if (!loaded)
            load();

        // Distinct non-null artists of non-podcast tracks, sorted by ArticleIgnoringComparator.
        ArrayList g = new ArrayList();

        if (tracks == null)
            return g;

        Iterator trackIt = tracks.iterator();

        while (trackIt.hasNext())
        {
            LibraryTrack t = (LibraryTrack)trackIt.next();
            if (!t.podcast)
            {
                if (!g.contains(t.artist) && t.artist != null)
                {
                    g.add(t.artist);
                }
            }
        }
        Collections.sort(g, new ArticleIgnoringComparator());
        return g;
    }

    /**
    * All albums for given artist
    */
    public static ArrayList getAlbums(String artist)
    {
        if (!loaded)
            load();

        // Podcast tracks are not excluded here. A null artist collects albums from every track.
        ArrayList g = new ArrayList();

        if (tracks == null)
            return g;

        Iterator trackIt = tracks.iterator();

        while (trackIt.hasNext())
        {
            LibraryTrack t = (LibraryTrack)trackIt.next();
            // Collects distinct t.album values among tracks whose artist equals the given one.
            if (artist == null || (t.artist != null && t.artist.equals(artist)))
            {
                if (!g.contains(t.album) && t.album != null)
                {
                    g.add(t.album);
                }
            }
        }
        Collections.sort(g, new ArticleIgnoringComparator());
        return g;
    }

    /**
    * all albums in given genres for given artist
    */
    public static ArrayList getAlbumsInGenres(String artist, ArrayList sourceGenres)
    {
        if (!loaded)
            load();

        // Both filters accept everything when null; otherwise a track needs an equal artist and a
        // non-null genre contained in sourceGenres.
        ArrayList g = new ArrayList();

        if (tracks == null)
            return g;

        Iterator trackIt = tracks.iterator();

        while (trackIt.hasNext())
        {
            LibraryTrack t = (LibraryTrack)trackIt.next();
            if (artist == null || (t.artist != null && t.artist.equals(artist)))
            {
                if (sourceGenres == null || (t.genre != null && sourceGenres.contains(t.genre)))
                {
                    if (!g.contains(t.album) && t.album != null)
                    {
                        g.add(t.album);
                    }
                }
            }
        }
        Collections.sort(g, new ArticleIgnoringComparator());
        return g;
    }

    /**
    * All tracks matching given filters
    */
    public static ArrayList getTracksFiltered(ArrayList inGenres, ArrayList inAlbums, ArrayList inArtists)
    {
        if (!loaded)
            load();

        // Returns LibraryTrack objects, not strings. A track with a null field passes that filter
        // only when the filter is null or contains null.
        ArrayList g = new ArrayList();

        if (tracks == null)
            return g;

        Iterator trackIt = tracks.iterator();

        while (trackIt.hasNext())
        {
            LibraryTrack t = (LibraryTrack)trackIt.next();
            if (!t.podcast)
            {
                // inAlbums is matched against t.album and inArtists against t.artist. A null
                // filter accepts everything.
                if (inGenres == null || inGenres.contains(t.genre))
                {
                    if (inAlbums == null || inAlbums.contains(t.album))
                    {
                        if (inArtists == null || inArtists.contains(t.artist))
                        {
                            if (!g.contains(t.title) && t.title != null)
                            {
                                g.add(t);
                            }
                        }
                    }
                }
            }
        }
        return g;
    }

    /**
     * Search all tracks' composite keys
     */
    public static ArrayList searchTracks(String keyFilter, boolean firstFieldOnly)
    {
        if (!loaded)
            load();

        // Matches a case-insensitive substring of each track's getKey value. With firstFieldOnly,
        // the match must start before the first '|'; for "Song|Artist|Album" and filter "art", the
        // match at 5 is rejected because the '|' is at 4.
        ArrayList g = new ArrayList();
        int pos = -1;

        if (tracks == null)
            return g;

        Iterator trackIt = tracks.iterator();

        while (trackIt.hasNext())
        {
            LibraryTrack t = (LibraryTrack)trackIt.next();

            pos = t.getKey().toLowerCase().indexOf(keyFilter.toLowerCase());
            if (pos != -1 && (!firstFieldOnly || pos < t.getKey().indexOf("|")))
            {
                g.add(t);
            }
        }
        return g;
    }

    /**
    * All tracks in given playlist
    */
    public static ArrayList getPlaylistTracks(String playlistName)
    {
        if (!loaded)
            load();

        // Child ids are turned back into long values and resolved to tracks in child order,
        // keeping duplicates.
        ArrayList g = new ArrayList();

        if (playlists == null)
            return g;

        Folder f;
        LibraryTrack t;
        int foundIndex;
        Iterator i;
        Iterator it = playlists.iterator();

        while (it.hasNext())
        {
            f = (Folder)it.next();
            if (f.name.equals(playlistName))
            {
                i = f.children.iterator();
                while (i.hasNext())
                {
                    // Ids with no matching trackId are dropped. Every playlist with this name
                    // contributes, in child order.
                    foundIndex = indexOfTrackId(new Long(i.next().toString()));
                    if (foundIndex != -1)
                    {
                        t = (LibraryTrack)tracks.get(foundIndex);
                        g.add(t);
                    }
                }
            }
        }
        return g;
    }

    /**
    * Find location of result track matching given filters
    */
    public static String findTrackLocation(String artist, String album, String name)
    {
        // loading is not checked to speed up
        // operation below
        Iterator trackIt = tracks.iterator();

        // null arguments act as wildcards, and "NOTFOUND" is returned when nothing matches.
        while (trackIt.hasNext())
        {
            LibraryTrack t = (LibraryTrack)trackIt.next();

            // Returns the first match.
            if ((album == null || (t.album != null && t.album.equals(album))) &&
                    (name == null || (t.title != null && t.title.equals(name))) &&
                    (artist == null || (t.artist != null && t.artist.equals(artist))))
            {
                return t.location;
            }
        }
        return "NOTFOUND";
    }

    public static LibraryTrack getTrackById(long id)
    {
        if (!loaded)
            load();

        // Returns null when tracks is null or no dbId matches; the placeholder object created here
        // is never returned.
        LibraryTrack f = new LibraryTrack();

        if (tracks == null)
            return null;

        Iterator it = tracks.iterator();

        while (it.hasNext())
        {
            f = (LibraryTrack)it.next();
            // Matches on dbId, the 8-byte field read in readTracks, which setTrackState and
            // indexOfDbId also use. indexOfTrackId matches on trackId instead.
            if (id == f.dbId)
            {
                return f;
            }
        }
        return null;
    }

    /**
    * All playlists
    */
    public static ArrayList getPlaylists()
    {
        if (!loaded)
            load();

        // The returned list is new, so adding or removing items does not affect playlists, but its
        // Folder objects are the shared ones.
        ArrayList g = new ArrayList();

        if (playlists == null)
            return g;

        Iterator listIt = playlists.iterator();

        while (listIt.hasNext())
        {
            Folder f = (Folder)listIt.next();
            g.add(f);
        }
        return g;
    }

    /**
    * Rejects a length or count read from the database that exceeds the size
    * of the database file itself.
    */
    private static long checkedLength(long len)
    {
        // Only an upper bound is checked: a 2,000,000 value against a 1,500,000-byte file throws.
        // Per-entry catches in the readers drop that entry; otherwise the exception reaches
        // readDatabase and triggers a retry.
        if (len > dbLength)
            throw new IllegalStateException("Length " + len + " exceeds iTunesDB size " + dbLength);
        return len;
    }

    private static int readLittleEndianInt(byte[] byteArray)
    {
        int counter = 0;
        int total = 0;

        // Low byte first: bytes 0x34 and 0x12 give 0x1234, which is 4660. A four-byte array with a
        // high top byte yields a negative int.
        total = ((int)unsignedByte(byteArray[counter++]) << 0) + ((int)unsignedByte(byteArray[counter++]) << 8);

        // Handle for 2 byte values:
        if (byteArray.length > 2)
        {
            total += ((int)unsignedByte(byteArray[counter++]) << 16);
        }

        if (byteArray.length > 3)
        {
            total += ((int)unsignedByte(byteArray[counter++]) << 24);
        }

        return total;
    }

    /**
    * Convert byte to unsigned int
    */
    public static int unsignedByte(byte k)
    {
        int m;
        // Masking drops sign extension, so byte -1 gives 255.
        m = k & 0xff;
        return m;
    }

    /**
    * Finds the position of a track in the trackList
    * using its track starttime.
    * @param trackId trackId of track
    */
    private static int indexOfTrackId(long trackId)
    {
        // Returns the position of the first track with that trackId, or -1 when none has it.
        int pos = -1;

        Iterator trackIt = tracks.iterator();

        while (trackIt.hasNext())
        {
            LibraryTrack t = (LibraryTrack)trackIt.next();
            pos++;
            if (t.trackId == trackId)
            {
                return pos;
            }
        }

        return -1;
    }

    /**
    * Finds the position of a track in the trackList
    * using its database id.
    * @param dbId database id of track
    */
    public static int indexOfDbId(long dbId)
    {
        // Same scan as indexOfTrackId but keyed on dbId.
        int pos = -1;

        Iterator trackIt = tracks.iterator();

        while (trackIt.hasNext())
        {
            LibraryTrack t = (LibraryTrack)trackIt.next();
            pos++;
            if (t.dbId == dbId)
            {
                return pos;
            }
        }

        return -1;
    }

    /**
    * Detect and remove iPod lock file
    */
    public static boolean consumeLockFile()
    {
        // Deletes the lock file whether or not it existed and reports whether it was there
        // beforehand; with no drivePath it returns false and leaves locked unchanged.
        File lockFile;
        boolean isLocked = false;
        if (drivePath != null)
        {
            lockFile = new File(drivePath + "iPod_Control" + FILE_SEPARATOR + "iTunes" + FILE_SEPARATOR + "iTunesLock");
            isLocked = lockFile.exists();
            locked = isLocked;
            lockFile.delete();
        }
        return isLocked;
    }
}
