/*
 * Receives the result of a device-lock SMS check and updates the web activity. A ret of 0 marks
 * the lock enabled and calls updateLockState(false). Any other ret marks it disabled, hides the
 * progress and shows a toast offset below the title bar. The activity's checking flag is cleared
 * on both outcomes.
 */
package unnamed;

import com.tencent.mobileqq.activity.EquipLockWebActivity;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import mqq.observer.WtloginObserver;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class EquipLockSmsObserver extends WtloginObserver
{
  final EquipLockWebActivity activity;

  public EquipLockSmsObserver(EquipLockWebActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void OnCheckDevLockSms(WUserSigInfo info, int ret, ErrMsg errMsg)
  {
    // ret is logged only when color-level logging is on.
    if (QLog.isColorLevel())
      QLog.d("QQBrowser", 2, "OnCheckDevLockSms ret=" + ret);
    if (ret == 0)
    {
      activity.devLockEnabled = true;
      activity.updateLockState(false);
    }
    else
    {
      activity.devLockEnabled = false;
      activity.dismissProgress();
      QQToast.makeText(activity, 2131498166, 0).setOffset(activity.getTitleBarHeight());
    }
    activity.checking = false;
  }
}
