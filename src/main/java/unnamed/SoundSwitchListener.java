package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SoundAndVibrateActivity;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The sound switch of SoundAndVibrateActivity: shows or hides the sound options as initViews does
 * for the stored state, checks the account's stored sound type, and stores the setting as 1 or 0
 * (the value QQAppInterface.getSoundSetting reads).
 */
public class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	final SoundAndVibrateActivity activity;
	final SharedPreferences preferences;

	public SoundSwitchListener(SoundAndVibrateActivity activity, SharedPreferences preferences)
	{
		this.activity = activity;
		this.preferences = preferences;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		QQAppInterface app = SoundAndVibrateActivity.access$300(activity);
		if (isChecked) {
			activity.soundSectionView.setBackgroundResource(R.drawable.bg_sound_function_open);
			activity.soundTypeContainer.setVisibility(View.VISIBLE);
			activity.soundTypeSelectorView.setVisibility(View.VISIBLE);
			int soundType = preferences.getInt("sound_type" + app.getCurrentAccountUin(), CustomSoundClickListener.SOUND_TYPE);
			if (soundType == SystemSoundClickListener.SOUND_TYPE)
				activity.showSoundType(SoundType.SYSTEM);
			else if (soundType == CustomSoundClickListener.SOUND_TYPE)
				activity.showSoundType(SoundType.CUSTOM);
			else if (soundType == SoundAndVibrateActivity.TypeSystemSoundId)
				activity.showSoundType(SoundType.DEFAULT);
			activity.mixSoundSwitch.setChecked(app.getMixSoundSetting() != 0);
		} else {
			activity.soundSectionView.setBackgroundResource(R.drawable.bg_sound_vibrate_item);
			activity.soundTypeSelectorView.setVisibility(View.GONE);
		}
		// Setting a background can reset padding, so 10 dp is reapplied on each side.
		activity.soundSectionView.setPadding((int) (10.0f * activity.screenDensity), 0, (int) (10.0f * activity.screenDensity), 0);
		app.getPreferences().edit().putInt("all_ring", isChecked ? 1 : 0).commit();
	}
}
