/*
 * Handles the location sheet of the mood-publishing screen: button 0 opens the activity's location
 * selector, and button 1 clears its poiInfo and pushes the null value back through setPoiInfo.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZonePublishMoodActivity;
import com.tencent.widget.ActionSheet;

public class ActionSheetListener2
        implements ActionSheet.OnButtonClickListener {
    final QZonePublishMoodActivity activity;
    final ActionSheet sheet;

    public ActionSheetListener2(QZonePublishMoodActivity activity, ActionSheet sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void OnClick(View view, int point) {
        switch (point) {
            case 0:
                this.activity.openLocationSelector();
                break;
            case 1:
                this.activity.poiInfo = null;
                this.activity.setPoiInfo(this.activity.poiInfo);
        }

        // The sheet is dismissed after every button; indexes other than 0 and 1 do nothing else.
        sheet.dismissSheet();
    }
}
