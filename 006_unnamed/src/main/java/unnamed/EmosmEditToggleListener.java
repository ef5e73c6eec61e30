/*
 * Toggles the package screen between normal and edit mode, and does nothing while the package list
 * is null or empty.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EmosmActivity;

public class EmosmEditToggleListener implements View.OnClickListener {
    final EmosmActivity activity;

    public EmosmEditToggleListener(EmosmActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        if (activity.packages != null
                && activity.packages.size() != 0) {
            // Entering edit mode turns on dragging and the adapter's edit display. Leaving it
            // turns both off and saves the package order before clearing the flag. Either branch
            // then redraws the list.
            if (!activity.editMode) {
                activity.rightText.setText(2131495801);
                activity.listView.setDragEnabled(true);
                activity.adapter.setEditMode(true);
                activity.editMode = true;
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.rightText.setText(2131495800);
                activity.listView.setDragEnabled(false);
                activity.adapter.setEditMode(false);
                activity.savePackageOrder();
                activity.editMode = false;
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
