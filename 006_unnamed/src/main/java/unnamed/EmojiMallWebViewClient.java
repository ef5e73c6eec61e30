/*
 * Drives the emoji mall WebView for EmojiMallBaseActivity. It loads navigations in the activity's
 * own WebView and captures the _bid query value of http and https links. It records timing and
 * load state on the activity (2 when finished, 3 on error), toggles the progress bar, and serves
 * requests from HtmlCheckUpdate when a bid is set and the check status is 2.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.biz.pubaccount.util.HtmlCheckUpdate;
import com.tencent.mobileqq.activity.EmojiMallBaseActivity;
import com.tencent.qphone.base.util.QLog;

/**
 * 帮助WebView处理各种通知、请求事件
 */
public class EmojiMallWebViewClient extends WebViewClient {

    final EmojiMallBaseActivity activity;

    public EmojiMallWebViewClient(final EmojiMallBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String str) {
        if (QLog.isColorLevel()) {
            QLog.i("Q.emoji.web.EmojiMallBaseActivity", 2, "shouldOverrideUrlLoading:" + str);
        }
        if (!str.equalsIgnoreCase("qq://init?")) {
            this.activity.webView.loadUrl(str);
        }
        if (str.startsWith("http://") || str.startsWith("https://")) {
            // bid is overwritten on each web link, so a link without _bid sets it to null. For
            // example, ...?_bid=abc stores "abc" and calls handleBidUrl, which also meets the bid
            // half of the interception test below.
            this.activity.bid = Uri.parse(str).getQueryParameter("_bid");
            if (this.activity.bid != null) {
                this.activity.handleBidUrl(str);
            }
        }
        return true;
    }

    @Override
    public void onPageFinished(final WebView webView, final String url) {
        this.activity.pageFinishTime = System.currentTimeMillis();
        long sysTime = System.currentTimeMillis();
        // loadDuration is measured from activity creation, not from onPageStarted, so it includes
        // any time spent before the page began loading.
        this.activity.loadDuration = sysTime - this.activity.createTime;
        this.activity.loadState = 2;
        super.onPageFinished(webView, url);
        this.activity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageStarted(final WebView webView, final String str, final Bitmap bitmap) {
        this.activity.pageStartTime = System.currentTimeMillis();
        this.activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {

        this.activity.progressBar.setVisibility(View.INVISIBLE);
        this.activity.loadDuration = System.currentTimeMillis() - this.activity.createTime;
        this.activity.loadState = 3;
        this.activity.errorCode = errorCode;
        this.activity.errorDescription = description;
        this.activity.errorUrl = failingUrl;
        if (QLog.isColorLevel()) {
            QLog.d("Q.emoji.web.EmojiMallBaseActivity", 2, "onReceivedError code:" + errorCode
                           + "description" + description + "url:" + failingUrl);
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        // Returning null lets the WebView fetch the resource normally; checkStatus is set by
        // WebViewLoadUrlCallback.
        if (this.activity.bid != null && this.activity.checkStatus == 2) {
            return HtmlCheckUpdate.getResponse(this.activity.appContext, this.activity.bid, url);
        }
        return null;
    }
}
