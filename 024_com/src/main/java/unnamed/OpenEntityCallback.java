/*
 * Flow-check callback that, on confirm, resumes the file manager engine session of the record
 * captured at construction.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

class OpenEntityCallback implements FlowConfirmCallback {
    final FileManagerEntity entity;
    final FileOpenClickListener listener;

    OpenEntityCallback(FileOpenClickListener this$0, FileManagerEntity localFileManagerEntity) {
        listener = this$0;
        entity = localFileManagerEntity;
    }

    @Override
    public void onConfirm() {
        listener.tabView.activity.app.getFileManagerEngine().resume(entity.nSessionId);
    }

    /**
     * Cancelling does nothing, so the session keeps its current state.
     */
    @Override
    public void onCancel() {
    }
}
