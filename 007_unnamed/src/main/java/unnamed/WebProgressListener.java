/*
 * WebChromeClient that ends the pull-to-refresh state once the page reports 100 percent progress.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.gamecenter.compoment.PullToRefreshWebView;

public class WebProgressListener extends WebChromeClient {
  final PullToRefreshWebView refreshView;
  
  public WebProgressListener(PullToRefreshWebView refreshView) {
    this.refreshView = refreshView;
  }
  
  @Override
  public void onProgressChanged(WebView view, int progress) {
    // Intermediate progress values leave the refresh indicator running.
    if (progress == 100) {
      refreshView.onRefreshComplete();
    }
  }
}
