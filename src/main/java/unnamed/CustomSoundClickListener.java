package unnamed;

import com.tencent.mobileqq.R;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.tencent.mobileqq.activity.SoundAndVibrateActivity;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The second sound option of SoundAndVibrateActivity (the one a new account starts with): checks
 * it, stores its type for the account and plays it once when the phone lets sounds ring.
 */
public class CustomSoundClickListener implements View.OnClickListener
{
	public static final int SOUND_TYPE = R.raw.notification_tone;

	final SoundAndVibrateActivity activity;
	final SharedPreferences preferences;

	public CustomSoundClickListener(SoundAndVibrateActivity activity, SharedPreferences preferences)
	{
		this.activity = activity;
		this.preferences = preferences;
	}

	@Override
	public void onClick(View v)
	{
		QQAppInterface app = SoundAndVibrateActivity.access$100(activity);
		activity.showSoundType(SoundType.CUSTOM);
		preferences.edit().putInt("sound_type" + app.getCurrentAccountUin(), SOUND_TYPE).commit();
		if (activity.canPlayRingtone()) {
			// The stored value is the id of the app's raw sound.
			activity.playSound(Uri.parse("android.resource://" + activity.getPackageName() + "/" + SOUND_TYPE));
		}
	}
}
