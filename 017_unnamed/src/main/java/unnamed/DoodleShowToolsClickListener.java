/*
 * Shows the top panel and hides the bottom panel, the reverse of DoodleShowPanelClickListener, so
 * the two never show together.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleShowToolsClickListener implements View.OnClickListener {
    final DoodleActivity activity;

    public DoodleShowToolsClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        activity.topPanel.setVisibility(View.VISIBLE);
        activity.bottomPanel.setVisibility(View.GONE);
    }
}
