/*
 * Web view client for TroopSeedActivity that sends every link through the activity. A URL that
 * copyTextFromUrl returns true for is handled by that method, and any other URL goes to the
 * activity's loadUrl. On page start, the error view is hidden for those URLs. When pageType is 2,
 * a share-success URL shows a toast and finishes the activity, and a fail URL shows a toast. Other
 * page starts show the error view. onPageFinished hides the error view again, and load errors go
 * to showLoadError(true).
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.mobileqq.widget.QQToast;

public class WebViewHandler extends WebViewClient {
    final TroopSeedActivity activity;

    private WebViewHandler(TroopSeedActivity activity) {
        this.activity = activity;
    }

    /* synthetic */ public WebViewHandler(TroopSeedActivity activity, TroopSeedCallback callback) {
        this(activity);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!this.activity.copyTextFromUrl(url)) {
            this.activity.loadUrl(url);
        }
        // Returning true stops the WebView from loading the URL itself, because the activity has
        // already handled it above.
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.activity.copyTextFromUrl(url)) {
            this.activity.errorView.setVisibility(8);

            try {
                this.activity.actionSheet.stopLoading();
            } catch (Exception e) {
            }
        } else if (this.activity.pageType == 2) {
            if (TroopSeedActivity.TroopSeedInfo.isShareToSinaSuccessUrl(url)) {
                this.activity.errorView.setVisibility(8);
                try {
                    this.activity.actionSheet.stopLoading();
                } catch (Exception e) {
                }
                QQToast.makeText(this.activity, 2, 2131495479, 0).showWithOffset(this.activity.getTitleBarHeight());
                this.activity.finish();
                return;
            }

            if (TroopSeedActivity.TroopSeedInfo.isShareToSinaFailUrl(url)) {
                QQToast.makeText(this.activity, 1, 2131495480, 0).showWithOffset(this.activity.getTitleBarHeight());
            }

            this.activity.errorView.setVisibility(0);
        } else {
            this.activity.errorView.setVisibility(0);
        }

    }

    public void onPageFinished(WebView view, String url) {
        this.activity.errorView.setVisibility(8);
        super.onPageFinished(view, url);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.activity.showLoadError(true);
    }

}
