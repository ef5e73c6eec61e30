package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.open.download.WebViewDownloadListener;

/** Runs WebViewDownloadListener's javascript: calls on the main thread. */
public class JsDispatchHandler extends Handler
{
  final WebViewDownloadListener listener;

  public JsDispatchHandler(WebViewDownloadListener listener, Looper looper)
  {
    super(looper);
    this.listener = listener;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (msg.obj instanceof JsCallMessage)
    {
      JsCallMessage call = (JsCallMessage)msg.obj;
      if (call.webView != null)
        call.webView.loadUrl(call.jsCode);
    }
  }
}
