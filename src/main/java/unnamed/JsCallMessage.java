package unnamed;

import com.tencent.smtt.sdk.WebView;

import com.tencent.open.download.WebViewDownloadListener;

/** A javascript: call that WebViewDownloadListener hands to its main-thread handler. */
public class JsCallMessage
{
  final WebViewDownloadListener listener;
  public WebView webView;
  public String jsCode;

  public JsCallMessage(WebViewDownloadListener listener)
  {
    this.listener = listener;
  }
}
