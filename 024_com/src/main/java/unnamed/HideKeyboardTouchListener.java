/*
 * Hides the soft keyboard for the touched view's window on every touch event. It returns false, so
 * the touch is not consumed and the view's own scrolling and click handling still run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class HideKeyboardTouchListener implements View.OnTouchListener {
    final DiscussionMemberActivity activity;
    final InputMethodManager inputMethodManager;

    public HideKeyboardTouchListener(DiscussionMemberActivity activity, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }
}
