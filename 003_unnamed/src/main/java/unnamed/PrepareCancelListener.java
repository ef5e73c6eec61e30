/*
 * Dialog button handler for QlinkBasePrepareActivity that logs the click and asks the activity to
 * close its confirm dialog. The activity and any prepare work keep running.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkBasePrepareActivity;

public class PrepareCancelListener implements android.content.DialogInterface.OnClickListener
{
    final QlinkBasePrepareActivity activity;

    public PrepareCancelListener(QlinkBasePrepareActivity prepare)
    {
        activity = prepare;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmemHfVLNk9g75OaPoZzyU7TkphFyDnZBFmxnsZxTxilZ4KvnYL+GOewct1+E33LitZuX48xL5AmPyXVmqfVD3jnKmCs3q6zWKGTnTGopG4xPNJaA08iL/lliIUOP0TbZZiB9fQZujwhlqjRgzFQAUkPCSmZnv8xb0knl1VGCWy15fWY1bAwhL3UIfJw/vam0RjsqEuaHwsaKdeGo+DpiCwc3OULlBjNoyis=");
        // Dismisses through the activity rather than the DialogInterface argument, so the
        // activity's own dismiss handling runs.
        activity.dismissConfirmDialog();
    }
}
