package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQSettingActivity;

/**
 * The message notification box of QQSettingActivity: stores the choice for the shown account (the key ends with its uin).
 */
public class NotifyCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final QQSettingActivity activity;
	final SharedPreferences preferences;

	public NotifyCheckChangeListener(QQSettingActivity activity, SharedPreferences preferences)
	{
		this.activity = activity;
		this.preferences = preferences;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		this.preferences.edit().putBoolean(this.activity.getString(R.string.app_enable_notify) + this.activity.currentUin, isChecked).commit();
	}
}
