/*
 * Feeds every touch on an account row to a GestureDetector paired with SwipeGestureListener. On
 * touch down it records the row and resets swipeShown, so each new touch can swipe again.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.open.agent.SwitchAccountActivity;
import com.tencent.qphone.base.util.QLog;

public class SwipeTouchListener implements View.OnTouchListener {
    final SwitchAccountActivity activity;
    private GestureDetector.SimpleOnGestureListener gestureListener;

    private GestureDetector gestureDetector;

    /**
     * The row of the latest ACTION_DOWN, read by SwipeGestureListener; null until the first touch.
     */
    View touchedView;

    public SwipeTouchListener(SwitchAccountActivity activity) {
        this.activity = activity;
        this.gestureListener = new SwipeGestureListener(this);
        this.gestureDetector = new GestureDetector(this.gestureListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        QLog.i(
                "AccountManage",
                2,
                new StringBuilder("action = ").append(action).toString());
        if (action == 0) {
            this.touchedView = v;
            if (this.activity.swipeShown) {
                this.activity.swipeShown = false;
            }
        }
        this.gestureDetector.onTouchEvent(event);
        // Returning false lets the row still receive its clicks and long presses.
        return false;
    }
}
