/*
 * Runnable that fixes the text, x, y and extra values at construction and, when run, attaches to
 * the ImageView a GestureDetector whose WMGestureListener gets them together with _access$100, the
 * label "SetText", the show's _access$200 value and the constant 1. Touches reach the detector
 * through GestureTouchListener3.
 */
package unnamed;

import android.view.GestureDetector;
import android.widget.ImageView;

import com.tencent.watermark.WMGestureListener;
import com.tencent.watermark.WatermarkShow;

public class SetTextGestureRunnable implements Runnable {
    final WatermarkShow show;
    final String text;
    final int x, y;
    final String extra;
    final ImageView imageView;


    public SetTextGestureRunnable(WatermarkShow show, String text, int x, int y, String extra, ImageView imageView) {
        this.show = show;
        this.text = text;
        this.x = x;
        this.y = y;
        this.extra = extra;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // The arguments match SetLongTextGestureRunnable except for the label, so the two differ
        // only in that string and in their touch listener class.
        GestureDetector gestureDetector =
                new GestureDetector(WatermarkShow._access$100(),
                        new WMGestureListener(
                                WatermarkShow._access$100(), "SetText",
                                WatermarkShow._access$200(show),
                                text, x, y, extra, 1));
        // The view is made long-clickable before its touch listener is replaced with the
        // detector-backed one.
        imageView.setLongClickable(true);
        imageView.setOnTouchListener(new GestureTouchListener3(this, gestureDetector));
    }
}
