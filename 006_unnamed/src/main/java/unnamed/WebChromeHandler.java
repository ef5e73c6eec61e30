/*
 * Chrome client for the troop seed page's WebView. It asks the user by dialog before granting
 * geolocation to an origin. When loading reaches 100 percent it posts message 112 to the
 * activity's handler. It also copies each received page title into the activity's title, then
 * calls updateLeftView.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
    this(paramTroopSeedActivity);
  }
  
  public void onGeolocationPermissionsShowPrompt(final String paramString, final GeolocationPermissions.Callback paramCallback)
  {
    // The super call runs first. The user's answer then reaches the WebView through invoke with
    // retain set to false, so it is not remembered for later requests.
    super.onGeolocationPermissionsShowPrompt(paramString, paramCallback);
    new AlertDialog.Builder(this.activity)
      .setMessage(paramString + " wants to use your location.")
      .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface paramDialog, int paramWhich)
        {
          paramCallback.invoke(paramString, true, false);
        }
      })
      .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface paramDialog, int paramWhich)
        {
          paramCallback.invoke(paramString, false, false);
        }
      })
      .setOnCancelListener(new DialogInterface.OnCancelListener()
      {
        public void onCancel(DialogInterface paramDialog)
        {
          paramCallback.invoke(paramString, false, false);
        }
      })
      .show();
  }
  
  public void onProgressChanged(WebView paramWebView, int paramInt)
  {
    // Progress below 100 is ignored; only completion sends the message.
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
