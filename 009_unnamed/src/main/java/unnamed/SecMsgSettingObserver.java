/*
 * Watches setting changes for the secret message settings screen. A failed change sets the switch
 * to the opposite of its current state and shows a toast, while a successful change does nothing
 * here.
 */
package unnamed;

import com.tencent.mobileqq.activity.SecMsgSettingActivity;
import com.tencent.mobileqq.app.SecMsgObserver;
import com.tencent.mobileqq.widget.QQToast;

public class SecMsgSettingObserver extends SecMsgObserver {
	final SecMsgSettingActivity activity;

	public SecMsgSettingObserver(SecMsgSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSettingChanged(boolean paramBoolean, Object paramObject) {
		if (!paramBoolean) {
			// Revert the switch when the change failed
			if (SecMsgSettingActivity.getSwitch(this.activity) != null) {
				SecMsgSettingActivity.getSwitch(this.activity).setChecked(!SecMsgSettingActivity.getSwitch(this.activity).isOn());
			}
			QQToast.makeText(this.activity, 2131368692, 0).show(this.activity.getTitleBarHeight());
		}
	}
}
