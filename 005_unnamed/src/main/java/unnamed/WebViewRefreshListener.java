/*
 * Refresh listener that reloads the wrapped web view when a pull-to-refresh fires. Because
 * refreshableView is cast to WebView, it must hold one or the cast throws.
 */
package unnamed;

import com.tencent.gamecenter.compoment.PullToRefreshBase$OnRefreshListener;
import com.tencent.gamecenter.compoment.PullToRefreshWebView;
import com.tencent.smtt.sdk.WebView;

public class WebViewRefreshListener implements PullToRefreshBase$OnRefreshListener {
    final PullToRefreshWebView view;

    public WebViewRefreshListener(PullToRefreshWebView webView) {
        this.view = webView;
    }

    @Override
    public void onRefresh() {
        ((WebView) this.view.refreshableView).reload();
    }
}
