package itunes;

import static org.junit.Assert.*;

import CommonInterface.CCopyTrackEvent;
import CommonInterface.CopyTrackObserver;

import ipod.ITunesLibrary;
import ipod.LibraryTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.StandIn;

/** Tracks sent to an iTunes playlist, one AppleScript each. */
public class PlaylistThreadTest
{
    @Before
    public void plugIn() throws Exception
    {
        StandIn.newHome();
        StandIn.plugIn();
        StandIn.clearLog();
    }

    @After
    public void unplug()
    {
        StandIn.unplug();
    }

    @Test
    public void eachTrackIsAddedToThePlaylistAndTheTransferFinishesOnce() throws Exception
    {
        final List events = new ArrayList();
        Stack items = new Stack();
        items.addAll(ITunesLibrary.getPlaylistTracks("Road Trip"));
        PlaylistThread thread = new PlaylistThread(items, "Road \"Trip\"", TrackMode.MODE_PLAYLIST);
        thread.addListener(new CopyTrackObserver()
        {
            public void onTrackReady(CCopyTrackEvent ev) { events.add("ready " + ev.getTrack().index + "/" + ev.getTrack().total); }
            public void onTrackTransferred(CCopyTrackEvent ev) { events.add("added " + ev.getTrack().name); }
            public void onTransferFailed(CCopyTrackEvent ev) { events.add("skipped " + ev.getTrack().name); }
            public void onSyncComplete() { events.add("complete"); }
        });
        thread.start();
        thread.join(20000);

        assertEquals("ready 1/4", events.get(0));
        assertEquals("added Sunday Jazz", events.get(1));
        assertEquals("ready 4/4", events.get(6));
        assertEquals("complete", events.get(8));
        assertEquals(9, events.size());
        String log = StandIn.log();
        assertEquals(4, log.split("-- end of script").length - 1);
        assertTrue(log.contains("make new user playlist with properties {name:\"Road 'Trip'\"}"));
        assertTrue(log.contains("set newtrack to add \"TESTPOD:iPod_Control:Music:F00:T103.wav\"  to playlist \"Road 'Trip'\""));
        assertTrue(log.contains("set name of newtrack to \"Paper Kites\""));
    }

    @Test
    public void onlyTheLocationTakesColonsAndAMissingTitleIsLeftOut() throws Exception
    {
        Stack items = new Stack();
        items.addAll(ITunesLibrary.getPlaylistTracks("Road Trip"));
        ((LibraryTrack)items.get(0)).artist = "AC/DC";
        ((LibraryTrack)items.get(1)).title = null;
        PlaylistThread thread = new PlaylistThread(items, "Road Trip", TrackMode.MODE_PLAYLIST);
        thread.start();
        thread.join(20000);
        String log = StandIn.log();
        assertTrue(log.contains("tell application \"iTunes\""));
        assertTrue(log.contains("set artist of newtrack to \"AC/DC\""));
        assertTrue(log.contains("add \"TESTPOD:iPod_Control:Music:F00:T103.wav\""));
        assertFalse(log.contains("set name of newtrack to \"null\""));
    }
}
