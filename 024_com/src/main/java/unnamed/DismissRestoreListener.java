/*
 * Stores, as public final fields, the offset, animation, input manager and head callback that are
 * needed once a dialog closes. On dismiss it posts a DiscussionMemberActivity$3$1, built from this
 * listener, to the list view's handler. The 150 ms delay lets the dialog's own dismissal finish
 * before that runnable runs.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;
import com.tencent.mobileqq.activity.DiscussionMemberActivity$3$1;

public class DismissRestoreListener implements DialogInterface.OnDismissListener {
    public final DiscussionMemberActivity activity;
    public final int offset;
    public final TranslateAnimation animation;
    public final InputMethodManager inputMethodManager;
    public final CustomHeadCallback callback;

    public DismissRestoreListener(DiscussionMemberActivity activity, int offset, TranslateAnimation animation,
                                  InputMethodManager inputMethodManager, CustomHeadCallback callback) {
        this.activity = activity;
        this.offset = offset;
        this.animation = animation;
        this.inputMethodManager = inputMethodManager;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The runnable gets this listener, not the dialog, so it works only from the stored
        // fields.
        activity.listView.getHandler().postDelayed(new DiscussionMemberActivity$3$1(this), 150L);
    }
}
