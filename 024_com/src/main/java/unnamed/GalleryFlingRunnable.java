/*
 * Drives Gallery scrolling one frame at a time through the gallery's message queue. Each start
 * method zeroes the scroller origin and lastX/lastY and posts this runnable; the velocity and
 * distance starts also tell the fling tracker. run feeds trackMotionScroll the change in scroller
 * position since the last frame and reposts itself until the scroller is done or the gallery sets
 * shouldStopFling. startTransition also animates two float values on the gallery's
 * transformTarget, timed from its own start time, and endFling stops the scroller and switches
 * that transition off.
 */
package unnamed;

import android.view.animation.AnimationUtils;

import com.tencent.util.AnimateUtils;
import com.tencent.widget.Gallery;
import com.tencent.widget.OverScroller;

public class GalleryFlingRunnable
    implements Runnable
{
    final Gallery gallery;
    private OverScroller scroller;
    /**
     * Scroller position at the last frame; run scrolls by the difference, so every start resets it
     * together with the scroller origin.
     */
    private int lastX;
    private int lastY;
    /**
     * Start value and total change of the first transition value; the second pair works the same
     * way.
     */
    private float firstStart;
    private float firstDelta;
    private float secondStart;
    private float secondDelta;
    /**
     * Reciprocal of the animation duration, so progress is elapsed times this; 500 ms gives 0.002.
     */
    private float inverseDuration;
    /**
     * endFling sets this to -1, which run reads as no transition running.
     */
    private long transitionStartTime;

    public static OverScroller getScroller(GalleryFlingRunnable runnable)
    {
        return runnable.scroller;
    }

    public GalleryFlingRunnable(Gallery gallery)
    {
        this.gallery = gallery;
        this.scroller = new OverScroller(gallery.getContext());
        this.scroller.setFriction(0.04F);
    }

    /**
     * Maps linear progress through the viscous-fluid curve used by the transition.
     */
    private float interpolate(float input)
    {
        return AnimateUtils.viscousFluid(input);
    }

    /**
     * Drops any frame of this runnable already queued, so a restart never runs two frame loops.
     */
    private void clearPending()
    {
        this.gallery.removeCallbacks(this);
    }

    /**
     * Ends the scroller at once and marks no transition, then tells the tracker the fling ended.
     */
    private void endFling(boolean scrollIntoSlots)
    {
        this.scroller.forceFinished(true);
        this.transitionStartTime = -1L;
        if (this.gallery.flingTracker != null)
            this.gallery.flingTracker.onFlingEnd(this.gallery.flingTag);
    }

    public void startUsingVelocity(int velocityX, int velocityY, int minX, int maxX, int minY, int maxY)
    {
        // Zero velocity on both axes starts nothing and posts no frame.
        if ((velocityX != 0) || (velocityY != 0))
        {
            clearPending();
            this.lastX = 0;
            this.lastY = 0;
            // when the last motion time is more than 15 ms old, the fling is timed from 15 ms after it
            if (AnimationUtils.currentAnimationTimeMillis() - this.gallery.lastMotionTime > 15L)
                this.scroller.flingAt(this.gallery.lastMotionTime + 15L, 0, 0, velocityX, velocityY, minX, maxX, minY, maxY, this.gallery.overflingDistance, this.gallery.overflingDistance);
            else
                this.scroller.fling(0, 0, velocityX, velocityY, minX, maxX, minY, maxY, this.gallery.overflingDistance, this.gallery.overflingDistance);
            // The first frame runs later from the gallery's queue, not inside this call.
            this.gallery.post(this);
            if (this.gallery.flingTracker != null)
                this.gallery.flingTracker.onFlingStart(this.gallery.flingTag);
        }
    }

    /**
     * Flings the same scroller the animation uses, with unbounded X, only to read where it would
     * stop; no frame is posted.
     */
    public int computeFlingFinalX(int startX, int velocityX)
    {
        this.scroller.fling(startX, 0, velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        return this.scroller.getFinalX();
    }

    public void startUsingDistance(int dx, int dy)
    {
        if ((dx != 0) || (dy != 0))
        {
            clearPending();
            this.lastX = 0;
            this.lastY = 0;
            // Scrolls exactly dx and dy over the gallery's animationDuration, and the per-frame
            // deltas in run sum to those amounts.
            this.scroller.startScroll(0, 0, dx, dy, this.gallery.animationDuration);
            this.gallery.post(this);
            if (this.gallery.flingTracker != null)
                this.gallery.flingTracker.onFlingStart(this.gallery.flingTag);
        }
    }

    public void startTransition(int dx, int dy, float firstFrom, float firstTo, float secondFrom, float secondTo)
    {
        // Runs only if the scroll or either value actually changes; otherwise nothing is posted.
        if ((dx != 0) || (dy != 0) || (firstFrom != firstTo) || (secondFrom != secondTo))
        {
            clearPending();
            this.lastX = 0;
            this.lastY = 0;
            this.scroller.startScroll(0, 0, dx, dy, this.gallery.animationDuration);
            this.gallery.post(this);
            this.transitionStartTime = AnimationUtils.currentAnimationTimeMillis();
            this.firstStart = firstFrom;
            this.firstDelta = (firstTo - firstFrom);
            this.inverseDuration = (1.0F / this.gallery.animationDuration);
            this.secondStart = secondFrom;
            this.secondDelta = (secondTo - secondFrom);
        }
    }

    /**
     * Removes the queued frame before ending, so no frame runs after stop.
     */
    public void stop(boolean scrollIntoSlots)
    {
        this.gallery.removeCallbacks(this);
        endFling(scrollIntoSlots);
    }

    public void run()
    {
        // With no items the fling ends without scrolling.
        if (this.gallery.itemCount == 0)
        {
            endFling(true);
            return;
        }
        // Cleared each frame, so a stop set during this frame's trackMotionScroll is seen by the
        // check below.
        this.gallery.shouldStopFling = false;
        OverScroller overScroller = this.scroller;
        boolean more = overScroller.computeScrollOffset();
        int currX = overScroller.getCurrX();
        int currY = overScroller.getCurrY();
        // Deltas are relative to the last frame; currX 120 after lastX 80 scrolls by 40.
        int deltaX = currX - this.lastX;
        int deltaY = currY - this.lastY;
        if (this.transitionStartTime >= 0L)
        {
            int elapsed = (int)(AnimationUtils.currentAnimationTimeMillis() - this.transitionStartTime);
            float firstValue;
            float secondValue;
            // During the duration progress follows the curve, e.g. 100 ms of 400 feeds 0.25 to it;
            // afterwards the values are set to the exact end so no rounding is left.
            if (elapsed < this.gallery.animationDuration)
            {
                float progress = interpolate(elapsed * this.inverseDuration);
                firstValue = this.firstStart + progress * this.firstDelta;
                secondValue = this.secondStart + progress * this.secondDelta;
            }
            else
            {
                firstValue = this.firstStart + this.firstDelta;
                secondValue = this.secondStart + this.secondDelta;
            }
            Gallery.access$1000(this.gallery, this.gallery.transformTarget, firstValue);
            Gallery.access$1100(this.gallery, this.gallery.transformTarget, secondValue);
        }
        this.gallery.trackMotionScroll(deltaX, deltaY, false);
        // lastX and lastY only advance when another frame is posted.
        if ((more) && (!this.gallery.shouldStopFling))
        {
            this.lastX = currX;
            this.lastY = currY;
            this.gallery.post(this);
            return;
        }
        endFling(false);
    }
}
