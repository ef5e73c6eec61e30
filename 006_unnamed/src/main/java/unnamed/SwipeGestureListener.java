/*
 * Detects a horizontal swipe on the row recorded by SwipeTouchListener and shows or hides that
 * row's selectedAccountView. It then sets swipeShown, so row taps are ignored and further scroll
 * steps in the same gesture do nothing.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.qphone.base.util.QLog;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeTouchListener touchListener;

    SwipeGestureListener(SwipeTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Each scroll step compares its own distances: it must be more horizontal than vertical and
     * over 20 px. For example, distanceX 25 with distanceY 10 qualifies, while distanceX 15 does
     * not. swipeShown must also be false and a row must be recorded.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // a mainly horizontal swipe toggles the account's action view
        if (Math.abs(distanceX) > Math.abs(distanceY)
                && Math.abs(distanceX) > 20.0F
                && !this.touchListener.activity.swipeShown && this.touchListener.touchedView != null) {
            View v1 = this.touchListener.touchedView.findViewById(R.id.selectedAccountView);
            if (v1 != null) {
                // A visibility other than 0 (VISIBLE) means the view is hidden, so it is shown;
                // otherwise it is hidden. Both branches set swipeShown and clear the row's pressed
                // state.
                if (v1.getVisibility() != 0) {
                    QLog.i(
                            "AccountManage",
                            2,
                            "show current selectedAccountView");
                    ((ShaderAnimLayout) v1).show();
                    this.touchListener.activity.swipeShown = true;
                    this.touchListener.touchedView.setPressed(false);
                } else {
                    ((ShaderAnimLayout) v1).hide();
                    this.touchListener.activity.swipeShown = true;
                    this.touchListener.touchedView.setPressed(false);
                }
            }
        }
        return true;
    }
}
