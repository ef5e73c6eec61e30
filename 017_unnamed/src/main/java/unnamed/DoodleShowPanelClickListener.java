/*
 * Click handler that swaps the doodle screen's panels, making bottomPanel visible and hiding
 * topPanel; nothing here swaps them back.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleShowPanelClickListener implements View.OnClickListener {
    final DoodleActivity activity;

    public DoodleShowPanelClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.bottomPanel.setVisibility(View.VISIBLE);
        activity.topPanel.setVisibility(View.GONE);
    }
}
