package quicktime.std;

import quicktime.QTException;

/**
 * Stand-in for QuickTime for Java: the exception its movie calls throw.
 */
public class StdQTException extends QTException
{
    public StdQTException(String message)
    {
        super(message);
    }
}
