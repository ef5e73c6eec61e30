/*
 * Keeps navigation inside the game center WebView, sends .apk links to the system, and after each
 * page load clears history and sets the back button state.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.open.appcommon.InterfaceRegisterUtils;

import java.io.File;

public class GameCenterWebViewClient
  extends WebViewClient
{
  final GameCenterActivity activity;
  
  public GameCenterWebViewClient(GameCenterActivity paramGameCenterActivity)
  {
    this.activity = paramGameCenterActivity;
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // A URL ending in .apk opens through an ACTION_VIEW intent, and every other URL loads in this
    // same WebView; both paths return true, so the WebView never navigates by itself.
    if (paramString.endsWith(".apk"))
    {
      Uri uri = Uri.parse(paramString);
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      this.activity.startActivity(intent);
      return true;
    }
    paramWebView.loadUrl(paramString);
    return true;
  }
  
  @Override
  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    // Each page start passes the new URL to InterfaceRegisterUtils.changeUrl along with the
    // WebView.
    InterfaceRegisterUtils.changeUrl(paramWebView, paramString);
  }
  
  @Override
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    String str = GCCommon.getSDCardH5HomeFolder() + File.separator + "index/index.html";
    str = "file:///" + str;
    if ((GameCenterActivity.isClearHistoryPending(this.activity)) && (paramString.equals(str)))
    {
      GameCenterActivity.setClearHistoryPending(this.activity, false);
      paramWebView.clearHistory();
    }
    // When there is back history, the back button gets its other text; only when there is none
    // does the activity handle its launch intent again.
    if (this.activity.webView.canGoBack())
    {
      GameCenterActivity.getBackButton(this.activity).setText(2131493501);
      return;
    }
    GameCenterActivity.handleIntent(this.activity, this.activity.getIntent());
  }
  
  @Override
  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
  }
}
