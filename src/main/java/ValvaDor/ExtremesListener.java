/*
 * Single-method callback that ExtremesCallback invokes when its movie's time base reports an
 * extreme.
 */
package ValvaDor;

public interface ExtremesListener {
    public void onExtremesReached();
}
