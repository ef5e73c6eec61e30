/*
 * Fetches one of two browser config texts on a background thread and reports the result through
 * the handler returned by MttApi._access$100(). On HTTP 200, the body is decoded as GBK and stored
 * as the WebView's tag, and a message with what=1 is sent carrying the WebView. A non-200 status
 * or an exception sends what=0 instead.
 */
package unnamed;

import android.os.Message;
import android.webkit.WebView;

import com.tencent.mtt.spcialcall.sdk.MttApi;
import com.tencent.mtt.spcialcall.sdk.MttLoader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class BrowserConfigFetcher extends Thread
{
  final WebView webView;

  public BrowserConfigFetcher(WebView paramWebView)
  {
    this.webView = paramWebView;
  }

  @Override
  public void run()
  {
    // With no WebView, the thread ends without sending any message.
    if (this.webView == null)
      return;
    // The URL is chosen by whether the browser is installed on the WebView's device.
    String str1 = MttLoader.isBrowserInstalled(this.webView.getContext()) ? "https://config.browser.example/mbwebview/open_mtt_hd.txt"
        : "https://config.browser.example/mbwebview/download_mtt_hd.txt";
    HttpGet localHttpGet = new HttpGet(str1);
    DefaultHttpClient localHttpClient = new DefaultHttpClient();
    try
    {
      HttpResponse localHttpResponse = localHttpClient.execute(localHttpGet);
      if (200 == localHttpResponse.getStatusLine().getStatusCode())
      {
        this.webView.setTag(EntityUtils.toString(localHttpResponse.getEntity(), "GBK"));
        Message localMessage = MttApi._access$100().obtainMessage();
        localMessage.what = 1;
        localMessage.obj = this.webView;
        localMessage.sendToTarget();
        return;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      // This also runs before the early return on success, so the client is shut down on every
      // path after the request starts.
      localHttpClient.getConnectionManager().shutdown();
    }
    // Reached only after a non-200 status or a caught exception.
    Message localMessage2 = MttApi._access$100().obtainMessage();
    localMessage2.what = 0;
    localMessage2.sendToTarget();
  }
}
