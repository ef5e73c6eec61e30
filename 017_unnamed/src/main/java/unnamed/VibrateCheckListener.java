/*
 * Switch callback for the vibrate row. Checking shows the vibrate options, restyles the row, syncs
 * the inner checkbox to the stored vibrate state and stores 1. Unchecking hides the options,
 * restores the row style and stores 0.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SoundAndVibrateActivity;

public class VibrateCheckListener 
		implements CompoundButton.OnCheckedChangeListener 
{
	
	final SoundAndVibrateActivity activity;
	
	public VibrateCheckListener(SoundAndVibrateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) 
	{
		if (isChecked) {
			activity.vibrateContainer.setVisibility(View.VISIBLE);
			activity.vibrateRow.setBackgroundResource(R.drawable.bg_sound_function_open);
			// Padding is reapplied after each background change, 10 density-scaled pixels a side,
			// for example 15 px at density 1.5.
			activity.vibrateRow.setPadding((int)(10*activity.density), 
					0, (int)(10*activity.density), 0);
			// The inner checkbox follows the stored state: 0 leaves it unchecked and any other
			// value checks it.
			if (activity.vibrateState.getVibrateEnabled() == 0) 
				activity.vibrateCheckBox.setChecked(false);
			else 
				activity.vibrateCheckBox.setChecked(true);
			activity.vibrateOn.setVibrateEnabled(1);
		} else {
			activity.vibrateContainer.setVisibility(View.GONE);
			activity.vibrateRow.setBackgroundResource(R.drawable.bg_sound_vibrate_item);
			activity.vibrateRow.setPadding((int)(10*activity.density), 
					0, (int)(10*activity.density), 0);
			activity.vibrateOff.setVibrateEnabled(0);
		}
	}

}
