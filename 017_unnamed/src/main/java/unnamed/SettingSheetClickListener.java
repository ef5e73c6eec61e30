/*
 * Handles taps on the settings action sheet, where only the first button (index 0) acts. With
 * network it registers a bind observer if none is stored, prepares the contact request and shows a
 * progress dialog; without network it shows a toast.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.widget.ActionSheet;

public class SettingSheetClickListener implements ActionSheet.OnButtonClickListener {

    final SettingActivity activity;

    final ActionSheet sheet;

    public SettingSheetClickListener(SettingActivity settingActivity, ActionSheet actionSheet) {
        this.activity = settingActivity;
        this.sheet = actionSheet;
    }

    @Override
    public void OnClick(View view, int index) {
        // The sheet is dismissed for every index, including those that do nothing else.
        this.sheet.dismiss();
        if (index == 0) {
            if (NetworkUtil.isNetSupport(this.activity)) {
                if (this.activity.bindObserver == null) {
                    this.activity.bindObserver = new SettingBindObserver(this);
                    SettingActivity.accessAppForBind(this.activity).registObserver(this.activity.bindObserver);
                }
                this.activity.contactManager.prepareRequest();
                // This call passes 1000 as the progress dialog's second argument, where the cancel
                // path passes 0.
                this.activity.showProgressDialog(R.string.re_bind_progress, 1000);
                return;
            }
            this.activity.showToast(R.string.net_not_support);
        }
    }
}
