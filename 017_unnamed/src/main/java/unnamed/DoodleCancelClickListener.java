/*
 * Click handler that closes the doodle screen's tool and option panels and clears the toolbar
 * button's background. It then has the activity build its dialog through createDialog.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleCancelClickListener implements View.OnClickListener {
    final DoodleActivity activity;

    public DoodleCancelClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        activity.optionPanel.setVisibility(View.GONE);
        activity.toolPanel.setVisibility(View.GONE);
        activity.toolbarButton.setBackgroundDrawable(null);
        activity.createDialog();
    }
}
