/*
 * Toggles the tool panels. If either panel is visible, both are hidden and the toggle button loses
 * its highlight.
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
        if ((activity.topPanel.getVisibility() == View.VISIBLE) || (activity.bottomPanel.getVisibility() == View.VISIBLE))
        {
            activity.topPanel.setVisibility(View.GONE);
            activity.bottomPanel.setVisibility(View.GONE);
            activity.toggleButton.setBackgroundDrawable(null);
        }
        else
        {
            // Opening shows only the top panel with the brush tools visible, and gives the toggle
            // button its highlighted background.
            activity.topPanel.setVisibility(View.VISIBLE);
            activity.toggleButton.setBackgroundResource(2130840149);
            activity.brushToolView.setVisibility(View.VISIBLE);
        }
    }
}
