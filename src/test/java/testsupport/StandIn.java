package testsupport;

import ipod.ITunesLibrary;
import ipodstandin.StandInIPod;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Test helper: plugs the sample stand-in iPod in under /Volumes, gives the program a fresh home
 * folder, reads the osascript stand-in's log and clicks Swing components.
 */
public class StandIn
{
    public static final File VOLUME = new File("/Volumes/TESTPOD");
    public static final File LOG = new File(System.getenv("OSASCRIPT_LOG"));

    /** Writes the sample iPod to /Volumes/TESTPOD and loads its library. */
    public static void plugIn() throws Exception
    {
        unplug();
        StandInIPod ipod = new StandInIPod();
        ipod.read(new File("stubs/sample-ipod.txt"));
        ipod.write(VOLUME);
        ITunesLibrary.load();
    }

    public static void unplug()
    {
        delete(VOLUME);
    }

    /** A fresh home folder with the Mac folders the program writes to. */
    public static File newHome() throws Exception
    {
        File home = Files.createTempDirectory("home").toFile();
        new File(home, "Library/Application Support").mkdirs();
        new File(home, "Library/Preferences").mkdirs();
        System.setProperty("user.home", home.getPath());
        return home;
    }

    public static String log() throws Exception
    {
        return LOG.exists() ? new String(Files.readAllBytes(LOG.toPath()), "UTF-8") : "";
    }

    public static void clearLog()
    {
        LOG.delete();
    }

    public static void delete(File f)
    {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
        {
            delete(children[i]);
        }
        f.delete();
    }

    /** The first component under root of the given type whose text (if it has one) is text. */
    public static Component find(Container root, Class type, String text)
    {
        for (Iterator i = all(root, type).iterator(); i.hasNext();)
        {
            Component c = (Component)i.next();
            if (text == null || text.equals(textOf(c)))
            {
                return c;
            }
        }
        return null;
    }

    /** Every component under root of the given type, in the order they were added. */
    public static List all(Container root, Class type)
    {
        List found = new ArrayList();
        Component[] children = root.getComponents();
        for (int i = 0; i < children.length; i++)
        {
            if (type.isInstance(children[i])) found.add(children[i]);
            if (children[i] instanceof Container) found.addAll(all((Container)children[i], type));
        }
        return found;
    }

    private static String textOf(Component c)
    {
        if (c instanceof AbstractButton) return ((AbstractButton)c).getText();
        if (c instanceof javax.swing.JLabel) return ((javax.swing.JLabel)c).getText();
        return null;
    }

    /** Clicks a component the way the forms listen for it: a mouse click event. */
    public static void click(final Component c) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                long now = System.currentTimeMillis();
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, 0, 1, 1, 1, false));
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, 1, 1, 1, false));
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, 0, 1, 1, 1, false));
            }
        });
    }

    /** Clicks a component without waiting, for clicks that open a modal dialog. */
    public static void clickLater(final Component c)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run() { c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)); }
        });
    }

    /** Gives a program a fresh home with a purchased licence, as a registered user has. */
    public static File registeredHome() throws Exception
    {
        File home = newHome();
        Files.write(new File(home, "Library/Application Support/.was.ipc.k1").toPath(), "licence has been purchased,user@example.com".getBytes());
        return home;
    }

    /** The first showing window of the given type, waited for up to ten seconds. */
    public static java.awt.Window waitFor(Class type) throws Exception
    {
        for (int tries = 0; tries < 100; tries++)
        {
            java.awt.Window[] windows = java.awt.Window.getWindows();
            for (int i = 0; i < windows.length; i++)
            {
                if (type.isInstance(windows[i]) && windows[i].isShowing()) return windows[i];
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** Stops a main window's start-up and iPod-check timers, so that unplugging ends nothing. */
    public static void stopTimers(Object gui) throws Exception
    {
        String[] names = {"_startUpTimer", "_periodiciPodCheckTimer"};
        for (int i = 0; i < names.length; i++)
        {
            java.lang.reflect.Field f = gui.getClass().getDeclaredField(names[i]);
            f.setAccessible(true);
            ((java.util.Timer)f.get(gui)).cancel();
        }
    }
}
