/*
 * On click, builds the activity's dialog with createDialog and shows it immediately.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleDialogClickListener implements View.OnClickListener {
    final DoodleActivity activity;

    public DoodleDialogClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.createDialog().show();
    }
}
