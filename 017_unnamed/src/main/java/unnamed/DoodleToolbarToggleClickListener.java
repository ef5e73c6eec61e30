/*
 * Toggles the tool panels like DoodleToolbarOpenClickListener. The difference is that opening
 * first finishes overlay editing, then shows the top panel with the brush tools hidden.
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
        if ((activity.topPanel.getVisibility() == View.VISIBLE) || (activity.bottomPanel.getVisibility() == View.VISIBLE))
        {
            activity.topPanel.setVisibility(View.GONE);
            activity.bottomPanel.setVisibility(View.GONE);
            activity.toggleButton.setBackgroundDrawable(null);
        }
        else
        {
            // Overlay editing is finished before the panel opens, so the top panel never appears
            // while an overlay edit is still open.
            activity.overlayDoodleView.finishEditing();

            activity.topPanel.setVisibility(View.VISIBLE);
            activity.toggleButton.setBackgroundResource(2130840149);
            activity.brushToolView.setVisibility(View.GONE);
        }
    }
}
