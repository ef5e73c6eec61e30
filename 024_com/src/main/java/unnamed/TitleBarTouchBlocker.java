/*
 * Returning true marks each event as handled, so the bar's own onTouchEvent never runs and
 * parents' onTouchEvent is not reached.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch on the title bar.
class TitleBarTouchBlocker
        implements View.OnTouchListener {
    final TitleBarHolder holder;

    TitleBarTouchBlocker(TitleBarHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
