/*
 * Account callback that, once a web sign-in key arrives, either marks the page load as failed or
 * builds the sign-in URL and loads it in the activity; it acts only while the activity has a
 * pending login.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.qphone.base.util.QLog;

import mqq.observer.AccountObserver;

public class TroopSeedAccountObserver
  extends AccountObserver
{
  final TroopSeedActivity activity;
  
  public TroopSeedAccountObserver(TroopSeedActivity paramTroopSeedActivity)
  {
    this.activity = paramTroopSeedActivity;
  }
  
  public void onUpdateSTwxWeb(String paramString)
  {
    QLog.d("TroopSeedActivity", "onUpdateSTwxWeb");
    if (this.activity.pendingLogin == null) {
      return;
    }
    if ((paramString == null) || (paramString.length() == 0))
    {
      this.activity.setLoadFailed(false);
      return;
    }
    // The %S conversions insert the key and the current uin in upper case.
    paramString = String.format("https://account.example/qun_create4mobile?clientkey=%S&clientuin=%S&keyindex=19&ver=3", new Object[] { paramString, this.activity.app.getCurrentUin() });
    this.activity.loadUrl(paramString);
  }
}
