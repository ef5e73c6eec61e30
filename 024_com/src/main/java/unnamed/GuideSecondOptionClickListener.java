/*
 * Handles a tap on the guide's second action sheet. It always cancels the sheet first; item 0 then
 * opens settings and item 1 opens location settings, while any other index only closes it.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.nearby.guide.NearbyGuideActivity;

public class GuideSecondOptionClickListener implements ActionSheetItemClickListener {
    final NearbyGuideActivity activity;
    final ActionSheet dialog;

    public GuideSecondOptionClickListener(NearbyGuideActivity activity, ActionSheet actionSheet) {
        this.activity = activity;
        dialog = actionSheet;
    }

    public void OnClick(View v, int actionIndex) {
        dialog.cancel();
        switch (actionIndex) {
            case 0:
                activity.openSettings();
                return;
            case 1:
                activity.openLocationSettings();
                return;
            default:
                return;
        }
    }
}
