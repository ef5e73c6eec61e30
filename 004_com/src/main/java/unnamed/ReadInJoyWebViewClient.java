/*
 * Four of WebViewClient's callbacks are overridden, and each passes its arguments unchanged to the
 * method of the same name on the activity given at construction, so all page-load handling for
 * these callbacks lives in that activity.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.qqreadinjoy.widget.ReadInJoyWebViewActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** Hands the page loading of the read-in-joy web screen's web views on to the screen. */
public class ReadInJoyWebViewClient extends WebViewClient
{
  final ReadInJoyWebViewActivity activity;

  public ReadInJoyWebViewClient(ReadInJoyWebViewActivity activity)
  {
    this.activity = activity;
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // The activity's boolean is returned as is, so its answer alone decides whether the web view
    // loads the URL itself.
    return this.activity.shouldOverrideUrlLoading(view, url);
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    this.activity.onPageStarted(view, url, favicon);
  }

  public void onPageFinished(WebView view, String url)
  {
    this.activity.onPageFinished(view, url);
  }

  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    this.activity.onReceivedError(view, errorCode, description, failingUrl);
  }
}
