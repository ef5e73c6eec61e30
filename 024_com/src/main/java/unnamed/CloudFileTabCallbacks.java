/*
 * Routes file action callbacks from the cloud file tab to the operation bar of the tab's activity,
 * one bar method per action. Save-to-cloud makes no bar call and only writes a debug log when
 * color-level logging is on.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileTabView;
import com.tencent.qphone.base.util.QLog;

/**
 * Forwards file operation callbacks to the tab's operation bar.
 */
public class CloudFileTabCallbacks extends CloudFileCallbackBase {
    final QfileCloudFileTabView view;

    public CloudFileTabCallbacks(QfileCloudFileTabView view) {
        this.view = view;
    }

    @Override
    public void onSend() {
        view.activity.getOperationBar().send();
    }

    @Override
    public void onDownload() {
        view.activity.getOperationBar().download();
    }

    @Override
    public void onDelete() {
        view.activity.getOperationBar().delete();
    }

    @Override
    public void onSaveToVelneLia() {
        // Logs only; nothing is saved by this callback.
        if (QLog.isColorLevel()) {
            QLog.e(QfileBaseCloudFileTabView.TAG, 2, "wy saveto wy?" + FileManagerUtil.getDebugInfo());
        }
    }

    @Override
    public void onSendToPc() {
        view.activity.getOperationBar().sendToPc();
    }

    @Override
    public void onShare() {
        view.activity.getOperationBar().share();
    }

    @Override
    public void onOpenWith() {
        view.activity.getOperationBar().openWith();
    }
}
