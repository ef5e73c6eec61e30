/*
 * Saves the box's state to the given SharedPreferences on every change, under a key looked up from
 * a string resource.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQSettingActivity;

/**
 * The message sound box of QQSettingActivity: stores the choice for every account under app_global_enable_sound.
 */
public class GlobalSoundCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final QQSettingActivity activity;
	final SharedPreferences preferences;

	public GlobalSoundCheckChangeListener(QQSettingActivity activity, SharedPreferences preferences)
	{
		this.activity = activity;
		this.preferences = preferences;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Unlike the notify keys on the same screen, this key gets no currentUin suffix; commit()
		// stores it before the callback returns.
		this.preferences.edit().putBoolean(this.activity.getString(R.string.app_global_enable_sound), isChecked).commit();
	}
}
