/*
 * Click handler that toggles the tool panel as DoodleToolbarOpenClickListener does. On opening,
 * though, it first finishes overlay editing and hides brushToolView instead of showing it.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleToolbarToggleClickListener implements View.OnClickListener {
    final DoodleActivity activity;

    public DoodleToolbarToggleClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        if ((activity.toolPanel.getVisibility() == View.VISIBLE) || (activity.optionPanel.getVisibility() == View.VISIBLE))
        {
            activity.toolPanel.setVisibility(View.GONE);
            activity.optionPanel.setVisibility(View.GONE);
            activity.toolbarButton.setBackgroundDrawable(null);
        }
        else
        {
            // Overlay editing is finished only on the opening branch; closing leaves it untouched.
            activity.overlayDoodleView.finishEditing();

            activity.toolPanel.setVisibility(View.VISIBLE);
            activity.toolbarButton.setBackgroundResource(2130840149);
            activity.brushToolView.setVisibility(View.GONE);
        }
    }
}
