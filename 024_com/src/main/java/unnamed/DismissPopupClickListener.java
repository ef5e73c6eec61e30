/*
 * Dismisses the edit activity's popup on click, but only if it exists, is showing and still has a
 * window. Otherwise the click does nothing, and the activity stays open either way.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EditActivity;

public class DismissPopupClickListener implements View.OnClickListener {
    final EditActivity activity;

    public DismissPopupClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ((EditActivity.getPopup(activity) != null) && EditActivity.getPopup(activity).isShowing()
                && EditActivity.getPopup(activity).getWindow() != null)
            EditActivity.getPopup(activity).dismiss();

    }
}
