/*
 * When run, scrolls the tab's preview adapter to the group at the stored position and logs that
 * position first. If previewAdapter is null at run time, neither the log nor the scroll happens.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.qphone.base.util.QLog;

public class SelectItemRunnable implements Runnable {
    final QfileBaseCloudFileTabView tabView;
    final int position;

    public SelectItemRunnable(QfileBaseCloudFileTabView tabView, int position) {
        this.tabView = tabView;
        this.position = position;
    }

    @Override
    public void run() {
        if (tabView.previewAdapter != null) {
            QLog.e(QfileBaseCloudFileTabView.TAG, 1,
                    "setSelect[" + position + "] success mFileListView");
            tabView.previewAdapter.scrollToGroup(position);
        }
    }
}
