/*
 * Handles a tap on the guide's first action sheet. The sheet is cancelled first; item 0 then shows
 * the card list from the guide bundle and item 1 opens interest tags, while any other index only
 * closes the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.nearby.guide.NearbyGuideActivity;

public class GuideFirstOptionClickListener implements ActionSheetItemClickListener {

    final NearbyGuideActivity activity;
    final ActionSheet dialog;

    public GuideFirstOptionClickListener(NearbyGuideActivity activity, ActionSheet actionSheet) {
        this.activity = activity;
        dialog = actionSheet;
    }

    public void OnClick(View v, int actionIndex) {
        dialog.cancel();
        switch (actionIndex) {
            case 0:
                activity.showCardList(activity.guideBundle);
                return;
            case 1:
                activity.openInterestTags();
                return;
            default:
                return;
        }
    }
}
