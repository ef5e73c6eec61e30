/*
 * Receives the result of an asynchronous URL check. param1 is the URL to load. param2 is parsed
 * into the activity's loadmode, which BrowserWebViewClient.shouldInterceptRequest reads. After
 * loading, it starts HtmlCheckUpdate.checkUp for the original URL with the user's uin ("0" when
 * there is none) and chains a ReloadOnLoadedCallback.
 */
package unnamed;

import android.content.Context;

import com.tencent.biz.pubaccount.util.AsyncCallBack;
import com.tencent.biz.pubaccount.util.HtmlCheckUpdate;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.qphone.base.util.QLog;

public class UrlCheckCallback implements AsyncCallBack
{

    public UrlCheckCallback(QQBrowserActivity activity, long startTime, Context context, String url)
    {
        this.activity = activity;
        this.startTime = startTime;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onResult(String param1, String param2)
    {
        // Returns early if the activity is closing, so the WebView is never touched after it has
        // begun finishing.
        if (activity.isFinishing())
        {
            if (QLog.isColorLevel())
            {
                QLog.i("webviewLoadUrl", 2, "QQBrowserActivity isFinishing");
            }
            return;
        }

        if (QLog.isColorLevel())
        {
            QLog.i("webviewLoadUrl", 2, "webviewLoadUrl calll back net url:" + param1 + ", param2:" + param2 + ", time:" + (System.currentTimeMillis() - startTime));
        }

        // loadmode is set before loadUrl so that request interception sees it. A non-numeric
        // param2 throws NumberFormatException, and nothing is loaded.
        activity.loadmode = Integer.parseInt(param2);

        activity.webview.loadUrl(param1);

        String uinParam = "0";
        if (activity.uin != null){
            uinParam = activity.uin;
        }

        // The application context is passed rather than the activity, along with the URL given to
        // the constructor.
        HtmlCheckUpdate.checkUp(context.getApplicationContext(),url,uinParam,new ReloadOnLoadedCallback(this));
    }

    final QQBrowserActivity activity;
    final long startTime;
    final Context context;
    final String url;
}
