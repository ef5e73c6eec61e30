/*
 * Touch listener for views set up by SetTextGestureRunnable that hands each MotionEvent to its
 * detector.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener3 implements View.OnTouchListener {
    final SetTextGestureRunnable runner;
    final GestureDetector detector;

    GestureTouchListener3(SetTextGestureRunnable runner, GestureDetector detector) {
        this.runner = runner;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector's result becomes the consumed flag for this touch.
        return detector.onTouchEvent(event);
    }
}
