/*
 * Runnable that brings bottom-bar view 1 in line with the session's camera state. It returns early
 * when the controller or bottom bar is missing, or when the camera or add-member view is locked.
 * With a usable camera, it enables and selects the view if the local camera state is 1. Otherwise
 * it disables the view, and after a switch to PC it also closes the local camera, notifies
 * observers and sends event 23. Last, it requests remote video again if that is on.
 */
package unnamed;

import com.tencent.av.core.VcSystemInfo;
import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.ui.DoubleVideoCtrlUI;
import com.tencent.qphone.base.util.QLog;

public class FixTerminalSwitchTask implements Runnable {
    final DoubleVideoCtrlUI ui;

    public FixTerminalSwitchTask(DoubleVideoCtrlUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        if (ui.videoController == null || ui.bottomBar == null) {
            return;
        }
        if (ui.bottomBar.isViewLocked(R.id.qav_bottombar_camera) || ui.bottomBar.isViewLocked(R.id.qav_bottombar_add_member)) {
            return;
        }

        if (ui.videoController.isCameraAvailable() && VcSystemInfo.isCameraSupported()) {
            if (ui.videoController.getSessionInfo().localCameraState == 1) {
                ui.bottomBar.setViewEnable(1, true);
                ui.bottomBar.setViewSelected(1, true);
            }
        } else {
            // Without a usable camera, view 1 is changed here only when the local camera state is
            // 1; other states leave it as it is.
            if (ui.videoController.getSessionInfo().localCameraState == 1) {
                ui.bottomBar.setViewEnable(1, false);
                ui.bottomBar.setViewSelected(1, false);
            }
            if (ui.videoController.getSessionInfo().terminalSwitchState == 1 && ui.videoController.getSessionInfo().switchedToPc) {
                if (QLog.isColorLevel()) {
                    QLog.d("DoubleVideoCtrlUIQ.nearby.video_chat", 2, "FixTerSwitchStatus ,switch to pc ,local close camera");
                }
                ui.bottomBar.setViewEnable(1, false);
                ui.bottomBar.setViewSelected(1, false);
                ui.closeLocalCamera();
                ui.app.notifyObservers(new Object[]{106});
                ui.uiController.onEvent(23, true);
            }
        }

        // This runs in both camera branches once the early returns are passed.
        if (ui.videoController.getSessionInfo().remoteVideoOn) {
            ui.videoController.requestRemoteVideo(true, ui.videoController.getSessionInfo().peerUin);
        }
    }
}
