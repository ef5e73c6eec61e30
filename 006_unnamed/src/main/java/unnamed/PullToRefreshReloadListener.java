/*
 * Refresh listener that answers a pull gesture by reloading the page in the view's content.
 */
package unnamed;

import android.webkit.WebView;

import com.tencent.gamecenter.compoment.PullToRefreshBase;
import com.tencent.gamecenter.compoment.PullToRefreshWebView;

public class PullToRefreshReloadListener implements PullToRefreshBase.OnRefreshListener
{
    final PullToRefreshWebView view;

    public PullToRefreshReloadListener(PullToRefreshWebView view) {
        this.view = view;
    }

    /**
     * contentView is cast to WebView, so this listener only works for a view whose content is a
     * WebView.
     */
    public void onRefresh() {
        ((WebView)this.view.contentView).reload();
    }
}
