package quicktime.std.clocks;

import quicktime.QTException;

/**
 * Stand-in for QuickTime for Java: a callback on a time base; with flag 2 its execute() runs once
 * the movie reaches its end after callMeWhen(), unless cancel() came first.
 */
public abstract class ExtremesCallBack
{
    private TimeBase timeBase;
    int flags;

    public ExtremesCallBack(TimeBase timeBase, int flags) throws QTException
    {
        this.timeBase = timeBase;
        this.flags = flags;
    }

    public void callMeWhen() throws QTException
    {
        timeBase.arm(this);
    }

    public void cancel()
    {
        timeBase.disarm(this);
    }

    public abstract void execute();
}
