/*
 * WebChromeClient for TroopSeedActivity: it grants geolocation to any origin that asks, posts
 * message 112 to the activity handler when loading reaches 100 percent, and copies page titles
 * into the activity title.
 */
package unnamed;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.qphone.base.util.QLog;

public class WebChromeHandler
  extends WebChromeClient
{
  final TroopSeedActivity activity;
  
  private WebChromeHandler(TroopSeedActivity paramTroopSeedActivity)
  {
    this.activity = paramTroopSeedActivity;
  }
  
  public WebChromeHandler(TroopSeedActivity paramTroopSeedActivity, SeedDismissListener paramSeedDismissListener)
  {
    // The second argument is ignored.
    this(paramTroopSeedActivity);
  }
  
  public void onGeolocationPermissionsShowPrompt(String paramString, GeolocationPermissions.Callback paramCallback)
  {
    super.onGeolocationPermissionsShowPrompt(paramString, paramCallback);
    // invoke(origin, true, false) allows the request without retaining the decision, so each later
    // prompt is granted again here.
    paramCallback.invoke(paramString, true, false);
  }
  
  public void onProgressChanged(WebView paramWebView, int paramInt)
  {
    if (paramInt == 100) {
      this.activity.handler.sendEmptyMessage(112);
    }
  }
  
  public void onReceivedTitle(WebView paramWebView, String paramString)
  {
    if (QLog.isColorLevel()) {
      QLog.d("TroopSeedActivity", 2, "onReceivedTitle:" + paramString);
    }
    this.activity.setTitle(paramString);
    this.activity.updateLeftView();
  }
}
