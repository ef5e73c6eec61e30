/*
 * Retry handler that passes straight to the transfer activity's handleRetry. Unlike the cancel and
 * positive handlers, it calls no clear method itself and ignores which button index was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferRetryClickListener implements DialogInterface.OnClickListener
{
    final QlinkTransferActivity transferActivity;

    public TransferRetryClickListener(QlinkTransferActivity activity) {
        this.transferActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwA4Tptl7Rb1oZnp7fCS9/x+59QDBlfqz/EgAvqM4MxX1l24nKPjEtFNoZnuVZmNIgHeDk8gYFgjfJnd3D/+XNfMZugnqBaOEFY2o16+p6R2lmuG2VlmIJk3qZJ8+H/yqC5bLIx51GDo2nlm0+KkQyIGEgxpPh5Z9oE+OrwXDkcQMxUIvoKKCZr+vI/BSFLLtEbz3iy+/DOCRA==");
        QlinkTransferActivity.handleRetry(transferActivity);
    }
}
