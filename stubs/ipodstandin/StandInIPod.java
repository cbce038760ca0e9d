package ipodstandin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Stand-in for the iPod (a device): writes a stand-in iPod volume folder from a plain-text spec.
 * It writes iPod_Control/iTunes/iTunesDB, iPod_Control/iTunes/Play Counts, silent WAV files of the
 * listed lengths under iPod_Control/Music/F00, iPod_Control/Artwork/ArtworkDB with its F1016
 * .ithmb, Photos/Photo Database with F1015 thumbnails and full-size PNGs, and
 * iPod_Control/Games_RO folders, laid out as the program reads them.
 *
 * Usage: StandInIPod SPEC VOLUME_FOLDER (for example stubs/sample-ipod.txt /Volumes/IPOD).
 *
 * Spec lines, fields split by "|", '#' starts a comment:
 *   track | title | artist | album | genre | number | count | seconds | rating 0-100 | plays
 *         | media type (1 audio, 2 movie, 4 podcast, 8 audiobook, 64 TV show) | file type text | art
 *   playlist | name | track numbers (1 = first track line)    (a playlist named Podcasts too)
 *   smart | name | track numbers
 *   photos | album name | number of photos
 *   game | title | publisher
 */
public class StandInIPod
{
    static final long MAC_EPOCH_OFFSET = 2082844800L;

    ArrayList tracks = new ArrayList();
    ArrayList playlists = new ArrayList();
    ArrayList photoAlbums = new ArrayList();
    ArrayList games = new ArrayList();
    File volume;

    public static void main(String[] args) throws IOException
    {
        if (args.length != 2)
        {
            System.err.println("usage: StandInIPod SPEC VOLUME_FOLDER");
            System.exit(2);
        }
        StandInIPod ipod = new StandInIPod();
        ipod.read(new File(args[0]));
        ipod.write(new File(args[1]));
    }

    /** Reads the spec; each line becomes an array of trimmed fields. */
    public void read(File spec) throws IOException
    {
        BufferedReader in = new BufferedReader(new FileReader(spec));
        try
        {
            for (String line; (line = in.readLine()) != null;)
            {
                int hash = line.indexOf('#');
                if (hash >= 0)
                {
                    line = line.substring(0, hash);
                }
                if (line.trim().length() == 0)
                {
                    continue;
                }
                String[] f = line.split("\\|");
                for (int i = 0; i < f.length; i++)
                {
                    f[i] = f[i].trim();
                }
                if (f[0].equals("track")) tracks.add(f);
                else if (f[0].equals("playlist") || f[0].equals("smart")) playlists.add(f);
                else if (f[0].equals("photos")) photoAlbums.add(f);
                else if (f[0].equals("game")) games.add(f);
                else throw new IOException("Unknown spec line: " + line);
            }
        }
        finally
        {
            in.close();
        }
    }

    public void write(File volume) throws IOException
    {
        this.volume = volume;
        writeTracks();
        writeArtwork();
        writePhotos();
        writeGames();
    }

    // ---------------------------------------------------------------- music

    static int trackId(int index)
    {
        return 100 + index;
    }

    static long dbid(int index)
    {
        return 0x1000000000L + index;
    }

