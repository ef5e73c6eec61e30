/*
 * Holds a WebView and URL next to the GCDownloadManager it was built for; only the manager is set
 * at construction.
 */
package unnamed;

import android.webkit.WebView;

import com.tencent.gamecenter.js.download.GCDownloadManager;

public class JsCallbackPayload {
    public WebView webView;
    public String url;
    final GCDownloadManager downloadManager;

    public JsCallbackPayload(GCDownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }
}
