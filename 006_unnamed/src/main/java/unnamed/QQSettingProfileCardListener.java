/*
 * Opens the current account's profile card for a result when its view is clicked, using the
 * setting's profileOpening flag so repeated clicks start it only once.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.QQSetting;

public class QQSettingProfileCardListener implements View.OnClickListener {
    final QQSetting setting;

    public QQSettingProfileCardListener(QQSetting setting) {
        this.setting = setting;
    }

	public void onClick(View v) {
		synchronized (this) {
			// The flag is set here and never cleared in this class, so later clicks do nothing
			// until other code resets it; 1009 is the request code passed with the open.
			if (false == this.setting.profileOpening) {
				this.setting.profileOpening = true;
				ProfileActivity.AllInOne obj = new ProfileActivity.AllInOne(this.setting.app.getCurrentAccountUin(), 21);
				obj.mode = 1;
				ProfileActivity.openProfileCardForResult(this.setting.getActivity(), obj, 1009);
			}
		}
	}
}
