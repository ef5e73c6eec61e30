/*
 * Changes a PortraitImageview's scale linearly around a fixed focus point, reposting itself each
 * frame until duration milliseconds have passed since startTime.
 */
package unnamed;

import com.tencent.mobileqq.activity.PortraitImageview;

public class PortraitZoomAnimator implements Runnable {
    final PortraitImageview view;
    final float duration;
    final long startTime;
    final float startValue;
    final float delta;
    final float focusX;
    final float focusY;

    public PortraitZoomAnimator(PortraitImageview view, float duration, long startTime, float startValue, float delta, float focusX, float focusY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.startValue = startValue;
        this.delta = delta;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    public void run() {
        long currentTime = System.currentTimeMillis();
        float elapsed = Math.min(this.duration, (float) (currentTime - this.startTime));
        // delta is a change per millisecond: a start of 1.0, a delta of 0.01 and a duration of 200
        // end at 3.0. startTime has to come from System.currentTimeMillis to match this clock.
        float newValue = this.startValue + this.delta * elapsed;
        this.view.zoomAt(newValue, this.focusX, this.focusY);

        if (elapsed < this.duration) {
            this.view.post(this);
        }
    }
}
