/*
 * Dialog button handler whose only effect, after its log entry, is to dismiss the will-send
 * dialog. Unlike TransferSendClickListener, it starts no send and does not release the observer.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferCloseClickListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;

    public TransferCloseClickListener(QlinkTransferActivity tranfer) {
        this.activity = tranfer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwD/CPAKXcyEtjGTi9cgmtcRnaoqSrOLMW1BG+BtX/AjKGLJXPKJeWrE7F4cLA/zJrj6BrByRxzmZzZWz7jBD0xoxASnTQPaZDuhM4bAMW4ztdjIgfKkBzMYI0OllPOnR01v3a/JV652RMy6omms/plSGcZKGGevhkQ8RkDMdwxvAULvTKIsdNdY20tcIVj3rpcT0KF7qDg0ddDvmFV6VHhf0OO2Xgy4dto=");
        QlinkTransferActivity.invokeDismissWillSendDialog(this.activity);
    }
}
