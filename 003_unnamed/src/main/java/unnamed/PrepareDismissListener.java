/*
 * Dismiss callback that clears QlinkBasePrepareActivity's stored confirm dialog by setting it to
 * null once the dialog has gone away.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.QlinkBasePrepareActivity;

public class PrepareDismissListener implements android.content.DialogInterface.OnDismissListener
{
    final QlinkBasePrepareActivity activity;

    public PrepareDismissListener(QlinkBasePrepareActivity prepare)
    {
    	activity = prepare;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaASkwG2OuJVam/1yZmkgLqKnDrALwXmemHfVLNk9g75OaPoZzyU7TkphFyDnZBFmxnsZxTxilZ4BRGFXEiFpew9twHuGbmsp76rf/HXbyn+wvkUQYhON+tuGDfqQgjjDYEVWuNBbPpqxnTgdjFweHHxMKZB4JtQc41/CIzCBrVfA==");
        // OnDismissListener fires on every dismissal path, whether by button, back key or code, so
        // the stored reference is cleared in each case.
        QlinkBasePrepareActivity.setConfirmDialog(activity, (QQCustomDialog) null);
    }
}
