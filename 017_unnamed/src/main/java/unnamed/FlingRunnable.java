/*
 * Drives a fling, and optionally a scale animation, on a Gallery by posting itself to the gallery
 * once per frame. Each start method cancels any pending frame, resets lastX and lastY, starts the
 * scroller and posts. Each run() passes the scroller's movement since the previous frame to
 * gallery.a, then reposts until the scroller reports no more or Gallery._access$700 returns true.
 * A non-negative startTime also makes run() interpolate a scale value with a viscous-fluid curve.
 * finish() resets startTime, so later flings skip scaling unless they are scale flings.
 */
package unnamed;

import android.view.animation.AnimationUtils;

import com.tencent.util.AnimateUtils;
import com.tencent.widget.Gallery;
import com.tencent.widget.OverScroller;

public class FlingRunnable implements Runnable
{
	final Gallery gallery;
	private OverScroller scroller;
	private long startTime = -1L;
	private float startValue;
	private float valueDelta;
	/**
	 * Reciprocal of the Gallery._access$600 duration, so elapsed * invDuration is the animation
	 * fraction: 150 ms of 300 ms gives 0.5.
	 */
	private float invDuration;
	/**
	 * Scroller positions from the previous frame; starting each fling at 0,0 makes the first delta
	 * equal the first position.
	 */
	private int lastX;
	private int lastY;

	public static OverScroller getScroller(FlingRunnable flingRunnable)
    {
        return flingRunnable.scroller;
    }

	public FlingRunnable(Gallery gallery)
	{
		this.gallery = gallery;
		scroller = new OverScroller(gallery.getContext());
        scroller.a(0.04F);
    }

    private void removeFromGallery()
    {
        gallery.removeCallbacks(this);
    }

    public void fling(int velocityX, int velocityY, int xMin, int xMax, int yMin, int yMax)
    {
        // Zero velocity leaves any running fling untouched.
        if ((velocityX != 0) || (velocityY != 0))
        {
            // Drops any already-posted frame so that only one chain of frames runs.
            removeFromGallery();
            lastX = 0;
            lastY = 0;

            // When more than 15 ms have passed since gallery.f, the scroller call also takes
            // gallery.f + 15 as its first argument.
            if (AnimationUtils.currentAnimationTimeMillis() - gallery.f > 15L) {
                this.scroller.a(gallery.f + 15L, 0, 0,
                        velocityX, velocityY,
                        xMin, xMax, yMin, yMax,
                        Gallery._access$500(gallery), Gallery._access$500(gallery));
            } else {
                this.scroller.a(0, 0, velocityX, velocityY, xMin, xMax, yMin, yMax, Gallery._access$500(gallery), Gallery._access$500(gallery));
            }
            gallery.post(this);
        }
    }

    /**
     * Neither posts nor resets lastX; it only returns scroller.e() after the call.
     */
    public int flingAndGetFinalX(int x, int velocityX)
    {
        this.scroller.a(x, 0, velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        return scroller.e();
    }

    public void startFling(int velocityX, int velocityY)
    {
        if ((velocityX != 0) || (velocityY != 0))
        {
        	removeFromGallery();
            lastX = 0;
            lastY = 0;
            scroller.a(0, 0, velocityX, velocityY, Gallery._access$600(gallery));
            gallery.post(this);
        }
    }
    
    public void startScaleFling(int velocityX, int velocityY, float fromScale, float toScale)
    {
        // A scale change alone starts the animation even with zero velocity.
        if ((velocityX != 0) || (velocityY != 0) || (fromScale != toScale))
        {
            removeFromGallery();
            lastX = 0;
            lastY = 0;
            scroller.a(0, 0, velocityX, velocityY, Gallery._access$600(gallery));
            gallery.post(this);
            startTime = AnimationUtils.currentAnimationTimeMillis();
            startValue = fromScale;
            valueDelta = (toScale - fromScale);
            invDuration = (1.0F / Gallery._access$600(gallery));
        }
    }

    public void stop(boolean scrollIntoSlots)
    {
        gallery.removeCallbacks(this);
        finish(scrollIntoSlots);
    }

    private void finish(boolean scrollIntoSlots)
    {
        scroller.a(true);
        startTime = -1L;
    }

    @Override
    public void run()
    {
        // When gallery.O is 0, this frame ends the animation without moving or reposting.
        if (gallery.O == 0)
        {
            finish(true);
            return;
        }
        // Cleared before the move, so the later check ends the fling only if the flag becomes true
        // during this frame.
        Gallery._access$702(gallery, false);
        OverScroller scroller = this.scroller;
        boolean more = scroller.b();
        int newX = scroller.a();
        int newY = scroller.b();
        int deltaX = newX - lastX;
        int deltaY = newY - lastY;
        // a negative start time means no scale animation is running
        if (startTime >= 0)
		{
			int elapsed = (int)(AnimationUtils.currentAnimationTimeMillis() - startTime);
			// After the duration the value snaps to exactly toScale: from 1 to 2 it ends at 1 + 1
			// = 2, whatever the frame timing.
			if (elapsed < Gallery._access$600(gallery))
			{
				float interpolatedRatio = applyViscousFluid(elapsed * invDuration);
				float value = startValue + valueDelta * interpolatedRatio;
				Gallery._access$900(gallery,
						Gallery._access$800(gallery), value);
			} else
			{
				float value = startValue + valueDelta;
				Gallery._access$900(gallery,
						Gallery._access$800(gallery), value);
			}
        }
    	
        gallery.a(deltaX, deltaY, false);

        if ((!more) || (Gallery._access$700(gallery)))
        {
            finish(false);
            return;
        }
        // Positions are kept only when another frame follows.
        lastX = newX;
        lastY = newY;
        gallery.post(this);
    }

    private float applyViscousFluid(float input)
    {
    	return AnimateUtils.viscousFluid(input);
    }
}
