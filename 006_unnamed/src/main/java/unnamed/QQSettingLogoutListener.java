/*
 * Click listener that calls logout on the QQSetting it was built with, on every click of its view.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.QQSetting;

public class QQSettingLogoutListener implements View.OnClickListener {

    final QQSetting setting;
    
    public QQSettingLogoutListener(QQSetting setting) {
        this.setting = setting;
    }
    
	@Override
	public void onClick(View v) {
        setting.logout();
	}
}
