/*
 * Click handler for the system sound style. It selects SoundStyle.system and saves
 * TypeSystemSoundId under sound_type plus the current sound id. When the activity requires a
 * system ringtone, it resets the ringtone and points it at the default notification sound.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.tencent.mobileqq.activity.SoundAndVibrateActivity;

public class SystemSoundClickListener implements View.OnClickListener {
	
	final SoundAndVibrateActivity activity;
	final SharedPreferences preferences;
	
	public SystemSoundClickListener(
			SoundAndVibrateActivity activity, 
			SharedPreferences preferences) {
		super();
		this.activity = activity;
		this.preferences = preferences;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.setSoundStyle(SoundStyle.system);
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("sound_type" + activity.styleConfig.getSoundId(), 
				SoundAndVibrateActivity.TypeSystemSoundId);
		// commit writes synchronously, so the style is stored before the ringtone changes.
		editor.commit();
		
		if (activity.isSystemRingtoneRequired()) {
			Uri defaultSystemRingtoneUri = Settings.System.DEFAULT_NOTIFICATION_URI;
			activity.resetRingtone();
			activity.setRingtoneUri(defaultSystemRingtoneUri);
		}
		
	}

}
