/*
 * Dialog callback for a large file with actionType 3 in CloudFileActionClickListener. A positive
 * answer starts the cloud-delete-confirm manager with the entity's nSessionId, and a negative
 * answer does nothing.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;

class CloudFileDeleteConfirmListener implements FMDialogUtil.FMDialogInterface {
    final CloudFileActionClickListener listener;
    final FileManagerEntity entity;

    CloudFileDeleteConfirmListener(CloudFileActionClickListener listener, FileManagerEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    public void onPositive() {
        QfileBaseCloudFileTabView.getCloudDeleteConfirmHolder(listener.tabView).getManager().start(entity.nSessionId);
    }

    public void onNegative() {
    }
}
