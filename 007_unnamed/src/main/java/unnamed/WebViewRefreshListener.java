/*
 * Refresh listener that reloads the web view inside the pull-to-refresh wrapper; the wrapper's
 * content view must be a WebView or the cast fails.
 */
package unnamed;

import android.webkit.WebView;

import com.tencent.gamecenter.compoment.PullToRefreshBase.OnRefreshListener;
import com.tencent.gamecenter.compoment.PullToRefreshWebView;

public class WebViewRefreshListener implements OnRefreshListener {
  final PullToRefreshWebView refreshView;
  
  public WebViewRefreshListener(PullToRefreshWebView refreshView) {
    this.refreshView = refreshView;
  }
  
  @Override
  public void onRefresh() {
    ((WebView) refreshView.contentView).reload();
  }
}
