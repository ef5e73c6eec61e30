/*
 * Click handler that hides the tool and option panels and resets the toolbar button background. It
 * then finishes editing on the overlay view before the activity's clearAll runs.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleClearClickListener implements View.OnClickListener {
    final DoodleActivity activity;

    public DoodleClearClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        activity.optionPanel.setVisibility(View.GONE);
        activity.toolPanel.setVisibility(View.GONE);
        activity.toolbarButton.setBackgroundDrawable(null);
        activity.overlayDoodleView.finishEditing();
        activity.clearAll();
    }
}
