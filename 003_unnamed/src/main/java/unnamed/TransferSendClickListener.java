/*
 * Dialog button handler that confirms a send. It closes the will-send dialog, releases the
 * observer and opens the send activity with the files and autoSend flag captured at construction,
 * using result code 12.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

import java.util.ArrayList;

public class TransferSendClickListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;
    final boolean autoSend;
    /**
     * The list is kept as given and passed on at click time, so later changes to it by the creator
     * are what get sent.
     */
    final ArrayList files;

    public TransferSendClickListener(QlinkTransferActivity tranfer, ArrayList files, boolean z) {
        this.activity = tranfer;
        this.files = files;
        this.autoSend = z;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwD/CPAKXcyEtjGTi9cgmtcRnaoqSrOLMW1BG+BtX/AjKGLJXPKJeWrE7F4cLA/zJrj6BrByRxzmZzZWz7jBD0xoxASnTQPaZDuhM4bAMW4ztdjIgfKkBzMYI0OllPOnR01v3a/JV652RMy6omms/plSGcZKGGevhkQ8RkDMdwxvAULvTKIsdNdY20tcIVj3rpcT0KF7qDg0ddDvmFV6VHhfvF6RJqKUAOY=");
        QlinkTransferActivity.invokeDismissWillSendDialog(this.activity);
        // Releases before starting the send activity, the same release-then-start order that
        // TransferStartRunnable uses when no transfer is running.
        QlinkTransferActivity.getAppInterface28(this.activity).getQlinkLoyalObs().release();
        QlinkTransferActivity qlinkTransferActivity = this.activity;
        ArrayList arrayList = this.files;
        QlinkTransferActivity.invokeStartSendActivity(qlinkTransferActivity, arrayList, 12, this.autoSend);
    }
}
