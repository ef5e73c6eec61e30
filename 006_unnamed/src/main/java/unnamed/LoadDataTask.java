/*
 * Runnable that renders HTML text in the activity's WebView and then hides the login view; it does
 * nothing when the WebView is null.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.QQBrowserActivity;

public class LoadDataTask implements Runnable
{
    public LoadDataTask(QQBrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity.webview != null)
        {
            //优先使用intent中传入的html内容
            String data = activity.mUrl;
            // HTML passed in the intent's url extra takes priority over activity.mUrl.
            if (activity.getIntent().getExtras().getString("url") != null) {
                data = activity.getIntent().getExtras().getString("url");
            }

            // Percent signs are escaped first so the %23 and %27 added next are not escaped again;
            // for example, 50%#' becomes 50%25%23%27.
            String encodeUrl = new String(data).replaceAll("%", "%25").replaceAll("#","%23").replaceAll("'", "%27");
            activity.webview.loadData(encodeUrl,"text/html","utf-8");

            activity.login.setVisibility(View.GONE);
        }
    }

    final QQBrowserActivity activity;
}
