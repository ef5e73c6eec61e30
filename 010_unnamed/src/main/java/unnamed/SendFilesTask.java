/*
 * Opens the send page for the given files with source value 12 when no transfer is running, after
 * counting the action and stopping the observer's work. While a transfer runs, it asks for
 * confirmation through the interrupt dialog instead.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

import java.util.ArrayList;

/** 打开发送页面*/
public class SendFilesTask implements Runnable {
    final QlinkTransferActivity activity;
    final ArrayList files;
    final int sendMode;

    public SendFilesTask(QlinkTransferActivity _this, ArrayList fileList, int mode) {
        activity = _this;
        files = fileList;
        sendMode = mode;
    }

    @Override
    public void run() {
        if (QlinkTransferActivity.appOf(activity).getQlinkLogicEngine().getTransferingCount() == 0) {
            QlinkProxyForQQ.getInstance().reportActionCount("0X800566B", 1);
            QlinkTransferActivity.appOf(activity).getQlinkLoyalObs().stopWork();
            // In both branches the keep flag is true only when the mode equals 333.
            QlinkTransferActivity.openSendPage(activity, files, 12, 333 != sendMode ? false : true);
        } else {
            QlinkTransferActivity.showInterruptConfirmDialog(activity, files, 333 != sendMode ? false : true);
        }
    }
}
