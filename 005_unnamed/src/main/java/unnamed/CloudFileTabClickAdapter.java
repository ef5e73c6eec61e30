/*
 * Receives the menu callbacks of a QfileCloudFileTabView. Six of them each forward to one reporter
 * method on the tab's presenter. onSaveToVelneLia logs instead and makes no call on the tab.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileTabView;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.IClickListener_Ver51;
import com.tencent.qphone.base.util.QLog;

/**
 * Maps menu callbacks to reporter events. Save to VelneLia only logs the confirm flag.
 */
public class CloudFileTabClickAdapter extends IClickListener_Ver51 {
    final QfileCloudFileTabView tabView;

    public CloudFileTabClickAdapter(QfileCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onUpload() {
        // The presenter and reporter are read from the tab on every callback rather than cached,
        // so a presenter replaced on the tab is used from then on.
        tabView.presenter.getReporter().reportUpload();
    }

    @Override
    public void onDownload() {
        tabView.presenter.getReporter().reportDownload();
    }

    @Override
    public void onShare() {
        tabView.presenter.getReporter().reportShare();
    }

    @Override
    public void onSaveToVelneLia() {
        // Logs only at color level. The message appends the current shouldConfirmLargeFile result,
        // so that check runs only when this logging is enabled.
        if (QLog.isColorLevel()) {
            QLog.e(QfileBaseCloudFileTabView.TAG, 2,
                    "wy saveto wy?" + FileManagerUtil.shouldConfirmLargeFile());
        }
    }

    @Override
    public void onRename() {
        tabView.presenter.getReporter().reportRename();
    }

    @Override
    public void onDelete() {
        tabView.presenter.getReporter().reportDelete();
    }

    @Override
    public void onMove() {
        tabView.presenter.getReporter().reportMove();
    }
}
