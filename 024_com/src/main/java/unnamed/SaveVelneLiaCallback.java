/*
 * A flow-confirm callback for a cloud file with no stored entity. On confirm it builds a new
 * entity from the file, starts its download, saves it to the data center and hands it to the tab
 * view. Cancelling does nothing.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;

class SaveVelneLiaCallback implements FlowConfirmCallback {
    final VelneLiaFileInfo velneLiaFile;
    final FileOpenClickListener listener;

    SaveVelneLiaCallback(FileOpenClickListener this$0, VelneLiaFileInfo velneLiaFileInfo) {
        listener = this$0;
        velneLiaFile = velneLiaFileInfo;
    }

    @Override
    public void onConfirm() {
        FileManagerEntity fileManagerEntity = VelneLiaFileHelper.createEntity(velneLiaFile);
        // The download is started before the entity is inserted, and the tab view is told last,
        // once both steps are done.
        listener.tabView.activity.app.getFileEngine().startDownload(fileManagerEntity);
        listener.tabView.activity.app.getFileDataCenter().insert(fileManagerEntity);
        listener.tabView.onDownloadEntityAdded(fileManagerEntity);
    }

    @Override
    public void onCancel() {
    }
}
