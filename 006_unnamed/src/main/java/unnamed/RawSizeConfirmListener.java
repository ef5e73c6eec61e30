/*
 * Confirm button of the raw-size dialog. It sets the image's sizeMode to 2, logs the file path
 * when color-level logging is on, and then sends all photos.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.qphone.base.util.QLog;

public class RawSizeConfirmListener implements DialogInterface.OnClickListener {
    final NewPhotoPreview preview;
    final ImageInfo imageInfo;

    public RawSizeConfirmListener(NewPhotoPreview preview, ImageInfo imageInfo) {
        super();
        this.preview = preview;
        this.imageInfo = imageInfo;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The mode is set before sendAllPhotos so that sending sees the image's updated sizeMode.
        imageInfo.sizeMode = 2;

        // The log line is built only when color-level logging is on, so the string concatenation
        // is skipped otherwise.
        if (QLog.isColorLevel()) {
            QLog.d("raw_photo_4_test", 2, "start:sendRawPhoto,filePath:"
                    + imageInfo.filePath);
        }

        preview.sendAllPhotos();
    }

}
