/*
 * Click handler that hides the activity's emo panel, restores the toggle icon and clears edit
 * mode.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EditActivity;

public class HidePanelClickListener implements View.OnClickListener {
    final EditActivity activity;

    public HidePanelClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditActivity.getEmoPanel(activity).setVisibility(View.INVISIBLE);
        EditActivity.getEditToggleIcon(activity).setImageResource(2130847355);
        // Clearing the flag means the next toggle click sets it back to true and reopens the
        // panel.
        EditActivity.setEditMode(activity, false);
    }
}
