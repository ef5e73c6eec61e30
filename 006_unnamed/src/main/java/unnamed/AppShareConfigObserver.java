/*
 * Receives the app-share ID lookup result and stores it in the static
 * QQBrowserDelegationActivity.mAppShareID only on success with a non-null ID. It then calls
 * handleAppShareResult whether or not the lookup succeeded.
 */
package unnamed;

import com.tencent.mobileqq.activity.QQBrowserDelegationActivity;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.data.AppShareID;

public class AppShareConfigObserver extends ConfigObserver
{
    public AppShareConfigObserver(QQBrowserDelegationActivity activity)
    {
        this.activity = activity;
    }

    protected void onGetAppShareId(boolean isSuccess, AppShareID shareID)
    {
        if ((isSuccess) && (shareID != null))
        {
            QQBrowserDelegationActivity.mAppShareID = shareID;
        }
        activity.handleAppShareResult();
    }

    final QQBrowserDelegationActivity activity;
}
