/*
 * Confirmation callback for a large send on 2G/3G in the file viewer. Confirming shows the sending
 * toast and calls sendLocalFile with the path and the current account, the same call as the direct
 * path in FileViewerActionListener.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

class FileViewerDialogCallback implements FMDialogUtil.FMDialogInterface {
    final FileViewerActionListener owner;

    FileViewerDialogCallback(FileViewerActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        FMToastUtil.toastSuc(FileManagerUtil.cutLongName(FileViewerActivity.getFileEntity(this.owner.activity).fileName) + this.owner.activity.getString(2131493109));
        FileViewerActivity.getDialogFileTransfer(this.owner.activity).getEngine().sendLocalFile(FileViewerActivity.getFileEntity(this.owner.activity).strFilePath, FileViewerActivity.getDialogAccountInterface(this.owner.activity).getAccount(), 0, false);
    }

    /**
     * Cancelling sends nothing and has no other effect.
     */
    @Override
    public void onCancel() {
    }
}
