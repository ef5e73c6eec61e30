/*
 * Web view client that keeps navigation inside the activity and drives its loading indicator.
 * Local URLs stop loading and hide the indicator, other pages show it until they finish, and any
 * load error marks the activity as failed. In share mode 2 it also watches for the share result
 * pages.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.mobileqq.widget.QQToast;

public class TroopSeedWebViewClient
  extends WebViewClient
{
  final TroopSeedActivity activity;
  
  private TroopSeedWebViewClient(TroopSeedActivity paramTroopSeedActivity)
  {
    this.activity = paramTroopSeedActivity;
  }
  
  public TroopSeedWebViewClient(TroopSeedActivity paramTroopSeedActivity, TroopSeedAccessTag paramTroopSeedAccessTag)
  {
    this(paramTroopSeedActivity);
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Returning true stops the web view from following the link itself. Non-local links are loaded
    // through the activity, and local ones go nowhere.
    if (!this.activity.isLocalUrl(paramString)) {
      this.activity.loadUrl(paramString);
    }
    return true;
  }
  
  @Override
  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    if (this.activity.isLocalUrl(paramString))
    {
      this.activity.loadingView.setVisibility(8);
      // Any exception from stopLoading is ignored, so the indicator stays hidden either way.
      try
      {
        this.activity.webView.stopLoading();
      }
      catch (Exception localException) {}
    }
    else
    {
      if (this.activity.shareType == 2)
      {
        // On the success page the toast is shown and the activity finishes, returning before the
        // indicator is made visible.
        if (TroopSeedActivity.TroopSeedInfo.isShareToSinaSuccessUrl(paramString))
        {
          this.activity.loadingView.setVisibility(8);
          try
          {
            this.activity.webView.stopLoading();
          }
          catch (Exception localException) {}
          QQToast.makeText(this.activity, 2, 2131495085, 0).showWithOffset(this.activity.getTitleBarHeight());
          this.activity.finish();
          return;
        }
        if (TroopSeedActivity.TroopSeedInfo.isShareToSinaFailUrl(paramString)) {
          QQToast.makeText(this.activity, 1, 2131495086, 0).showWithOffset(this.activity.getTitleBarHeight());
        }
      }
      this.activity.loadingView.setVisibility(0);
    }
  }
  
  @Override
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    this.activity.loadingView.setVisibility(8);
    super.onPageFinished(paramWebView, paramString);
  }
  
  @Override
  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    this.activity.setLoadFailed(true);
  }
}
