/*
 * Dialog callback for a large file with actionType 1 in CloudFileActionClickListener. A positive
 * answer starts the local-delete-confirm manager with the entity's nSessionId, and a negative
 * answer leaves everything unchanged.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;

class LocalFileDeleteConfirmListener implements FMDialogUtil.FMDialogInterface {
    final CloudFileActionClickListener listener;
    final FileManagerEntity entity;

    LocalFileDeleteConfirmListener(CloudFileActionClickListener listener, FileManagerEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    public void onPositive() {
        QfileBaseCloudFileTabView.getLocalDeleteConfirmHolder(listener.tabView)
                .getManager().start(entity.nSessionId);
    }

    public void onNegative() {
    }
}
