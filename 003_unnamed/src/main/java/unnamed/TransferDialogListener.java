/*
 * Routes dialog results from QlinkLoyalObs by comparing the dialog id with the connect, send and
 * will-send ids stored on the activity, checked in that order. A matched id is reset to -1 at
 * once, so a repeated result carrying the old id no longer matches that branch. Button 1 acts, and
 * button 2 only dismisses dialogs where it is handled. Engine states 5, 2, 4 and 6 send the
 * pending files directly. Other states either release the observer and open the send activity, or
 * show the send-more dialog.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs$DlgListener;

public class TransferDialogListener extends QlinkLoyalObs$DlgListener {
    final QlinkTransferActivity activity;

    public TransferDialogListener(QlinkTransferActivity tranfer) {
        this.activity = tranfer;
    }

    @Override
    protected void onDialogResult(int dialogId, int buttonClick) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5MiaG29FYJhI773XIXZLDGUiW/8dKTGdK3Zk01VkFisMfiHAOITc6kQ==");
        // Connect dialog: in states 5, 2, 4 or 6, button 1 sends the pending files. In other
        // states it releases the observer and opens the send activity with the stored paths and
        // result count. Either way, the destroy broadcast follows, and other buttons only clear
        // the id.
        if (QlinkTransferActivity.getConnDialogId(this.activity) == dialogId) {
            QlinkTransferActivity.setConnDialogId(this.activity, -1);
            if (1 == buttonClick) {
                if (5 == QlinkTransferActivity.getAppInterface17(this.activity).getQlinkLogicEngine().getState() || 2 == QlinkTransferActivity.getAppInterface18(this.activity).getQlinkLogicEngine().getState() || 4 == QlinkTransferActivity.getAppInterface19(this.activity).getQlinkLogicEngine().getState() || 6 == QlinkTransferActivity.getAppInterface20(this.activity).getQlinkLogicEngine().getState()) {
                    QlinkTransferActivity.invokeSendPendingFiles(this.activity);
                } else {
                    QlinkTransferActivity.getAppInterface21(this.activity).getQlinkLoyalObs().release();
                    QlinkTransferActivity.invokeStartSendActivity(this.activity, QlinkTransferActivity.getPendingPaths(this.activity), QlinkTransferActivity.getResultCount(this.activity), false);
                }
                this.activity.sendDestroyBroadcast();
            }
        } else if (QlinkTransferActivity.getSendDialogId(this.activity) == dialogId) {
            QlinkTransferActivity.setSendDialogId(this.activity, -1);
            if (1 == buttonClick) {
                QlinkTransferActivity.invokeDismissAllDialogs(this.activity);
                this.activity.sendDestroyBroadcast();
                if (5 == QlinkTransferActivity.getAppInterface22(this.activity).getQlinkLogicEngine().getState() || 2 == QlinkTransferActivity.getAppInterface23(this.activity).getQlinkLogicEngine().getState() || 4 == QlinkTransferActivity.getAppInterface24(this.activity).getQlinkLogicEngine().getState() || 6 == QlinkTransferActivity.getAppInterface25(this.activity).getQlinkLogicEngine().getState()) {
                    QlinkTransferActivity.invokeSendPendingFiles(this.activity);
                    return;
                } else {
                    QlinkTransferActivity.invokeShowSendMoreDialog(this.activity);
                    return;
                }
            } else if (2 == buttonClick) {
                QlinkTransferActivity.invokeDismissAllDialogs(this.activity);
            }
        } else if (QlinkTransferActivity.getWillSendDialogId(this.activity) == dialogId) {
            QlinkTransferActivity.setWillSendDialogId(this.activity, -1);
            if (1 == buttonClick) {
                QlinkTransferActivity.invokeDismissAllDialogs(this.activity);
            } else if (2 == buttonClick) {
                QlinkTransferActivity.invokeDismissAllDialogs(this.activity);
            }
        }
    }
}
