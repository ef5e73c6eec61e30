/*
 * WebChromeClient that ends the pull-to-refresh state of its view when page loading reaches full
 * progress.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.gamecenter.compoment.PullToRefreshWebView;

public class PullToRefreshChromeClient extends WebChromeClient {
    final PullToRefreshWebView view;

    public PullToRefreshChromeClient(PullToRefreshWebView view){
        this.view = view;
    }

    public void onProgressChanged(WebView webView, int progress)
    {
        // Progress runs from 0 to 100. Only the report of 100 closes the refresh, and earlier
        // reports do nothing.
        if (progress == 100)
            view.onRefreshComplete();
    }
}
