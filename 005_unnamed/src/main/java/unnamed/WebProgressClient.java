/*
 * Chrome client that calls onRefreshComplete on the pull-to-refresh view only when loading reports
 * progress 100. Lower values are ignored, so a load that stops short never ends the refresh.
 */
package unnamed;

import com.tencent.gamecenter.compoment.PullToRefreshWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebProgressClient extends WebChromeClient {
    final PullToRefreshWebView view;

    public WebProgressClient(PullToRefreshWebView refreshWebView) {
        this.view = refreshWebView;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (progress == 100) {
            view.onRefreshComplete();
        }
    }
}
