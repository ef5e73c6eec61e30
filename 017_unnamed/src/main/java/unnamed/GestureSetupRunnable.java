/*
 * Runnable that gives an ImageView gesture handling. It builds a GestureDetector around a
 * WMGestureListener, which takes the static _access$100 value, the show's _access$200 value, the
 * text, the constant 2 and the extra string. It then sends every touch on the view to that
 * detector through GestureTouchListener.
 */
package unnamed;

import android.view.GestureDetector;
import android.widget.ImageView;

import com.tencent.watermark.WMGestureListener;
import com.tencent.watermark.WatermarkShow;

public class GestureSetupRunnable implements Runnable {
    final WatermarkShow show;
    final String text;
    final String extra;
    final ImageView imageView;

    public GestureSetupRunnable(WatermarkShow show, String text, String extra, ImageView imageView) {
        this.show = show;
        this.text = text;
        this.extra = extra;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        GestureDetector gestureDetector =
                new GestureDetector(WatermarkShow._access$100(),
                        new WMGestureListener(
                                WatermarkShow._access$100(),
                                WatermarkShow._access$200(show), text, 2, extra));
        // The view is made long-clickable before the touch listener is attached.
        imageView.setLongClickable(true);
        // Whether the view consumes a touch now depends only on the detector's return value.
        imageView.setOnTouchListener(new GestureTouchListener(this, gestureDetector));
    }
}
