/*
 * Touch listener installed by SetLocGestureRunnable that delivers each MotionEvent to its
 * GestureDetector.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener5 implements View.OnTouchListener {
    final SetLocGestureRunnable runner;
    final GestureDetector detector;

    GestureTouchListener5(SetLocGestureRunnable runner, GestureDetector detector) {
        this.runner = runner;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Consumption of the touch follows the detector's return value directly.
        return detector.onTouchEvent(event);
    }
}
