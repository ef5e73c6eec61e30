/*
 * Callback for a file dialog. On confirm, it forwards the stored file to the current chat's uin
 * through the app's file manager engine; cancel does nothing.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;

public class FileForwardDialogCallback implements FMDialogUtil.FMDialogInterface {
    final ForwardFileInfo info;
    final ChatActivity activity;

    public FileForwardDialogCallback(final ChatActivity activity, final ForwardFileInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onConfirm() {
        // The file is identified only by its id; the trailing 0 and true are passed to forwardFile
        // unchanged.
        ChatActivity.getApp(this.activity).getFileManagerEngine().forwardFile(this.info.getFileId(), this.activity.uin, 0, true);
    }

    @Override
    public void onCancel() {
    }
}
