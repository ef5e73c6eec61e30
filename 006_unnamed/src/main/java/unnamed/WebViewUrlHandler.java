/*
 * Loads URLs into WebViews on the looper given at construction, from messages whose what is 0 and
 * whose obj is an UrlLoadRequest. A request is skipped when it, its URL or its WebView is null, or
 * when CallBackEvent reports it is disabled; other what codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.open.appcommon.CallBackEvent;
import com.tencent.open.base.LogUtility;
import com.tencent.open.download.WebViewDownloadListener;

public class WebViewUrlHandler extends Handler {
    final WebViewDownloadListener listener;

    public WebViewUrlHandler(WebViewDownloadListener webViewDownloadListener, Looper looper) {
        super(looper);
        this.listener = webViewDownloadListener;
    }

    @Override
    public void handleMessage(Message message) {
        synchronized (message) {
            try {
                switch (message.what) {
                    case 0:
                        UrlLoadRequest urlLoadRequest = (UrlLoadRequest) message.obj;
                        if (!(urlLoadRequest == null || (urlLoadRequest.url == null || urlLoadRequest.webView == null || !CallBackEvent.getInstance().isEnabled()))) {
                            LogUtility.v("download", urlLoadRequest.url);
                            urlLoadRequest.webView.loadUrl(urlLoadRequest.url);
                            break;
                        }
                }
                return;
            } catch (Exception e) {
                LogUtility.e(WebViewDownloadListener.TAG, "" + e.getMessage());
                e.printStackTrace();
                return;
            }
        }
    }
}
