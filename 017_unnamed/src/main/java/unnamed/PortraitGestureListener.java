/*
 * Turns touch gestures on a PortraitImageview into view actions. A confirmed tap goes to the tap
 * listener, a one-finger drag pans a zoomed image, a double tap toggles between minimum scale and
 * three times it, and a fast fling starts an animated pan. Drags and flings are ignored while more
 * than one pointer is down or a pinch is in progress.
 */
package unnamed;

import android.view.MotionEvent;

import com.tencent.mobileqq.activity.PortraitImageview;

public class PortraitGestureListener extends PortraitImageview.SimpleOnGestureListener {

    final PortraitImageview view;

    private PortraitGestureListener(PortraitImageview paramPortraitImageview) {
        this.view = paramPortraitImageview;
    }

    public PortraitGestureListener(PortraitImageview portraitImageview, PortraitInvalidateTask invalidateTask) {
        this(portraitImageview);
    }

    public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
        if (this.view.tapListener != null) {
            // When a tap listener is set, it gets the tap and the method returns false; otherwise
            // the base class decides.
            this.view.tapListener.onTap();
            return false;
        }else {
            return super.onSingleTapConfirmed(paramMotionEvent);
        }
    }

    public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {
        if (((firstEvent == null) || (firstEvent.getPointerCount() <= 1))
                && ((secondEvent == null) || (secondEvent
                .getPointerCount() <= 1))
                && ((this.view.scaleDetector == null) || (!this.view.scaleDetector.isInProgress())) ) {
            // At minimum scale nothing pans, but the scroll is still reported as handled. Removing
            // the pending panRunnable stops a queued pan from running on top of the drag, and
            // center keeps the image in place after the move.
            if (this.view.getScale() > this.view.getMinScale()) {
                this.view.removeCallbacks(this.view.panRunnable);
                this.view.panBy(-distanceX, -distanceY);
                this.view.center(true, true, false);
            }
            return true;
        }else {
            return false;
        }
    }

    public boolean onDoubleTap(MotionEvent event) {
        if (this.view.getScale() > this.view.getMinScale())
            this.view.zoomTo(this.view.getMinScale());
        else {
            // Example: with a minimum scale of 1.0, the image zooms to 3.0 around the tapped
            // point, with 200 passed as the duration.
            this.view.animateZoomAt(this.view.getMinScale() * 3.0F,
                    event.getX(), event.getY(), 200.0F);
        }
        return true;
    }

    public boolean onFling(MotionEvent start, MotionEvent e1, float velocityX,
                           float velocityY) {
        if (((start == null) || (start.getPointerCount() <= 1))
                && ((e1 == null) || (e1.getPointerCount() <= 1))
                && (!this.view.scaleDetector
                .isInProgress())) {
            try {
                // If either event is null, this subtraction throws, the catch skips the pan, and
                // the base fling handler still runs.
                float sX = e1.getX() - start.getX();
                float sY = e1.getY() - start.getY();
                // Only flings faster than 800 on either axis cause a pan, and the pan covers half
                // the distance between the two events: events 400 apart horizontally give a pan of
                // 200 over a duration of 300.
                if ((Math.abs(velocityX) > 800.0F) || (Math.abs(velocityY) > 800.0F)) {
                    this.view.animatePanBy((sX / 2.0F), sY / 2.0F, 300.0F);
                    this.view.invalidate();
                }
            }catch (NullPointerException localNullPointerException) {

            }
            return super.onFling(start, e1, velocityX, velocityY);
        }else{
            return false;
        }

    }
}
