/*
 * Handles the exit confirmation sheet of a PublishMoodState: button 0 finishes the owning state's
 * activity, and the sheet is dismissed after any button.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.ActionSheet;

class PublishMoodExitSheetListener
        implements ActionSheet.OnButtonClickListener {
    final PublishMoodState owner;
    final ActionSheet sheet;

    PublishMoodExitSheetListener(PublishMoodState owner, ActionSheet sheet) {
        this.owner = owner;
        this.sheet = sheet;
    }

    @Override
    public void OnClick(View v, int point) {
        if (point == 0) {
            this.owner.activity.finish();
        }
        this.sheet.dismissSheet();
    }
}
