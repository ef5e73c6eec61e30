/*
 * Runnable that makes bottom-bar view 1 enabled and selected when the controller reports a camera
 * and the system supports one, and disabled and unselected otherwise. It does nothing when the
 * controller or bottom bar is null.
 */
package unnamed;

import com.tencent.av.core.VcSystemInfo;
import com.tencent.mobileqq.nearbyvideochat.ui.DoubleVideoCtrlUI;

public class RefreshCameraStateTask implements Runnable {
    final DoubleVideoCtrlUI ui;

    public RefreshCameraStateTask(DoubleVideoCtrlUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        if (ui.videoController == null || ui.bottomBar == null) {
            return;
        }

        // Check if we should enable the camera button
        if (ui.videoController.isCameraAvailable() && VcSystemInfo.isCameraSupported()) {
            ui.bottomBar.setViewEnable(1, true);
            ui.bottomBar.setViewSelected(1, true);
        } else {
            ui.bottomBar.setViewEnable(1, false);
            ui.bottomBar.setViewSelected(1, false);
        }
    }
}
