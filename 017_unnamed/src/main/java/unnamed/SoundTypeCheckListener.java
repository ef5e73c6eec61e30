/*
 * Switch callback for the sound on/off row. Checking it expands the style and hint sections, shows
 * the view of the saved style and stores 1. Unchecking collapses them and stores 0. The saved
 * style is read from preferences under sound_type plus the current sound id.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SoundAndVibrateActivity;

public class SoundTypeCheckListener 
		implements CompoundButton.OnCheckedChangeListener 
{
	
	final SoundAndVibrateActivity activity;
	final SharedPreferences preferences;
	
	public SoundTypeCheckListener(
			SoundAndVibrateActivity activity,
			SharedPreferences preferences) 
	{
		this.activity = activity;
		this.preferences = preferences;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) 
	{
		// The stored value is a view id and defaults to R.id.classic when absent. Any id other
		// than office or classic shows the system style view.
		int defaultId = 
			preferences.getInt("sound_type" + activity.soundTypeConfig.getSoundId(),
					R.id.classic);
		if (isChecked) {
			activity.soundCheckBox.setClickable(true);
			activity.styleContainer.setVisibility(View.VISIBLE);
			activity.hintContainer.setVisibility(View.VISIBLE);
			activity.soundRow.setBackgroundResource(R.drawable.bg_sound_function_open);
			// Padding is set after the background because a new background drawable can replace
			// the view's padding. It is 10 density-scaled pixels a side, for example 20 px at
			// density 2.0.
			activity.soundRow.setPadding((int)(10*activity.density), 
					0, (int)(10*activity.density), 0);
			if (defaultId == R.id.office) {
				activity.officeStyleView.setVisibility(View.VISIBLE);
			} else if (defaultId == R.id.classic) {
				activity.classicStyleView.setVisibility(View.VISIBLE);
			} else {
				activity.systemStyleView.setVisibility(View.VISIBLE);
			}
			// The inner sound checkbox is synced to the stored sound state before flag 1 is
			// written.
			if (activity.soundState.getSoundEnabled() == 0) 
				activity.soundCheckBox.setChecked(false);
			else 
				activity.soundCheckBox.setChecked(true);
			activity.soundStateOn.setSoundEnabled(1);
		} else {
			activity.soundRow.setBackgroundResource(R.drawable.bg_sound_vibrate_item);
			activity.soundRow.setPadding((int)(10*activity.density), 
					0, (int)(10*activity.density), 0);
			activity.styleContainer.setVisibility(View.GONE);
			activity.hintContainer.setVisibility(View.GONE);
			activity.soundStateOff.setSoundEnabled(0);
		}
	}

}
