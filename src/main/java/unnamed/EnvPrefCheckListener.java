package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** A switch of the environment debug screen that is stored as a boolean under its key in the screen's "envSwitch" preferences. */
public class EnvPrefCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final EnvSwitchActivity activity;
	final String key;

	public EnvPrefCheckListener(EnvSwitchActivity activity, String key)
	{
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		activity.prefs.edit().putBoolean(key, isChecked).commit();
	}
}
