/*
 * Turns a QuickTime extremes callback on a movie's time base into an onExtremesReached call on
 * each registered listener, in the order the listeners were added.
 */
package ValvaDor;

import java.util.ArrayList;
import java.util.Iterator;

import quicktime.QTException;
import quicktime.std.clocks.ExtremesCallBack;
import quicktime.std.movies.Movie;

public class ExtremesCallback extends ExtremesCallBack {
    private ArrayList listeners = new ArrayList();

    public void addListener(ExtremesListener listener) {
        listeners.add(listener);
    }

    public ExtremesCallback(Movie movie) throws QTException {
        super(movie.getTimeBase(), 2);
    }

    /**
     * With no listeners added, this does nothing.
     */
    public void execute() {
        for(Iterator iter = listeners.iterator(); iter.hasNext();) {
            ExtremesListener element = (ExtremesListener) iter.next();
            element.onExtremesReached();
        }
    }
}
