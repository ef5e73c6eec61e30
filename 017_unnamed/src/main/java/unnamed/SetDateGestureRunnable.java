/*
 * Attaches a GestureDetector to an ImageView. Its WMGestureListener gets _access$100, the label
 * "SetDate", the show's _access$200 value and the constant 1, and touches on the view reach it
 * through GestureTouchListener4.
 */
package unnamed;

import android.view.GestureDetector;
import android.widget.ImageView;

import com.tencent.watermark.WMGestureListener;
import com.tencent.watermark.WatermarkShow;

public class SetDateGestureRunnable implements Runnable {
    final WatermarkShow show;
    final ImageView imageView;

    public SetDateGestureRunnable(WatermarkShow show, ImageView imageView) {
        this.show = show;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // This listener constructor takes no text, coordinates or extra string, unlike the SetText
        // and SetLongText variants.
        GestureDetector gestureDetector2 =
                new GestureDetector(WatermarkShow._access$100(),
                        new WMGestureListener(
                                WatermarkShow._access$100(), "SetDate",
                                WatermarkShow._access$200(show),
                                1));
        // The view is made long-clickable, then its touch listener is replaced with the
        // detector-backed one.
        imageView.setLongClickable(true);
        imageView.setOnTouchListener(new GestureTouchListener4(this, gestureDetector2));
    }
}
