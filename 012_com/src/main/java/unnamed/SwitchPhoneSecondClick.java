/*
 * Marks this device as the new phone. It selects the new-phone check box, enables the footer if
 * needed, and saves 1 under "sp_phone_type", mirroring SwitchPhoneFirstClick's 0.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.activity.SwitchPhoneActivity;
import com.tencent.huanji.component.listener.OnTMAParamClickListener;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class SwitchPhoneSecondClick extends OnTMAParamClickListener {
	final SwitchPhoneActivity activity;

	public SwitchPhoneSecondClick(SwitchPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTMAClick(View view) {
		PreciseLogCat_raven.getInstance().log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsk7jeq4wjoiL1XG5AUpng5kMwZzr7MNMCfmXD/8fLsypj6ID2fuNDtSDzXbA6q5ZXCspXToONoJ8=");
		// Passing false to setOldPhone is what makes this the new-phone choice; the check boxes
		// below follow the same value.
		SwitchPhoneActivity.setOldPhone(this.activity, false);
		SwitchPhoneActivity.getNewPhoneCheckBox(this.activity).setSelected(true);
		SwitchPhoneActivity.getOldPhoneCheckBox(this.activity).setSelected(false);
		if (!SwitchPhoneActivity.getFooterView(this.activity).isFooterViewEnabled()) {
			SwitchPhoneActivity.getFooterView(this.activity).setFooterViewEnable(true);
			SwitchPhoneActivity.getFooterView(this.activity).setClickable(true);
		}

		// Saves 1 to mark the new-phone choice, so the value read back tells which button was
		// pressed last.
		SwitchPhoneActivity.saveIntValue("sp_phone_type", 1);
	}
}
