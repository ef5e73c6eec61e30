package unnamed;

import com.tencent.mobileqq.R;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.tencent.mobileqq.activity.SoundAndVibrateActivity;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The first sound option of SoundAndVibrateActivity: checks it, stores its type for the account
 * (the value initViews reads back under "sound_type" + uin) and plays it once when the phone lets
 * sounds ring.
 */
public class SystemSoundClickListener implements View.OnClickListener
{
	public static final int SOUND_TYPE = R.raw.cloud;

	final SoundAndVibrateActivity activity;
	final SharedPreferences preferences;

	public SystemSoundClickListener(SoundAndVibrateActivity activity, SharedPreferences preferences)
	{
		this.activity = activity;
		this.preferences = preferences;
	}

	@Override
	public void onClick(View v)
	{
		QQAppInterface app = SoundAndVibrateActivity.access$000(activity);
		activity.showSoundType(SoundType.SYSTEM);
		preferences.edit().putInt("sound_type" + app.getCurrentAccountUin(), SOUND_TYPE).commit();
		if (activity.canPlayRingtone()) {
			// The stored value is the id of the app's raw sound.
			activity.playSound(Uri.parse("android.resource://" + activity.getPackageName() + "/" + SOUND_TYPE));
		}
	}
}
