/*
 * Cancel-button handler that dismisses the dialog and closes QlinkProxyActivity without a
 * transition animation.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkProxyActivity;

public class ProxyCancelListener
    implements android.content.DialogInterface.OnClickListener
{
	
	final QlinkProxyActivity activity;

    public ProxyCancelListener(QlinkProxyActivity ctx)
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
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZluT3NYMcWy8QmBe072FFubXexex+KmsTxU06/+HLva/pRf/oR7yFwkgV9Anu3oIAa7Y55H/kzs3OYF/56CS+VI9x1mbngFvSpN6T0JQDZb0M=");
        dialog.dismiss();
        activity.finish();
        // Passing 0 for both animations means no transition plays as the activity closes; the call
        // follows finish.
        activity.overridePendingTransition(0, 0);
    }
}
