/*
 * Plays two short silent WAV files through CQTWrapper and checks the listener's events: each track
 * reports started, a position carrying its duration and changed at its end, and the listener's own
 * advance call moves to the next track until the queue runs out and the player stops.
 */
package ValvaDor;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;

/** The player plays its queue, moving on at each track's end. */
public class CQTWrapperTest
{
    /**
     * 8000 Hz, 8-bit mono is one byte per sample, so 8 bytes per millisecond; wav(1500) writes
     * 12000 zero bytes, 1.5 seconds of silence.
     */
    static File wav(int millis) throws Exception
    {
        File f = File.createTempFile("track", ".wav");
        f.deleteOnExit();
        byte[] samples = new byte[millis * 8];
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), new AudioFormat(8000f, 8, 1, true, false), samples.length),
                AudioFileFormat.Type.WAVE, f);
        return f;
    }

    @Test
    public void theQueuePlaysToItsEndReportingEachTrack() throws Exception
    {
        final CQTWrapper player = new CQTWrapper();
        // Synchronized because the callbacks arrive on the player's thread while the test thread
        // reads.
        final List events = Collections.synchronizedList(new ArrayList());
        final CountDownLatch empty = new CountDownLatch(1);
        player.addListener(new PlayerListener()
        {
            // Advancing from inside onTrackChanged is what drives the queue onward; without it
            // playback would stop after the first track.
            public void onTrackChanged(String name) { events.add("changed " + name); player.advance(); }
            public void onTrackStarted(String name) { events.add("started " + name); }
            public void onPlaylistEmpty() { events.add("empty"); empty.countDown(); }
            public void onPosition(String artist, String album, int time, int duration) { events.add("at " + album + " " + duration); }
        });
        // TrackInfo here is this package's class, not the CommonInterface one.
        player.addTrack(new TrackInfo("Artist", "First", "1", wav(1500).getPath(), 0, 1500, false));
        player.addTrack(new TrackInfo("Artist", "Second", "3", wav(800).getPath(), 0, 800, false));
        player.advance();
        assertEquals("1", player.getCurrentTrackId());
        assertEquals(900, player.getDuration());

        // Ten seconds leaves room for the 2.3 seconds of audio queued.
        assertTrue(empty.await(10, TimeUnit.SECONDS));
        assertTrue(events.contains("at First 1500"));
        assertTrue(events.indexOf("started 1") >= 0);
        // indexOf finds each event's first occurrence, so these checks fix the order of the track
        // transitions.
        assertTrue(events.indexOf("changed 1") > events.indexOf("started 1"));
        assertTrue(events.indexOf("started 3") > events.indexOf("changed 1"));
        // the last track's end is reported too, then the stopped player's empty queue
        assertTrue(events.indexOf("changed 3") > events.indexOf("started 3"));
        assertEquals("empty", events.get(events.size() - 1));
        assertFalse(player.isPlaying());
        player.dispose();
    }
}
