/*
 * A flow-confirm callback that resumes a stored file entity's transfer session once the user
 * confirms. FileOpenClickListener uses it for state 3, and cancelling does nothing.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

class EntityRetryCallback implements FlowConfirmCallback {
    final FileManagerEntity entity;
    final FileOpenClickListener listener;

    EntityRetryCallback(FileOpenClickListener this$0, FileManagerEntity fileManagerEntity2) {
        listener = this$0;
        entity = fileManagerEntity2;
    }

    @Override
    public void onConfirm() {
        // The session id is read from the entity at confirm time.
        listener.tabView.activity.app.getFileEngine().resume(entity.nSessionId);
    }

    @Override
    public void onCancel() {
    }

}