    private void writeTracks() throws IOException
    {
        File music = new File(volume, "iPod_Control/Music/F00");
        music.mkdirs();
        Buffer mhits = new Buffer();
        Buffer counts = new Buffer();
        long now = System.currentTimeMillis() / 1000 + MAC_EPOCH_OFFSET;
        for (int i = 0; i < tracks.size(); i++)
        {
            String[] t = (String[])tracks.get(i);
            int seconds = Integer.parseInt(t[7]);
            int mediaType = Integer.parseInt(t[10]);
            String fileName = "T" + trackId(i) + (mediaType == 2 || mediaType == 64 ? ".m4v" : ".wav");
            File file = new File(music, fileName);
            writeSilence(file, seconds);

            Buffer mhods = new Buffer();
            int mhodCount = 0;
            String[] texts = {t[1], ":iPod_Control:Music:F00:" + fileName, t[3], t[2], t[4], t[11]};
            for (int type = 1; type <= texts.length; type++)
            {
                if (texts[type - 1].length() > 0)
                {
                    mhods.bytes(stringMhod(type, texts[type - 1]));
                    mhodCount++;
                }
            }
            Buffer h = new Buffer();
            h.tag("mhit").i32(248).i32(248 + mhods.size()).i32(mhodCount);
            h.i32(trackId(i)).i32(1).i32(0).zeros(3).u8(Integer.parseInt(t[8]));
            h.i32(0).i32((int)file.length()).i32(seconds * 1000);
            h.i32(Integer.parseInt(t[5])).i32(Integer.parseInt(t[6])).i32(2026).i32(64);
            h.zeros(2).zeros(2).zeros(16).i32(0).i32(0).i32(0).i32(8000).i32((int)now).zeros(12);
            h.i64(dbid(i)).zeros(88).i32(mediaType);
            h.zeros(248 - h.size());
            mhits.bytes(h.toByteArray()).bytes(mhods.toByteArray());

            int plays = Integer.parseInt(t[9]);
            counts.i32(plays).i32(plays > 0 ? (int)now : 0).i32(0).u8(Integer.parseInt(t[8])).zeros(3).i32(0).zeros(8);
        }

        Buffer trackList = new Buffer();
        trackList.tag("mhlt").i32(92).i32(tracks.size()).zeros(80).bytes(mhits.toByteArray());

        Buffer lists = new Buffer();
        lists.bytes(playlist(volume.getName(), allTrackNumbers(), true, false));
        for (int i = 0; i < playlists.size(); i++)
        {
            String[] p = (String[])playlists.get(i);
            lists.bytes(playlist(p[1], p.length > 2 ? p[2] : "", false, p[0].equals("smart")));
        }
        Buffer playlistList = new Buffer();
        playlistList.tag("mhlp").i32(92).i32(playlists.size() + 1).zeros(80).bytes(lists.toByteArray());

        byte[] sets1 = dataSet(1, trackList.toByteArray());
        byte[] sets2 = dataSet(2, playlistList.toByteArray());
        Buffer db = new Buffer();
        db.tag("mhbd").i32(104).i32(104 + sets1.length + sets2.length).i32(1).i32(0x19).i32(2);
        db.zeros(104 - db.size()).bytes(sets1).bytes(sets2);
        File itunes = new File(volume, "iPod_Control/iTunes");
        itunes.mkdirs();
        save(new File(itunes, "iTunesDB"), db.toByteArray());

        Buffer playCounts = new Buffer();
        playCounts.tag("mhdp").i32(96).i32(28).i32(tracks.size()).zeros(80).bytes(counts.toByteArray());
        save(new File(itunes, "Play Counts"), playCounts.toByteArray());
    }

    private String allTrackNumbers()
    {
        StringBuffer all = new StringBuffer();
        for (int i = 1; i <= tracks.size(); i++)
        {
            all.append(i).append(' ');
        }
        return all.toString();
    }

    private static byte[] dataSet(int type, byte[] body)
    {
        Buffer b = new Buffer();
        b.tag("mhsd").i32(96).i32(96 + body.length).i32(type).zeros(80).bytes(body);
        return b.toByteArray();
    }

    private static byte[] stringMhod(int type, String text)
    {
        byte[] s = utf16(text);
        Buffer b = new Buffer();
        b.tag("mhod").i32(24).i32(40 + s.length).i32(type).i32(0).i32(0);
        b.i32(1).i32(s.length).i32(1).i32(0).bytes(s);
        return b.toByteArray();
    }

    private static byte[] playlist(String name, String members, boolean master, boolean smart)
    {
        String[] numbers = members.trim().length() == 0 ? new String[0] : members.trim().split("[ ,]+");
        Buffer children = new Buffer();
        if (smart)
        {
            Buffer rules = new Buffer();
            rules.tag("mhod").i32(24).i32(32).i32(50).i32(0).i32(0).zeros(8);
            children.bytes(rules.toByteArray());
        }
        for (int i = 0; i < numbers.length; i++)
        {
            Buffer item = new Buffer();
            item.tag("mhip").i32(76).i32(76).i32(0).i32(0).i32(0);
            item.i32(trackId(Integer.parseInt(numbers[i]) - 1)).i32(1).zeros(44);
            children.bytes(item.toByteArray());
        }
        byte[] nameMhod = stringMhod(1, name);
        Buffer b = new Buffer();
        b.tag("mhyp").i32(108).i32(108 + nameMhod.length + children.size()).i32(1).i32(numbers.length);
        b.i32(master ? 1 : 0).i32(0).i32(0).i32(0).zeros(72);
        b.bytes(nameMhod).bytes(children.toByteArray());
        return b.toByteArray();
    }

