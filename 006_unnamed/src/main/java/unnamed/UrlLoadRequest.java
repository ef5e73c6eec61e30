/*
 * Carries a URL and the WebView to load it, passed as Message.obj to WebViewUrlHandler; the public
 * constructor ignores its handler argument and stores only the listener.
 */
package unnamed;

import android.webkit.WebView;

import com.tencent.open.download.WebViewDownloadListener;

public class UrlLoadRequest {
    final WebViewDownloadListener listener;
    public String url;
    public WebView webView;

    private UrlLoadRequest(WebViewDownloadListener webViewDownloadListener) {
        this.listener = webViewDownloadListener;
    }

    public UrlLoadRequest(WebViewDownloadListener webViewDownloadListener, WebViewUrlHandler webViewUrlHandler) {
        this(webViewDownloadListener);
    }
}
