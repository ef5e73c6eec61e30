/*
 * Click handler that toggles the doodle toolbar. If either the tool or the option panel is open,
 * both are closed; otherwise the tool panel opens with brushToolView shown.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleToolbarOpenClickListener implements View.OnClickListener {
    final DoodleActivity activity;

    public DoodleToolbarOpenClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        // One open panel is enough to count as open, so a click with only optionPanel showing
        // closes it rather than opening the tool panel.
        if ((activity.toolPanel.getVisibility() == View.VISIBLE) || (activity.optionPanel.getVisibility() == View.VISIBLE))
        {
            activity.toolPanel.setVisibility(View.GONE);
            activity.optionPanel.setVisibility(View.GONE);
            activity.toolbarButton.setBackgroundDrawable(null);
        }
        else
        {
            activity.toolPanel.setVisibility(View.VISIBLE);
            activity.toolbarButton.setBackgroundResource(2130840149);
            activity.brushToolView.setVisibility(View.VISIBLE);
        }
    }
}
