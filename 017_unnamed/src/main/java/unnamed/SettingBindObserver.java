/*
 * Handles the outcome of a contact bind started from the settings sheet. It closes the progress
 * dialog, unregisters itself and clears the activity's bindObserver field, so each instance
 * handles one result.
 */
package unnamed;

import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

class SettingBindObserver extends ContactBindObserver {

    final SettingSheetClickListener listener;

    SettingBindObserver(SettingSheetClickListener settingSheetClickListener) {
        this.listener = settingSheetClickListener;
    }

    @Override
    protected void onBindChanged(boolean success) {
        super.onBindChanged(success);
        this.listener.activity.dismissProgressDialog();
        SettingActivity.accessAppForBindResult(this.listener.activity).unRegistObserver(this);
        this.listener.activity.bindObserver = null;
        // Only a successful bind closes the activity, with result code 2; a failure leaves the
        // screen open.
        if (success) {
            this.listener.activity.setResult(2);
            this.listener.activity.finish();
        }
    }
}
