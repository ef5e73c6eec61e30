package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQSettingActivity;

/**
 * The friend message box of QQSettingActivity: stores whether the shown account is told of friends' messages (the key ends with its uin).
 */
public class FriendNotifyCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final QQSettingActivity activity;
	final SharedPreferences preferences;

	public FriendNotifyCheckChangeListener(QQSettingActivity activity, SharedPreferences preferences)
	{
		this.activity = activity;
		this.preferences = preferences;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		this.preferences.edit().putBoolean(this.activity.getString(R.string.app_enable_friend_notify) + this.activity.currentUin, isChecked).commit();
	}
}
