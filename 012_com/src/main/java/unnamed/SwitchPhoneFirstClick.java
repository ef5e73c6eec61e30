/*
 * Marks this device as the old phone. It flips the two phone check boxes, enables the footer if it
 * was disabled, and saves 0 under "sp_phone_type". SwitchPhoneSecondClick mirrors this with the
 * opposite choice and 1.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.activity.SwitchPhoneActivity;
import com.tencent.huanji.component.listener.OnTMAParamClickListener;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class SwitchPhoneFirstClick extends OnTMAParamClickListener {
	final SwitchPhoneActivity activity;

	public SwitchPhoneFirstClick(SwitchPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTMAClick(View view) {
		PreciseLogCat_raven.getInstance().log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsk7jeq4wjoiL1XG5AUpng5ojAHUe3TufifmXD/8fLsypj6ID2fuNDtSDzXbA6q5ZXCspXToONoJ8=");
		// The activity's old-phone flag is set before the check boxes, so both stay consistent.
		SwitchPhoneActivity.setOldPhone(this.activity, true);
		SwitchPhoneActivity.getNewPhoneCheckBox(this.activity).setSelected(false);
		SwitchPhoneActivity.getOldPhoneCheckBox(this.activity).setSelected(true);
		// Enabling and making the footer clickable happens only on the first choice; after that
		// the check is already true.
		if (!SwitchPhoneActivity.getFooterView(this.activity).isFooterViewEnabled()) {
			SwitchPhoneActivity.getFooterView(this.activity).setFooterViewEnable(true);
			SwitchPhoneActivity.getFooterView(this.activity).setClickable(true);
		}

		// Saves 0 to mark the old-phone choice; the mirror listener saves 1.
		SwitchPhoneActivity.saveIntValue("sp_phone_type", 0);
	}
}
