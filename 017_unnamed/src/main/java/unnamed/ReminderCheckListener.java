/*
 * Switch callback that stores the reminder setting: 1 through activity.reminderOn when checked, 0
 * through activity.reminderOff when unchecked. No view state changes here.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.SoundAndVibrateActivity;

public class ReminderCheckListener 
		implements CompoundButton.OnCheckedChangeListener 
{
	
	final SoundAndVibrateActivity activity;
	
	public ReminderCheckListener(SoundAndVibrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) 
	{
		if (isChecked) {
			activity.reminderOn.setReminderEnabled(1);
		} else {
			activity.reminderOff.setReminderEnabled(0);
		}
	}
	
}
