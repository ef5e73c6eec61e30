package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.SoundAndVibrateActivity;

/**
 * The mixed sound switch of SoundAndVibrateActivity: stores the setting as 1 or 0 (the value
 * QQAppInterface.getMixSoundSetting reads).
 */
public class MixSoundSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	final SoundAndVibrateActivity activity;

	public MixSoundSwitchListener(SoundAndVibrateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		SoundAndVibrateActivity.access$500(activity).getPreferences().edit().putInt("mix_sound", isChecked ? 1 : 0).commit();
	}
}
