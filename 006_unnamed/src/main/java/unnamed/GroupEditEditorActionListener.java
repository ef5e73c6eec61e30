/*
 * Lets the Done action on the group name field press the activity's right highlight button, but
 * only while that button is visible. Requiring no key event or a key-up means a hardware key press
 * clicks only once, not on both down and up.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tencent.mobileqq.activity.GroupEditActivity;
import com.tencent.qphone.base.util.QLog;

public class GroupEditEditorActionListener implements TextView.OnEditorActionListener {
    final GroupEditActivity activity;

    public GroupEditEditorActionListener(GroupEditActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        if (QLog.isColorLevel())
            QLog.d(this.activity.TAG, 2, "onEditorAction: " + paramInt + ", " + paramKeyEvent);
        // IME "done" action, on key up or without a key event
        if ((EditorInfo.IME_ACTION_DONE == paramInt) && ((paramKeyEvent == null) || (paramKeyEvent.getAction() == KeyEvent.ACTION_UP)) && (this.activity.isRightHighlightVisible()))
            this.activity.performRightHighlightClick();
        // Returns false even after clicking, so default editor handling still runs.
        return false;
    }
}
