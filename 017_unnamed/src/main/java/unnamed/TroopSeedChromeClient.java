/*
 * Chrome client for the activity's web view. It grants geolocation to any origin that asks, posts
 * message 112 to the activity's handler when a page reaches full progress, and copies each
 * received page title into the activity title before refreshing its layout.
 */
package unnamed;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.qphone.base.util.QLog;

public class TroopSeedChromeClient
  extends WebChromeClient
{
  final TroopSeedActivity activity;
  
  private TroopSeedChromeClient(TroopSeedActivity paramTroopSeedActivity)
  {
    this.activity = paramTroopSeedActivity;
  }
  
  public TroopSeedChromeClient(TroopSeedActivity paramTroopSeedActivity, TroopSeedAccessTag paramTroopSeedAccessTag)
  {
    this(paramTroopSeedActivity);
  }
  
  @Override
  public void onGeolocationPermissionsShowPrompt(String paramString, GeolocationPermissions.Callback paramCallback)
  {
    super.onGeolocationPermissionsShowPrompt(paramString, paramCallback);
    // The arguments grant access (true) but do not retain the grant (false), so later requests
    // prompt again.
    paramCallback.invoke(paramString, true, false);
  }
  
  @Override
  public void onProgressChanged(WebView paramWebView, int paramInt)
  {
    if (paramInt == 100) {
      this.activity.handler.sendEmptyMessage(112);
    }
  }
  
  @Override
  public void onReceivedTitle(WebView paramWebView, String paramString)
  {
    QLog.d("TroopSeedActivity", "onReceivedTitle:" + paramString);
    this.activity.setTitle(paramString);
    this.activity.refreshLayout();
  }
}
