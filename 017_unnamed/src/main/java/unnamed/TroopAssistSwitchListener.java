/*
 * Saves troop assistant switch states through TroopAssistantManager, choosing the setting by the
 * toggled button's id; any other id is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopAssisSettingActivity;
import com.tencent.mobileqq.managers.TroopAssistantManager;

public class TroopAssistSwitchListener implements CompoundButton.OnCheckedChangeListener{
    final TroopAssisSettingActivity activity;

	public TroopAssistSwitchListener(TroopAssisSettingActivity paramTroopAssisSettingActivity){
        this.activity = paramTroopAssisSettingActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
	    switch(buttonView.getId()){
        case R.id.redtouch_enable_switch_bt:
            TroopAssistantManager.getInstance().setRedTouchEnabled(this.activity.qqAppInterface, isChecked);
            // The arrow follows the red-touch switch. INVISIBLE when off keeps the arrow's layout
            // space, so neighbouring views do not shift, and VISIBLE when on shows it again.
            if (!isChecked) {
                this.activity.findViewById(R.id.assistant_set_unjoin_arrow).setVisibility(View.INVISIBLE);
            }else{
                this.activity.findViewById(R.id.assistant_set_unjoin_arrow).setVisibility(View.VISIBLE);
            }
            break;
        case R.id.troopassistant_active_unjoin_switch_bt:
            TroopAssistantManager.getInstance().setActiveUnjoinEnabled(this.activity.qqAppInterface, isChecked);
            break;
        default:break;
        }
	}

}
