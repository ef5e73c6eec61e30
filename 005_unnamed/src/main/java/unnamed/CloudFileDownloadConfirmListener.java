/*
 * Dialog callback for a large cloud file that has no local entity. On a positive answer it builds
 * a FileManagerEntity from the stored file info, adds it to the file list and recent managers
 * through their confirm holders, and opens it.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

class CloudFileDownloadConfirmListener implements FMDialogUtil.FMDialogInterface {
    final CloudFileActionClickListener listener;
    final VelneLiaFileInfo fileInfo;

    CloudFileDownloadConfirmListener(CloudFileActionClickListener listener, VelneLiaFileInfo fileInfo) {
        this.listener = listener;
        this.fileInfo = fileInfo;
    }

    public void onPositive() {
        FileManagerEntity entity = FileManagerUtil.createEntity(fileInfo);
        QfileBaseCloudFileTabView.getFileListConfirmHolder(listener.tabView).getManager().add(entity);
        QfileBaseCloudFileTabView.getRecentConfirmHolder(listener.tabView).getManager().add(entity);
        listener.tabView.openEntity(entity);
    }

    /**
     * Declining creates no entity and opens nothing.
     */
    public void onNegative() {
    }
}
