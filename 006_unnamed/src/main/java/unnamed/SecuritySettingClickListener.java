/*
 * Click listener that builds an explicit intent for SecuritySettingActivity from the setting's
 * host activity and starts it through the setting, once per click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.QQSetting;
import com.tencent.mobileqq.activity.SecuritySettingActivity;

public class SecuritySettingClickListener implements View.OnClickListener {
    final QQSetting setting;
    
    public SecuritySettingClickListener(QQSetting qqsetting) {
        this.setting = qqsetting;
    }
    
	@Override
	public void onClick(View v) {
		Intent i = new Intent(setting.getActivity(), SecuritySettingActivity.class);
		setting.startActivity(i);
	}
}
