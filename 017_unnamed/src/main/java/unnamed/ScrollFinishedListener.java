/*
 * Gives SmoothScroller one callback to invoke when its animation loop stops.
 */
package unnamed;

public interface ScrollFinishedListener {

    /**
     * Called once, when the position reaches the target or the scroller is cancelled.
     */
    void onFinished();
}
