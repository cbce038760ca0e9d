package quicktime;

/**
 * Stand-in for QuickTime for Java (a media framework no registry serves): its base exception.
 */
public class QTException extends Exception
{
    public QTException(String message)
    {
        super(message);
    }
}