    private static void writeSilence(File file, int seconds) throws IOException
    {
        AudioFormat format = new AudioFormat(8000f, 8, 1, true, false);
        byte[] samples = new byte[seconds * 8000];
        AudioInputStream in = new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length);
        AudioSystem.write(in, AudioFileFormat.Type.WAVE, file);
    }

    // ---------------------------------------------------------------- artwork and photos

    /** One image record: a 16-bit thumbnail in an .ithmb and, for photos, a full-size file. */
    private static byte[] imageRecord(int id, long dbid, int format, int offset, int width, int height,
            String thumbPath, String fullPath)
    {
        Buffer children = new Buffer();
        children.bytes(imageChild(2, format, offset, width * height * 2, (height << 16) | width, thumbPath));
        if (fullPath != null)
        {
            children.bytes(imageChild(5, 1, 0, 0, 0, fullPath));
        }
        Buffer b = new Buffer();
        b.tag("mhii").i32(152).i32(152 + children.size()).i32(fullPath != null ? 2 : 1).i32(id).i64(dbid);
        b.i32(0).i32(0).i32(0).i32(0).i32(width * height * 2).zeros(104).bytes(children.toByteArray());
        return b.toByteArray();
    }

    private static byte[] imageChild(int type, int format, int offset, int size, int heightWidth, String path)
    {
        byte[] s = utf16(path);
        int padding = (4 - s.length % 4) % 4;
        Buffer name = new Buffer();
        name.tag("mhod").i32(24).i32(36 + s.length + padding).i32(3).i32(0).i32(0);
        name.i32(s.length).i32(2).i32(0).bytes(s).zeros(padding);
        Buffer mhni = new Buffer();
        mhni.tag("mhni").i32(76).i32(76 + name.size()).i32(1).i32(format).i32(offset).i32(size).i32(0);
        mhni.i32(heightWidth).zeros(40).bytes(name.toByteArray());
        Buffer b = new Buffer();
        b.tag("mhod").i32(24).i32(24 + mhni.size()).i32(type).i32(0).i32(0).bytes(mhni.toByteArray());
        return b.toByteArray();
    }

    private static byte[] album(String name, int[] ids)
    {
        byte[] n = name.getBytes();
        int padding = (4 - n.length % 4) % 4;
        Buffer b = new Buffer();
        Buffer items = new Buffer();
        for (int i = 0; i < ids.length; i++)
        {
            items.tag("mhia").i32(40).i32(40).i32(0).i32(ids[i]).zeros(20);
        }
        int mhodLength = 36 + n.length + padding;
        b.tag("mhba").i32(148).i32(148 + mhodLength + items.size()).i32(1).i32(ids.length);
        b.i32(0).i32(0).i32(0).i32(0).zeros(112);
        b.tag("mhod").i32(24).i32(mhodLength).i32(1).i32(0).i32(0).i32(n.length).i32(1).i32(0).bytes(n).zeros(padding);
        return b.bytes(items.toByteArray()).toByteArray();
    }

    private static byte[] imageDatabase(byte[][] images, byte[][] albums, int format, int imageSize)
    {
        Buffer images1 = new Buffer();
        images1.tag("mhli").i32(92).i32(images.length).zeros(80);
        for (int i = 0; i < images.length; i++) images1.bytes(images[i]);
        Buffer albums2 = new Buffer();
        albums2.tag("mhla").i32(92).i32(albums.length).zeros(80);
        for (int i = 0; i < albums.length; i++) albums2.bytes(albums[i]);
        Buffer files3 = new Buffer();
        files3.tag("mhlf").i32(92).i32(1).zeros(80);
        files3.tag("mhif").i32(124).i32(124).i32(0).i32(format).i32(imageSize).zeros(100);
        byte[] s1 = dataSet(1, images1.toByteArray());
        byte[] s2 = dataSet(2, albums2.toByteArray());
        byte[] s3 = dataSet(3, files3.toByteArray());
        Buffer b = new Buffer();
        b.tag("mhfd").i32(132).i32(132 + s1.length + s2.length + s3.length).i32(0).i32(2).i32(3);
        b.zeros(132 - b.size()).bytes(s1).bytes(s2).bytes(s3);
        return b.toByteArray();
    }

    private void writeArtwork() throws IOException
    {
        File artwork = new File(volume, "iPod_Control/Artwork");
        artwork.mkdirs();
        ArrayList records = new ArrayList();
        ByteArrayOutputStream ithmb = new ByteArrayOutputStream();
        for (int i = 0; i < tracks.size(); i++)
        {
            String[] t = (String[])tracks.get(i);
            if (t.length > 12 && t[12].equals("art"))
            {
                int offset = ithmb.size();
                ithmb.write(rgb565(picture(140, 140, i)));
                records.add(imageRecord(500 + i, dbid(i), 1016, offset, 140, 140, ":F1016_1.ithmb", null));
            }
        }
        save(new File(artwork, "F1016_1.ithmb"), ithmb.toByteArray());
        save(new File(artwork, "ArtworkDB"), imageDatabase((byte[][])records.toArray(new byte[0][]), new byte[0][], 1016, 140 * 140 * 2));
    }

    private void writePhotos() throws IOException
    {
        File photos = new File(volume, "Photos");
        File thumbs = new File(photos, "Thumbs");
        thumbs.mkdirs();
        ArrayList records = new ArrayList();
        ArrayList albums = new ArrayList();
        ArrayList all = new ArrayList();
        ByteArrayOutputStream ithmb = new ByteArrayOutputStream();
        int id = 1000;
        for (int a = 0; a < photoAlbums.size(); a++)
        {
            String[] p = (String[])photoAlbums.get(a);
            int count = Integer.parseInt(p[2]);
            int[] ids = new int[count];
            File full = new File(photos, "Full Resolution/" + p[1]);
            full.mkdirs();
            for (int i = 0; i < count; i++, id++)
            {
                String name = "IMG_" + id + ".png";
                ImageIO.write(picture(64, 48, id), "PNG", new File(full, name));
                int offset = ithmb.size();
                ithmb.write(rgb565(picture(130, 88, id)));
                records.add(imageRecord(id, 0, 1015, offset, 130, 88, ":Thumbs:F1015_1.ithmb",
                        ":Full Resolution:" + p[1] + ":" + name));
                ids[i] = id;
                all.add(new Integer(id));
            }
            albums.add(album(p[1], ids));
        }
        int[] allIds = new int[all.size()];
        for (int i = 0; i < allIds.length; i++) allIds[i] = ((Integer)all.get(i)).intValue();
        albums.add(0, album("Photo Library", allIds));
        save(new File(thumbs, "F1015_1.ithmb"), ithmb.toByteArray());
        save(new File(photos, "Photo Database"), imageDatabase((byte[][])records.toArray(new byte[0][]),
                (byte[][])albums.toArray(new byte[0][]), 1015, 130 * 88 * 2));
    }

    /** A plain picture whose colour depends on seed, with a white diagonal. */
    private static BufferedImage picture(int width, int height, int seed)
    {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((seed * 0.13f) % 1f, 0.7f, 0.9f));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.drawLine(0, 0, width - 1, height - 1);
        g.dispose();
        return image;
    }

    /** 16-bit 5-6-5 pixels, row by row, low byte first. */
    static byte[] rgb565(BufferedImage image)
    {
        Buffer b = new Buffer();
        for (int y = 0; y < image.getHeight(); y++)
        {
            for (int x = 0; x < image.getWidth(); x++)
            {
                int rgb = image.getRGB(x, y);
                int pix = ((rgb >> 8) & 0xf800) | ((rgb >> 5) & 0x07e0) | ((rgb >> 3) & 0x001f);
                b.u8(pix & 0xff).u8(pix >> 8);
            }
        }
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- games

    private void writeGames() throws IOException
    {
        for (int i = 0; i < games.size(); i++)
        {
            String[] g = (String[])games.get(i);
            File folder = new File(volume, "iPod_Control/Games_RO/G" + (i + 1));
            new File(folder, "Resources").mkdirs();
            String plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n<dict>\n"
                + "\t<key>itemName</key>\n\t<string>" + g[1] + "</string>\n"
                + "\t<key>artistName</key>\n\t<string>" + g[2] + "</string>\n</dict>\n</plist>\n";
            save(new File(folder, "iTunesMetaData"), plist.getBytes("UTF-8"));
            save(new File(folder, "Manifest.plist"), ("game " + g[1] + "\n").getBytes("UTF-8"));
            save(new File(folder, "Resources/level1.dat"), ("level data of " + g[1] + "\n").getBytes("UTF-8"));
        }
    }

    // ---------------------------------------------------------------- bytes

    static byte[] utf16(String s)
    {
        Buffer b = new Buffer();
        for (int i = 0; i < s.length(); i++)
        {
            b.u8(s.charAt(i) & 0xff).u8(s.charAt(i) >> 8);
        }
        return b.toByteArray();
    }

    private static void save(File file, byte[] bytes) throws IOException
    {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try
        {
            out.write(bytes);
        }
        finally
        {
            out.close();
        }
    }

    /** A byte buffer that writes numbers low byte first. */
    static class Buffer extends ByteArrayOutputStream
    {
        Buffer u8(int v) { write(v & 0xff); return this; }
        Buffer i32(int v) { return u8(v).u8(v >> 8).u8(v >> 16).u8(v >> 24); }
        Buffer i64(long v) { return i32((int)v).i32((int)(v >> 32)); }
        Buffer tag(String t) { return bytes(t.getBytes()); }
        Buffer zeros(int n) { return bytes(new byte[n]); }
        Buffer bytes(byte[] b) { write(b, 0, b.length); return this; }
    }
}
