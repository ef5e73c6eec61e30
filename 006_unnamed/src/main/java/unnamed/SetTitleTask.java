/*
 * Runnable that sets the browser activity's title to a captured string, reaching the activity
 * through the chrome client.
 */
package unnamed;

import com.tencent.mobileqq.activity.QQBrowserActivity;

public class SetTitleTask implements Runnable
{
    public SetTitleTask(QQBrowserActivity.NativeChromeClient client, String title)
    {
        this.client = client;
        this.title = title;
    }

    @Override
    public void run()
    {
        client.activity.setTitle(title);
    }
    final QQBrowserActivity.NativeChromeClient client;
    final String title;
}
