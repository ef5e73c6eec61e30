/*
 * Closes the editor on click. It first dismisses the activity's popup, but only if the popup
 * exists, is showing and still has a window. It then finishes the activity, so the popup is not
 * left attached to a finishing screen.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EditActivity;

public class CloseEditorClickListener implements View.OnClickListener {
    final EditActivity activity;

    public CloseEditorClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ((EditActivity.getPopup(activity) != null)
                && EditActivity.getPopup(activity).isShowing()
                && EditActivity.getPopup(activity).getWindow() != null)
            EditActivity.getPopup(activity).dismiss();
        (activity).finish();
    }
}
