/*
 * Dialog button handler that reports an action count, dismisses the clicked dialog and finishes
 * the activity directly. Unlike the other exit paths here, it does not stop the logic engine
 * first.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class ExitDialogOkListener implements DialogInterface.OnClickListener
{
    final QlinkTransferActivity activity;

    public ExitDialogOkListener(QlinkTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        QlinkProxyForQQ.getInstance().reportActionCount("0X800476A", 1);
        paramDialogInterface.dismiss();
        this.activity.finish();
    }
}
