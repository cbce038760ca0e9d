/*
 * Builds a GameInfo for each subfolder of the drive's Games_RO folder, naming it after the folder
 * with an empty publisher, then overwriting title and publisher from an iTunesMetaData plist
 * inside that folder when one parses. The array comes back in listFiles order, which the platform
 * does not sort.
 */
package Games;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the games in iPod_Control/Games_RO on a drive, one per folder.
 */
public class GameListLoader
{
    private String drivePath;

    public GameListLoader(String drivePath)
    {
        this.drivePath = drivePath;
    }

    /**
     * Returns null when the drive has no readable Games_RO folder.
     */
    public GameInfo[] loadGames()
    {
        // listFiles gives null when this path is missing or is not a folder, and that null is
        // passed straight back to the caller.
        File[] folders = new File(drivePath + File.separator + "iPod_Control" + File.separator + "Games_RO").listFiles();
        if (folders == null)
        {
            return null;
        }
        ArrayList games = new ArrayList();
        for (int i = 0; i < folders.length; i++)
        {
            // Plain files lying beside the game folders are skipped, so only folders become games.
            if (!folders[i].isDirectory())
            {
                continue;
            }
            GameInfo game = new GameInfo();
            game.gamePath = folders[i].getPath();
            // These are the fallbacks kept when the metadata file is missing, cannot be parsed or
            // lacks the keys.
            game.title = folders[i].getName();
            game.publisher = "";
            readMetaData(new File(folders[i], "iTunesMetaData"), game);
            games.add(game);
        }
        return (GameInfo[])games.toArray(new GameInfo[games.size()]);
    }

    /**
     * Takes itemName and artistName from an XML property list; anything else leaves the game as
     * it is.
     */
    private void readMetaData(File plist, GameInfo game)
    {
        try
        {
            // A missing or malformed file throws here and lands in the catch below, so the
            // fallback values set by loadGames stand.
            NodeList keys = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(plist).getElementsByTagName("key");
            for (int i = 0; i < keys.getLength(); i++)
            {
                Element key = (Element)keys.item(i);
                // A plist pairs each key element with the next element sibling, so whitespace text
                // nodes in between are stepped over; a key with no later element is ignored.
                org.w3c.dom.Node value = key.getNextSibling();
                while (value != null && !(value instanceof Element))
                {
                    value = value.getNextSibling();
                }
                if (value == null)
                {
                    continue;
                }
                // If a key appears twice, the later value wins, since each match overwrites.
                if (key.getTextContent().equals("itemName"))
                {
                    game.title = value.getTextContent();
                }
                else if (key.getTextContent().equals("artistName"))
                {
                    game.publisher = value.getTextContent();
                }
            }
        }
        catch (Exception e)
        {
        }
    }
}
