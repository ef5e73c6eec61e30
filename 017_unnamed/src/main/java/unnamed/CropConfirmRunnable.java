/*
 * PictureCropHandler posts this when it gets message 4098. It releases the MyImageView held
 * through _access$300, then finishes the activity: RESULT_CANCELED when _access$500 gives no path,
 * otherwise RESULT_OK with the path under OutPutCropPhotoPath.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.ui.crop.PictureCropActivity;

class CropConfirmRunnable implements Runnable {

    final PictureCropHandler handler;

    CropConfirmRunnable(PictureCropHandler pictureCropHandler) {
        this.handler = pictureCropHandler;
    }

    @Override
    public void run() {
        String filePath = PictureCropActivity._access$500(handler.activity);
        if (PictureCropActivity._access$300(handler.activity) != null) {
            PictureCropActivity._access$300(handler.activity).release();
            // Clearing the reference after release means a second run finds null and does not
            // release the view again.
            PictureCropActivity._access$302(handler.activity, null);
        }
        QLog.d("PictureCropActivity", "PictureCropActivity onClick crop_confirm picpath=" + filePath);
        // TextUtils.isEmpty treats a null path and an empty path alike, so both give the cancelled
        // result.
        if (TextUtils.isEmpty(filePath)) {
            handler.activity.setResult(0);
            handler.activity.finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("OutPutCropPhotoPath", filePath);
        handler.activity.setResult(-1, intent);
        handler.activity.finish();
    }
}
