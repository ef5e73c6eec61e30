/*
 * Runnable that posts the given bytes to the activity's current mUrl in its WebView, and skips the
 * post when the WebView is null.
 */
package unnamed;

import com.tencent.mobileqq.activity.QQBrowserActivity;

public class PostUrlTask implements Runnable
{
    public PostUrlTask(QQBrowserActivity activity, byte[] postData)
    {
        this.activity = activity;
        this.postData = postData;
    }

    @Override
    public void run()
    {
        if (activity.webview != null)
        {
            activity.webview.postUrl(activity.mUrl, postData);
        }
    }

    final QQBrowserActivity activity;
    final byte[] postData;
}
