/*
 * Observer for a bind change started from the sheet's cancel path. It closes the progress dialog
 * and unregisters itself, then on success finishes the settings activity with RESULT_OK (-1); on
 * failure the activity stays open.
 */
package unnamed;

import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

class SettingCancelObserver extends ContactBindObserver {

    final SettingSheetCancelListener listener;

    SettingCancelObserver(SettingSheetCancelListener settingSheetCancelListener) {
        this.listener = settingSheetCancelListener;
    }

    @Override
    protected void onBindChanged(boolean success) {
        super.onBindChanged(success);
        this.listener.activity.dismissProgressDialog();
        SettingActivity.accessAppForCancelResult(this.listener.activity).unRegistObserver(this);
        if (success) {
            this.listener.activity.setResult(-1);
            this.listener.activity.finish();
        }
    }
}
