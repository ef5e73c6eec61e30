/*
 * Switches the activity to mode 2 when a touch is released (ACTION_UP, 1). It returns true for
 * every event, consuming the whole gesture so the view's own touch handling never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileTouchListener implements View.OnTouchListener {
    final ForwardFileSelectionActivity activity;
    public ForwardFileTouchListener(ForwardFileSelectionActivity activity) {
        this.activity = activity;
    }
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 1) {
            activity.setMode(2);
        }
        return true;
    }
}
