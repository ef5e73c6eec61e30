/*
 * Click handler that flips the activity's edit-mode flag, then shows either the emo panel or the
 * soft keyboard and swaps the toggle icon to match.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EditActivity;

public class ToggleEditModeClickListener implements View.OnClickListener {
    final EditActivity activity;

    public ToggleEditModeClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is flipped first, so the check below reads the new value.
        EditActivity.setEditMode(activity, !EditActivity.isEditMode(activity));

        if (EditActivity.isEditMode(activity)) {
            activity.hideSoftInput();
            EditActivity.getEditToggleIcon(activity).setImageResource(2130837978);
            // The panel is only touched when it is non-null; the icon and keyboard update either
            // way.
            if (EditActivity.getEmoPanel(activity) != null)
                EditActivity.getEmoPanel(activity).setVisibility(View.VISIBLE);
        } else {
            if (EditActivity.getEmoPanel(activity) != null)
                EditActivity.getEmoPanel(activity).setVisibility(View.INVISIBLE);
            // This is the same image resource the hide listener sets.
            EditActivity.getEditToggleIcon(activity).setImageResource(2130847355);
            activity.showSoftInput();
        }
    }
}
