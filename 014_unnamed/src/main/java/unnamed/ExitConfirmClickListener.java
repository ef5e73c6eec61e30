/*
 * Confirm handler for leaving the page: it reports an event, dismisses the dialog and then
 * finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

/**
 * 退出页面确认事件
 */
public class ExitConfirmClickListener implements DialogInterface.OnClickListener {

    final QlinkTransferActivity activity;

    public ExitConfirmClickListener(QlinkTransferActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X800476A",1);
        // The dialog is dismissed before finish() so that it is not still showing while the
        // activity is torn down.
        dialog.dismiss();
        activity.finish();
    }
}
