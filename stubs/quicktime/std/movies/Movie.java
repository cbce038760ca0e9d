/*
 * Derives the movie's position from wall-clock time. start and setTimeValue note a start instant
 * and schedule a daemon timer task for the remaining length, and stop freezes the position. Unless
 * stopped or replaced, the task pins time to the duration and then notifies the time base outside
 * the lock.
 */
package quicktime.std.movies;

import java.util.Timer;
import java.util.TimerTask;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import quicktime.QTException;
import quicktime.io.OpenMovieFile;
import quicktime.std.StdQTException;
import quicktime.std.clocks.TimeBase;

/**
 * Stand-in for QuickTime for Java: a movie as long as its file really is (read with
 * javax.sound.sampled). Its time runs on a clock between start() and stop(), in units of its time
 * scale, and its time base is told (flag 2) when the playing movie reaches its end. No sound is
 * made.
 */
public class Movie
{
    private static final int TIME_SCALE = 600;
    private static final Timer CLOCK = new Timer(true);

    private int duration;
    private int baseTime;
    private long startedAt;
    private boolean running;
    private float volume;
    private boolean active;
    private TimerTask endTask;
    private TimeBase timeBase = new TimeBase();

    private Movie(int duration)
    {
        this.duration = duration;
    }

    public static Movie fromFile(OpenMovieFile file) throws QTException
    {
        try
        {
            // Only files javax.sound.sampled can parse open here, while QuickTime itself opens
            // many more formats, video included.
            AudioFileFormat format = AudioSystem.getAudioFileFormat(file.getFile());
            double seconds = format.getFrameLength() / (double)format.getFormat().getFrameRate();
            return new Movie((int)Math.round(seconds * TIME_SCALE));
        }
        catch (Exception e)
        {
            throw new QTException("Cannot read movie " + file.getFile() + ": " + e);
        }
    }

    public synchronized void start() throws StdQTException
    {
        if (running)
        {
            return;
        }
        running = true;
        startedAt = System.currentTimeMillis();
        scheduleEnd();
    }

    public synchronized void stop() throws StdQTException
    {
        if (!running)
        {
            return;
        }
        baseTime = getTime();
        running = false;
        if (endTask != null)
        {
            endTask.cancel();
        }
    }

    public synchronized int getTime() throws StdQTException
    {
        if (!running)
        {
            return baseTime;
        }
        long elapsed = System.currentTimeMillis() - startedAt;
        return (int)Math.min(duration, baseTime + elapsed * TIME_SCALE / 1000);
    }

    public synchronized void setTimeValue(int time) throws StdQTException
    {
        baseTime = Math.max(0, Math.min(duration, time));
        if (running)
        {
            startedAt = System.currentTimeMillis();
            endTask.cancel();
            scheduleEnd();
        }
    }

    public int getDuration() throws StdQTException
    {
        return duration;
    }

    public int getTimeScale() throws StdQTException
    {
        return TIME_SCALE;
    }

    public void setVolume(float volume) throws StdQTException
    {
        this.volume = volume;
    }

    public void setActive(boolean active) throws StdQTException
    {
        this.active = active;
    }

    public TimeBase getTimeBase() throws QTException
    {
        return timeBase;
    }

    private void scheduleEnd()
    {
        endTask = new TimerTask()
        {
            public void run()
            {
                synchronized (Movie.this)
                {
                    if (!running || endTask != this)
                    {
                        return;
                    }
                    baseTime = duration;
                    running = false;
                }
                timeBase.reached(2);
            }
        };
        CLOCK.schedule(endTask, Math.max(0, (long)(duration - baseTime) * 1000 / TIME_SCALE));
    }
}
