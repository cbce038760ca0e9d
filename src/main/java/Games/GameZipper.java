/*
 * A thread that, for each GameInfo in turn, creates a uniquely named temporary .ipg in the parent
 * of the game's folder, writes the folder's files into it recursively as zip entries with
 * slash-separated relative names, and stores that file's path in ipgPath. An IOException on one
 * game is printed and marks only that game, and the loop carries on. Listeners are told once,
 * after every game has been tried, never per game.
 */
package Games;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs each game's folder into a .ipg file (a zip of the folder) beside that folder on the iPod,
 * where iTunes can find it, then tells its listeners with the code it was given. A game that cannot
 * be packed gets the ipgPath "NOTFOUND".
 */
public class GameZipper extends Thread
{
    private GameInfo[] games;
    private int code;
    /**
     * Guarded by the synchronized addListener and notifyProgress, so adding a listener while the
     * thread reports does not interleave with the iteration.
     */
    private ArrayList listeners = new ArrayList();

    public GameZipper(GameInfo[] games, int code)
    {
        this.games = games;
        this.code = code;
    }

    public synchronized void addListener(ProgressListener listener)
    {
        listeners.add(listener);
    }

    public void run()
    {
        for (int i = 0; i < games.length; i++)
        {
            try
            {
                // createTempFile puts a generated part between "game" and ".ipg", so the name
                // never clashes with another pack and does not come from the title.
                File ipg = File.createTempFile("game", ".ipg", new File(games[i].gamePath).getParentFile());
                ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ipg));
                try
                {
                    addFolder(zip, new File(games[i].gamePath), "");
                }
                finally
                {
                    // Runs even when copying fails; on success, closing is what writes the zip's
                    // central directory, so the file is only complete after this line.
                    zip.close();
                }
                // Set only once close has returned, so a game gets a path only if its zip was
                // written through.
                games[i].ipgPath = ipg.getPath();
            }
            catch (IOException e)
            {
                games[i].ipgPath = "NOTFOUND";
                System.out.println(e.toString());
            }
        }
        // Outside the loop, so listeners hear the constructor's code exactly once for the whole
        // batch.
        notifyProgress();
    }

    private synchronized void notifyProgress()
    {
        for (Iterator i = listeners.iterator(); i.hasNext();)
        {
            ((ProgressListener)i.next()).onProgress(code);
        }
    }

    private void addFolder(ZipOutputStream zip, File folder, String prefix) throws IOException
    {
        File[] files = folder.listFiles();
        // A folder that cannot be listed adds no entries instead of failing the game.
        if (files == null)
        {
            return;
        }
        byte[] buffer = new byte[8192];
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                // Entry names use a forward slash whatever the platform separator, as zip names
                // require; e.g. a file level1.dat in Resources becomes "Resources/level1.dat".
                addFolder(zip, files[i], prefix + files[i].getName() + "/");
                continue;
            }
            zip.putNextEntry(new ZipEntry(prefix + files[i].getName()));
            FileInputStream in = new FileInputStream(files[i]);
            try
            {
                // Copies in 8 KiB chunks until read reports no more bytes.
                for (int n; (n = in.read(buffer)) > 0;)
                {
                    zip.write(buffer, 0, n);
                }
            }
            finally
            {
                in.close();
            }
            // Each entry is closed before the next putNextEntry starts another.
            zip.closeEntry();
        }
    }
}
