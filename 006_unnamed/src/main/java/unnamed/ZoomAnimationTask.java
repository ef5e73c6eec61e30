/*
 * Runnable that animates the zoom from startValue to endValue around a fixed focus point. It
 * reposts itself to the view on each frame until the duration has elapsed.
 */
package unnamed;

import com.syteria.preview.view.MultiTransformImageView;

public class ZoomAnimationTask implements Runnable {
    final MultiTransformImageView view;
    final float focusX;
    final float focusY;
    final float duration;
    final float startValue;
    final float endValue;
    final long startTime;

    public ZoomAnimationTask(MultiTransformImageView view, long st, float du, float st2, float ed, float fX, float fY) {
        this.view = view;
        this.startTime = st;
        this.duration = du;
        this.startValue = st2;
        this.endValue = ed;
        this.focusX = fX;
        this.focusY = fY;
    }

    final public void run() {

        // Elapsed wall-clock milliseconds divided by the duration; for example, 150 ms into a 300
        // ms animation gives 0.5.
        float progress = (System.currentTimeMillis() - this.startTime) / this.duration;

        // keep posting until the animation time has elapsed
        boolean flag = (1.0F > progress);

        // Clamping keeps late frames, and frames from a clock that went back, within 0 to 1 before
        // interpolation.
        float interpolatedRatio = Math.max(Math.min(progress, 1.0F), 0.0F);

        float f3 = view.interpolator.getInterpolation(interpolatedRatio);

        // With startValue 1, endValue 3 and an interpolated 0.5, the zoom is 2.
        view.zoomAtWithFloor(startValue + f3 * (endValue - startValue), focusX, focusY);

        if (flag) {
            view.post(this);
        }

    }
}
