/*
 * Switch callback that stores the notification setting: 1 through activity.notifyOn when checked,
 * 0 through activity.notifyOff when unchecked. No view state changes here.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.SoundAndVibrateActivity;

public class NotifyCheckListener 
		implements CompoundButton.OnCheckedChangeListener 
{
	
	final SoundAndVibrateActivity activity;
	
	public NotifyCheckListener(SoundAndVibrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) 
	{
		if (isChecked) {
			activity.notifyOn.setNotifyEnabled(1);
		} else {
			activity.notifyOff.setNotifyEnabled(0);
		}
	}
	
}
