package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.C2BTestSettingActivity;

/**
 * The switch of C2BTestSettingActivity: keeps its state as "debug_hy" in the screen's preferences,
 * where the screen reads it back when it opens.
 */
public class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final C2BTestSettingActivity activity;

	public SwitchCheckListener(C2BTestSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (activity.mPrefs != null) {
			activity.mPrefs.edit().putBoolean("debug_hy", isChecked).commit();
		}
	}
}
