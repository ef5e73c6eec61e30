/*
 * Saves a check box's state to the given SharedPreferences on every change, under a key read from
 * a string resource.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.DisplaySettingActivity;

/**
 * The default emoticons box of DisplaySettingActivity: stores the choice under use_default_emotion_sp_key.
 */
public class FirstCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final DisplaySettingActivity activity;
	final SharedPreferences preferences;

	public FirstCheckChangeListener(DisplaySettingActivity activity, SharedPreferences preferences)
	{
		this.activity = activity;
		this.preferences = preferences;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// commit() writes before it returns, so the value is stored by the time the callback ends;
		// the key carries no uin, so all accounts share it.
		this.preferences.edit().putBoolean(this.activity.getString(R.string.use_default_emotion_sp_key), isChecked).commit();
	}
}
