/*
 * Handles the action sheet's cancel button for the settings activity. It cancels the sheet, and if
 * the network is usable it registers a cancel observer when none is stored, prepares the contact
 * request and shows a progress dialog; without network it only shows a toast.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.widget.ActionSheet;

public class SettingSheetCancelListener implements ActionSheet.OnButtonClickListener {

    final SettingActivity activity;

    final ActionSheet sheet;

    public SettingSheetCancelListener(SettingActivity settingActivity, ActionSheet actionSheet) {
        this.activity = settingActivity;
        this.sheet = actionSheet;
    }

    @Override
    public void OnClick(View view, int index) {
        this.sheet.cancel();
        if (NetworkUtil.isNetSupport(this.activity)) {
            // The observer is created only while the field is null, so repeated taps reuse the one
            // already stored.
            if (this.activity.cancelObserver == null) {
                this.activity.cancelObserver = new SettingCancelObserver(this);
                SettingActivity.accessAppForCancel(this.activity).registObserver(this.activity.cancelObserver);
            }
            this.activity.contactManager.prepareRequest();
            this.activity.showProgressDialog(R.string.re_bind_progress, 0);
            return;
        }
        this.activity.showToast(R.string.net_not_support);
    }
}
