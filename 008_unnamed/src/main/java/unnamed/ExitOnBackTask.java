/*
 * Runnable that ends the call. It does nothing when the controller or app is null. Otherwise it
 * sets close type 0 and reason 9 for the peer, closes the session and exits the app.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.ui.DoubleVideoCtrlUI;
import com.tencent.qphone.base.util.QLog;

public class ExitOnBackTask implements Runnable {
    final DoubleVideoCtrlUI ui;

    public ExitOnBackTask(DoubleVideoCtrlUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        if (ui.videoController == null || ui.app == null) {
            return;
        }
        ui.videoController.setCloseType(ui.videoController.getSessionInfo().peerUin, 0);
        ui.videoController.setCloseReason(ui.videoController.getSessionInfo().peerUin, 9);
        ui.videoController.closeSession();

        QLog.d("DoubleVideoCtrlUIQ.nearby.video_chat", 1, "exit when onBackPressed");
        ui.app.exit();
    }
}
