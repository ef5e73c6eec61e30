/*
 * Toggles the emoticon package screen between browsing and edit mode on each click, and does
 * nothing while the emoticon list is null or empty. Entering edit mode relabels the title to done,
 * turns on dragging and puts the adapter in edit mode. Leaving reverses these and saves the
 * package order. Each branch updates the activity's flag before asking the adapter to redraw.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.EmosmActivity;

public class EmosmEditToggleListener implements View.OnClickListener {
    final EmosmActivity activity;

    public EmosmEditToggleListener(EmosmActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        if (EmosmActivity.getEmoticonList(activity) != null
                && EmosmActivity.getEmoticonList(activity).size() != 0) {
            if (!activity.editMode) {
                EmosmActivity.getTitleView(activity).setText(R.string.emosm_done);
                EmosmActivity.getDragListView(activity).setDragEnabled(true);
                EmosmActivity.getPackageAdapter(activity).setEditMode(true);
                activity.editMode = true;
                EmosmActivity.getPackageAdapter(activity).notifyDataSetChanged();
            } else {
                EmosmActivity.getTitleView(activity).setText(R.string.emosm_edit);
                EmosmActivity.getDragListView(activity).setDragEnabled(false);
                EmosmActivity.getPackageAdapter(activity).setEditMode(false);
                // The order is saved while dragging is already off, before the flag is cleared and
                // the rows are redrawn.
                activity.savePackageOrder();
                activity.editMode = false;
                EmosmActivity.getPackageAdapter(activity).notifyDataSetChanged();
            }
        }
    }
}
