/*
 * Receives the result of an asynchronous URL lookup for the emoji mall page. Unless the activity
 * is finishing, it stores the check status, loads the returned URL into the WebView and starts an
 * offline-package check for the original URL. That check's completion reloads the page through
 * ReloadLoadedCallback and ReloadWebViewTask. startTime only feeds the elapsed time written to the
 * log.
 */
package unnamed;

import android.content.Context;

import com.tencent.biz.pubaccount.util.AsyncCallBack;
import com.tencent.biz.pubaccount.util.HtmlCheckUpdate;
import com.tencent.mobileqq.activity.EmojiMallBaseActivity;
import com.tencent.qphone.base.util.QLog;

/**
 * 加载地址返回后载入页面，并检查离线包更新
 */
public class WebViewLoadUrlCallback implements AsyncCallBack {

    final EmojiMallBaseActivity activity;
    final long startTime;
    final Context context;
    final String url;

    public WebViewLoadUrlCallback(final EmojiMallBaseActivity activity, final long startTime, final Context context, final String url) {
        this.activity = activity;
        this.startTime = startTime;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onWebviewLoadUrlResult(final String param1, final String param2) {
        if (this.activity.isFinishing()) {
            if (QLog.isColorLevel()) {
                QLog.i("Q.emoji.web.EmojiMallBaseActivitywebviewLoadUrl", 2, "EmojiMallBaseActivity isFinishing");
            }
        } else {
            long time = System.currentTimeMillis() - this.startTime;
            if (QLog.isColorLevel()) {
                QLog.i("Q.emoji.web.EmojiMallBaseActivitywebviewLoadUrl", 2, "webviewLoadUrl calll back net url:" + param1 + ", param2:" + param2 + ", time:" + time);
            }
            // param2 must be an integer string, or Integer.parseInt throws NumberFormatException
            // before anything loads. A value of 2 later lets EmojiMallWebViewClient serve requests
            // through HtmlCheckUpdate.
            this.activity.checkStatus = Integer.parseInt(param2);
            this.activity.webView.loadUrl(param1);
            HtmlCheckUpdate.checkUp(this.context.getApplicationContext(), this.url, this.activity.checkList, new ReloadLoadedCallback(this));
        }

    }
}
