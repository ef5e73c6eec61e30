/*
 * Saves the box's state to the given SharedPreferences each time it changes, under a key taken
 * from a string resource.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.DisplaySettingActivity;

/**
 * The offline alert box of DisplaySettingActivity: stores the choice under display_offline_alert_sp_key.
 */
public class SecondCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final DisplaySettingActivity activity;
	final SharedPreferences preferences;

	public SecondCheckChangeListener(DisplaySettingActivity activity, SharedPreferences preferences)
	{
		this.activity = activity;
		this.preferences = preferences;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The key is looked up on every change and has no uin suffix; commit() writes before
		// returning, so the state is kept even if the screen closes right after.
		this.preferences.edit().putBoolean(this.activity.getString(R.string.display_offline_alert_sp_key), isChecked).commit();
	}
}
