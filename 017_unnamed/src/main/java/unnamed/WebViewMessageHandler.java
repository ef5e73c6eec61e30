/*
 * Handles WebView messages on the thread whose Looper was current at construction. Message 1
 * passes the WebView and its String tag, the configuration text stored by BrowserConfigFetcher, to
 * MttApi._access$200. Message 3 enables JavaScript and then calls MttApi._access$300. Any other
 * message, including 0, is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.tencent.mtt.spcialcall.sdk.MttApi;

public class WebViewMessageHandler extends Handler
{
  private WebViewMessageHandler()
  {
  }

  public WebViewMessageHandler(BrowserConfigFetcher paramBrowserConfigFetcher)
  {
    this();
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 1:
      try
      {
        WebView localWebView2 = (WebView)paramMessage.obj;
        // A non-WebView obj or non-String tag throws ClassCastException. That exception is caught
        // below, so the message is simply dropped.
        MttApi._access$200(localWebView2, (String)localWebView2.getTag());
      }
      catch (Exception localThrowable2)
      {
        localThrowable2.printStackTrace();
      }
      break;
    case 3:
      try
      {
        WebView localWebView1 = (WebView)paramMessage.obj;
        // JavaScript is enabled before _access$300 runs, so that call already sees it on.
        localWebView1.getSettings().setJavaScriptEnabled(true);
        MttApi._access$300(localWebView1);
      }
      catch (Exception localThrowable1)
      {
        localThrowable1.printStackTrace();
      }
      break;
    default:
      break;
    }
  }
}
