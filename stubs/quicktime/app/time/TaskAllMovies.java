package quicktime.app.time;

import quicktime.QTException;

/**
 * Stand-in for QuickTime for Java: gives movies idle time; the stand-in movies run on their own
 * clock and need none.
 */
public class TaskAllMovies
{
    public static void addMovieAndStart() throws QTException
    {
    }
}
