/*
 * Runnable that reads the saved beauty value for the current account, stores it on the settings UI
 * and applies it.
 */
package unnamed;

import com.tencent.av.SessionMgr;
import com.tencent.av.app.SessionInfo;
import com.tencent.av.gaudio.AVNotifyCenter;
import com.tencent.mobileqq.nearbyvideochat.ui.BeautySettingUi;

public class BeautyNotifyLoader
  implements Runnable
{
  final BeautySettingUi settingUi;

  public BeautyNotifyLoader(BeautySettingUi paramBeautySettingUi)
  {
    this.settingUi = paramBeautySettingUi;
  }
  
  @Override
  public void run()
  {
    // Without an app runtime there is no account to look up, so the UI's value is left untouched.
    if (this.settingUi.appRuntime != null)
    {
      this.settingUi.beautyValue = AVNotifyCenter.getBeautyValue(this.settingUi.appRuntime.getCurrentAccountUin());
      this.settingUi.applyBeautyValue(this.settingUi.beautyValue);
      // A positive value, e.g. 40, also marks the current session as beauty-enabled when a session
      // exists; 0 leaves that flag as it was.
      if (this.settingUi.beautyValue > 0)
      {
        SessionInfo localSessionInfo = SessionMgr.getInstance().getCurrentSession();
        if (localSessionInfo != null) {
          localSessionInfo.beautyEnabled = true;
        }
      }
    }
  }
}
