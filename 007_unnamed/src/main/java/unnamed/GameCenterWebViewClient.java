/*
 * Routes the activity's web view navigation and tracks its page state. Each URL is first offered
 * to the activity's urlHandler, and any URL it does not claim falls to fixed rules for blank
 * pages, .apk links and ordinary pages. On page start the URL goes to InterfaceRegisterUtils and
 * pull-to-refresh is turned off. On page finish, the first load of the local index page clears
 * history, and the left view's label follows whether the web view can go back.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.open.appcommon.InterfaceRegisterUtils;

import java.io.File;

public class GameCenterWebViewClient extends WebViewClient {
    final GameCenterActivity activity;

    public GameCenterWebViewClient(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		/*
    		 * 需要先拦截url进行处理，如果不能处理，则进行其他处理
    		 */
        try {
            if (activity.urlHandler.canHandleUrl(view, url)) {
                return true;
            }
        } catch (Exception e) {
        }
        // Both spellings of the blank page are matched. From API 11 the WebView loads it itself,
        // and below that the load is swallowed.
        if (url.equals("about:blank;") || url.equals("about:blank")) {
            if (Build.VERSION.SDK_INT >= 11) {
                return false;
            } else {
                return true;
            }
        } else if (url.endsWith(".apk")) {
            // .apk links are handed to another app through an ACTION_VIEW intent instead of
            // loading in the page.
            Uri uriData = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uriData);
            activity.startActivity(intent);
        } else {
            view.loadUrl(url);
            return true;
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        InterfaceRegisterUtils.changeUrl(webView, url);
        activity.pullToRefreshView.setPullToRefreshEnabled(false);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        String indexPath = GCCommon.getSDCardH5HomeFolder()
                + File.separator + "index/index.html";
        String firstUrl = "file:///" + indexPath;

        if (activity.firstLoad) {
        }

        // Clearing history once after the local home page first loads means back navigation cannot
        // go to anything loaded before it.
        if (activity.firstLoad && url.equals(firstUrl)) {
            activity.firstLoad = false;
            webView.clearHistory();
        }

        if (activity.webView.canGoBack()) {
            activity.leftView
                    .setText(2131494000);
        } else {
            activity.setLeftViewName(activity.getIntent());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
