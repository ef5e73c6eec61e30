/*
 * Dialog callback for the size warning raised by PhotoListConfirmClickListener. Confirming sends
 * the activity's selected paths with its isOriginal flag through PhotoUtils.sendPhoto; cancelling
 * does nothing, so no photos are sent.
 */
package unnamed;

import com.tencent.mobileqq.activity.photo.PhotoUtils;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;

class FileSizeDialogCallback implements FMDialogUtil.FMDialogInterface {
    final PhotoListConfirmClickListener listener;

    FileSizeDialogCallback(PhotoListConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        PhotoUtils.sendPhoto(listener.activity, listener.activity.getIntent(), listener.activity.selectedPaths, 0, listener.activity.isOriginal);
    }

    @Override
    public void onCancel() {
    }
}
