package quicktime.std.clocks;

import java.util.ArrayList;

/**
 * Stand-in for QuickTime for Java: a movie's clock, which calls back the extremes callbacks armed
 * on it when the movie reaches an end.
 */
public class TimeBase
{
    private ArrayList callbacks = new ArrayList();

    synchronized void arm(ExtremesCallBack callback)
    {
        callbacks.add(callback);
    }

    synchronized void disarm(ExtremesCallBack callback)
    {
        callbacks.remove(callback);
    }

    /**
     * Fires, once each, the callbacks armed for the given flag.
     */
    public void reached(int flag)
    {
        ArrayList fired = new ArrayList();
        synchronized (this)
        {
            for (int i = callbacks.size() - 1; i >= 0; i--)
            {
                ExtremesCallBack callback = (ExtremesCallBack)callbacks.get(i);
                if ((callback.flags & flag) != 0)
                {
                    fired.add(0, callbacks.remove(i));
                }
            }
        }
        for (int i = 0; i < fired.size(); i++)
        {
            ((ExtremesCallBack)fired.get(i)).execute();
        }
    }
}
