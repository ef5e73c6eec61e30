/*
 * Applies pinch zoom to a PortraitImageview. The new scale is the current scale times the
 * detector's factor, clamped between 0.1 and the view's maximum, and it is applied around the
 * pinch focus.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.tencent.mobileqq.activity.PortraitImageview;

public class PortraitScaleListener extends PortraitImageview.SimpleOnScaleGestureListener {

    final PortraitImageview view;

    public PortraitScaleListener(PortraitImageview portraitImageview) {
        this.view = portraitImageview;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        if ((detector != null) && (detector.isInProgress())) {
            try {
                float scaleFactor = this.view.getScale();
                scaleFactor *= detector.getScaleFactor();
                // Example: a scale of 2.0 times a factor of 1.5 gives 3.0; with a maximum of 2.5,
                // the view zooms to 2.5.
                scaleFactor = Math.min(this.view.getMaxScale(), Math.max(scaleFactor, 0.1F));
                this.view.zoomAt(scaleFactor, detector.getFocusX(), detector.getFocusY());
                this.view.invalidate();
                return true;
            } catch (IllegalArgumentException localIllegalArgumentException) {
                // An IllegalArgumentException from the zoom is logged, and the event is reported
                // as unhandled.
                localIllegalArgumentException.printStackTrace();
            }
        }
        return false;
    }
}
