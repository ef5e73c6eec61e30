/*
 * Keeps the activity's settings list visible only while the switch is on, and passes each new
 * switch state to the app's troop notification setting.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.TroopMsgSettingActivity;

public class TroopMsgCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final TroopMsgSettingActivity activity;

	public TroopMsgCheckedListener(TroopMsgSettingActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// The adapter may still be null, so the list refresh before showing is skipped then.
			if (activity.listAdapter != null)
				activity.listAdapter.notifyDataSetChanged();
			activity.settingListLayout.setVisibility(View.VISIBLE);
		}else{
			activity.settingListLayout.setVisibility(View.GONE);
		}
		// Runs for both on and off.
		activity.app.setTroopMsgNotify(isChecked);
	}

}
