/*
 * Dismisses the guide activity's dialog on click and reports the click. It does nothing when no
 * dialog is shown or the activity is finishing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.nearby.guide.NearbyGuideActivity;

public class GuideDismissClickListener implements View.OnClickListener {
    final NearbyGuideActivity activity;

    public GuideDismissClickListener(NearbyGuideActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.dialog != null && !activity.isFinishing()) {
            activity.dialog.dismiss();
            // Clearing the field makes a repeated click a no-op.
            activity.dialog = null;
            activity.reportClick("0X800590A");
        }
    }
}
