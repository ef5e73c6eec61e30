/*
 * Confirm-button handler for quitting the prepare step. It may capture a screenshot, closes the
 * confirm dialog, notifies the loyal observer of the quit, and then either jumps to the default
 * page or finishes.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkBasePrepareActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class PrepareConfirmListener implements android.content.DialogInterface.OnClickListener
{
    final QlinkBasePrepareActivity activity;

    public PrepareConfirmListener(QlinkBasePrepareActivity prepare)
    {
        activity = prepare;
    }

    @Override
    public void onClick(DialogInterface  dialog, int which)
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmemHfVLNk9g75OaPoZzyU7TkphFyDnZBFmxnsZxTxilZ4KvnYL+GOewct1+E33LitZuX48xL5AmPyXVmqfVD3jnKmCs3q6zWKGTnTGopG4xPNJaA08iL/lliIUOP0TbZZiB9fQZujwhlqjRgzFQAUkPCSmZnv8xb0knl1VGCWy15fWY1bAwhL3UIfJw/vam0RjsqEuaHwsaKdeGo+DpiCwc3EZ0MjJT6hOM=");
        // A return of 2 from startScreenShotIfEnabled adds one report event; any other value skips
        // it.
        if (2 == activity.startScreenShotIfEnabled()) {
            QlinkProxyForQQ.getInstance().report("0X8005664", 1);
        }
        activity.dismissConfirmDialog();
        // The quit notice is sent before navigation, while the activity is still alive.
        QlinkBasePrepareActivity.getAppInterface(activity).getQlinkLoyalObs().notifyQuit();
        // switchingPage chooses the exit: when true it jumps to the default page, and when false
        // it just finishes.
        if (activity.switchingPage)
        {
            activity.jumpToDefault();
            return;
        } else
        {
            activity.finish();
            return;
        }
    }
}
