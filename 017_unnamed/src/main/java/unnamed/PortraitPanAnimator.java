/*
 * Animates a pan of a PortraitImageview by endX and endY over duration milliseconds. Each frame
 * takes the view's interpolated offset, pans by the change since the previous frame, recenters the
 * image and reposts itself until the time runs out.
 */
package unnamed;

import com.tencent.mobileqq.activity.PortraitImageview;

public class PortraitPanAnimator implements Runnable {
    final PortraitImageview view;
    final float duration;
    final long startTime;
    final float endX;
    final float endY;
    float lastX;
    /**
     * These hold the offset already applied, so each animation needs a new instance.
     */
    float lastY;

    public PortraitPanAnimator(PortraitImageview view, float duration, long startTime, float endX, float endY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.endX = endX;
        this.endY = endY;
        this.lastX = 0;
        this.lastY = 0;
    }

    @Override
    public void run() {
        long currentTime = System.currentTimeMillis();
        // Clamping to duration makes the final frame use the full duration, which also ends the
        // repost loop.
        float elapsed = Math.min(this.duration, (float) (currentTime - this.startTime));
        float newX = this.view.interpolate(elapsed, 0, this.endX, this.duration);
        float newY = this.view.interpolate(elapsed, 0, this.endY, this.duration);
        // Pan only by the distance covered since the previous frame.
        float deltaX = newX - lastX;
        float deltaY = newY - lastY;
        this.view.panBy(deltaX, deltaY);
        this.view.center(true, true, false);
        lastX = newX;
        lastY = newY;

        if (elapsed < this.duration) {
            this.view.post(this);
        }
    }
}
