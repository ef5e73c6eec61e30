package unnamed;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;

import com.tencent.mobileqq.activity.SoundAndVibrateActivity;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The third sound option of SoundAndVibrateActivity, the phone's own notification sound: checks it,
 * stores SoundAndVibrateActivity.TypeSystemSoundId for the account and plays the phone's default
 * notification sound once when the phone lets sounds ring.
 */
public class DefaultSoundClickListener implements View.OnClickListener
{
	final SoundAndVibrateActivity activity;
	final SharedPreferences preferences;

	public DefaultSoundClickListener(SoundAndVibrateActivity activity, SharedPreferences preferences)
	{
		this.activity = activity;
		this.preferences = preferences;
	}

	@Override
	public void onClick(View v)
	{
		QQAppInterface app = SoundAndVibrateActivity.access$200(activity);
		activity.showSoundType(SoundType.DEFAULT);
		preferences.edit().putInt("sound_type" + app.getCurrentAccountUin(),
				SoundAndVibrateActivity.TypeSystemSoundId).commit();
		if (activity.canPlayRingtone()) {
			activity.playSound(Settings.System.DEFAULT_NOTIFICATION_URI);
		}
	}
}
