/*
 * Receives an updated key through onUpdateSTwxWeb and uses it to build and load a page URL in
 * TroopSeedActivity, chosen by the activity's pageType.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.qphone.base.util.QLog;

import java.net.URLEncoder;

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
    if (QLog.isColorLevel()) {
      QLog.d("TroopSeedActivity", 2, "onUpdateSTwxWeb");
    }
    // Nothing happens unless shareObserver is set.
    if (this.activity.shareObserver != null)
    {
      // A null or empty key shows the load error instead of a page.
      if ((paramString != null) && (paramString.length() != 0))
      {
        String str = TroopSeedActivity._access$400(this.activity).getSid();
        // A missing sid is sent as an empty string.
        if (str == null) {
          str = "";
        }
        String str2 = URLEncoder.encode(this.activity.getAppVersion());
        // pageType 1 fills the first format with key, account, sid and URL-encoded app version;
        // pageType 3 also adds groupCode; any other pageType loads nothing.
        if (this.activity.pageType == 1)
        {
          String url = String.format("https://ptlogin2.qq.com/qun_create4mobile?clientkey=%s&clientuin=%s&sid=%s&keyindex=19&ver=3&clientversion=%s", new Object[] { paramString, TroopSeedActivity._access$500(this.activity).getAccount(), str, str2 });
          this.activity.loadUrl(url);
        }
        else if (this.activity.pageType == 3)
        {
          String url = String.format("https://ptlogin2.qq.com/qun_location4mobile?clientkey=%s&clientuin=%s&groupcode=%s&sid=%s&keyindex=19&ver=3&clientversion=%s", new Object[] { paramString, TroopSeedActivity._access$600(this.activity).getAccount(), "" + this.activity.groupCode, str, str2 });
          this.activity.loadUrl(url);
        }
      }
      else
      {
        this.activity.showLoadError(false);
      }
    }
  }
}
