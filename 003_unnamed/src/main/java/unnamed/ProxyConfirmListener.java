/*
 * Confirm-button handler for QlinkProxyActivity that picks a route from the engine state. In
 * states 5, 2 or 4 it goes to the transfer page and sends files; otherwise it notifies the quit
 * and goes to the default page. Both routes then broadcast destroy, dismiss the dialog and finish
 * without animation.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
	
    final QlinkProxyActivity activity;

    public ProxyConfirmListener(QlinkProxyActivity ctx)
    {
		activity = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZluT3NYMcWy8QmBe072FFubXexex+KmsTxoJXDLwRu/V/1Zp1uj7g8xj2LQc4uxGyfxladvadzYevV6cKXNC8/1Jnfa3Af7MP7r3+XzHDQi/g=");
		// Each state is read through a different app-interface accessor. Example: state 3 matches
		// none of the checks and takes the quit branch.
		if (5 == QlinkProxyActivity.getAppInterface(activity).getQlinkLogicEngine().getState() 
				|| 2 == QlinkProxyActivity.getAppInterfaceForQlink(activity).getQlinkLogicEngine().getState()
				|| 4 == QlinkProxyActivity.getAppInterfaceForQQ(activity).getQlinkLogicEngine().getState())
		{
			QlinkProxyActivity.invokeGotoTransferPage(activity);
			QlinkProxyActivity.invokeSendFiles(activity);
		}
		else
		{
            QlinkProxyActivity.getAppInterfaceForEngine(activity).getQlinkLoyalObs().notifyQuit();
            QlinkProxyActivity.invokeGotoDefaultPage(activity);
		}
    	// These steps run after either branch.
    	activity.sendDestroyBroadcast();
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
