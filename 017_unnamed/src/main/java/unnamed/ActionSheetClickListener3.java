/*
 * Handles taps on an action sheet on the file manager screen: button 0 deletes the selected
 * session through the business manager's engine, and every tap closes the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.widget.ActionSheet;

public class ActionSheetClickListener3 implements ActionSheet.OnButtonClickListener {
    final FMActivity activity;
    final ActionSheet sheet;

    public ActionSheetClickListener3(FMActivity fMActivity, ActionSheet actionSheet) {
        this.activity = fMActivity;
        this.sheet = actionSheet;
    }

    @Override
    public void OnClick(View view, int i) {
        switch (i) {
            case 0:
                // The tip view is shown only when the engine reports a deletion, but the screen is
                // refreshed either way.
                if (FMActivity.getBusinessManager(this.activity).getEngine().deleteSession(FMActivity.getSelectedSessionId(this.activity))) {
                    FMActivity.getTipView(this.activity).setVisibility(0);
                }
                FMActivity.updateView(this.activity);
                break;
        }
        this.sheet.dismiss();
    }
}
