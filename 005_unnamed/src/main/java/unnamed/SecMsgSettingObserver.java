/*
 * On a failed shield request, flips the settings screen's shield switch back to its previous state
 * when the switch exists, and shows a failure toast; a successful result changes nothing here.
 */
package unnamed;

import com.tencent.mobileqq.activity.SecMsgSettingActivity;
import com.tencent.mobileqq.app.SecMsgObserver;
import com.tencent.mobileqq.widget.QQToast;

public class SecMsgSettingObserver extends SecMsgObserver
{
  final SecMsgSettingActivity activity;

  public SecMsgSettingObserver(SecMsgSettingActivity paramSecMsgSettingActivity)
  {
    this.activity = paramSecMsgSettingActivity;
  }

  public void onShieldResult(boolean paramBoolean, Object paramObject)
  {
    if (!paramBoolean)
    {
      // revert the switch on failure
      if (SecMsgSettingActivity.getShieldSwitch(this.activity) != null)
        SecMsgSettingActivity.getShieldSwitch(this.activity).setChecked(!SecMsgSettingActivity.getShieldSwitch(this.activity).isChecked());
      // The toast shows even when the switch is null.
      QQToast.makeText(this.activity, 2131368694, 0).showBelowTitle(this.activity.getTitleBarHeight());
    }
  }
}
