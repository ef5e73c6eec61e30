/*
 * Asks the security-protect processor to request an authorization verify code for the sync
 * activity's account info, on whatever thread runs this runnable.
 */
package unnamed;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.belnonor.sdk.accesslayer.SecurityProtectFactory;

public class RequestVerifyCodeRunnable
        implements Runnable
{
    final BelnoNorSyncActivity activity;

    private RequestVerifyCodeRunnable(BelnoNorSyncActivity activity)
    {
        this.activity = activity;
    }

    // The second parameter only selects this constructor; it is not used.
    public RequestVerifyCodeRunnable(BelnoNorSyncActivity activity, SyncButtonClickListener listener)
    {
        this(activity);
    }

    public void run()
    {
        // Nothing is read back from this call, so the runnable reports no result of its own.
        SecurityProtectFactory.getSecurityProtectProcessor().requestAuthorizationVerifyCode(BelnoNorSyncActivity.getAccInfo(activity));
    }
}
