package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.SoundAndVibrateActivity;

/**
 * The extra vibrate switch of SoundAndVibrateActivity: stores the setting as 1 or 0 (the value
 * QQAppInterface.getVibrateExtraSetting reads).
 */
public class VibrateExtraSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	final SoundAndVibrateActivity activity;

	public VibrateExtraSwitchListener(SoundAndVibrateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		SoundAndVibrateActivity.access$600(activity).getPreferences().edit().putInt("vibrate_extra", isChecked ? 1 : 0).commit();
	}
}
