/*
 * Routes a dialog result back into the transfer activity by matching the dialog id against the
 * share, retry and notice dialog ids that the activity stores. The matched id is reset to -1
 * first, so a repeated result for the same dialog is ignored. A result of 1 on the share dialog
 * opens the send page, and a 1 on the retry dialog restarts sending. Both happen only when the
 * logic engine's processor status is none of 2, 4, 5 or 6; otherwise a busy tip is shown.
 */
package com.tencent.qlink.activity;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;

/** 弹窗回调*/
public class TransferDialogListener extends QlinkLoyalObs.DlgListener {
    final QlinkTransferActivity activity;

    public TransferDialogListener(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    protected void onDialogResult(int did, int result) {
        if (QlinkTransferActivity.getShareDialogId(activity) == did) {
            QlinkTransferActivity.setShareDialogId(activity, -1);
            if (1 == result) {
                if (5 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()
                        && 2 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()
                        && 4 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()
                        && 6 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()) {

                    // Stops the observer's work before switching to the send page, which receives
                    // the stored file paths and source value with the keep flag false.
                    QlinkTransferActivity.appOf(activity).getQlinkLoyalObs().stopWork();
                    QlinkTransferActivity.openSendPage(activity, QlinkTransferActivity.getSharedFilePaths(activity),
                            QlinkTransferActivity.getSendFrom(activity), false);
                } else {
                    QlinkTransferActivity.showTransferBusyTip(activity);
                }

            }
        } else if (QlinkTransferActivity.getRetryDialogId(activity) == did) {
            QlinkTransferActivity.setRetryDialogId(activity, -1);
            if (1 == result){
                // The share dialog is dismissed before the status check, so it closes even when a
                // busy tip follows.
                QlinkTransferActivity.dismissShareDialog(activity);

                if (5 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()
                        && 2 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()
                        && 4 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()
                        && 6 != QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getProcessorStatus()) {
                    QlinkTransferActivity.restartSend(activity);
                } else {
                    QlinkTransferActivity.showTransferBusyTip(activity);
                }
            } else if (2 == result){
                QlinkTransferActivity.dismissShareDialog(activity);
            }
        } else if (QlinkTransferActivity.getNoticeDialogId(activity) == did) {
            // For the notice dialog, results 1 and 2 both only dismiss the share dialog; any other
            // result leaves it open.
            QlinkTransferActivity.setNoticeDialogId(activity, -1);
            if (1 == result){
                QlinkTransferActivity.dismissShareDialog(activity);
            } else if (2 == result){
                QlinkTransferActivity.dismissShareDialog(activity);
            }
        }
    }
}
