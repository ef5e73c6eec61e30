/*
 * Turns the results of a picture save, posted as messages, into toasts on a BasePictureViewer. On
 * success the saved path is appended to the viewer's saved-to text, and when that file exists a
 * media scan broadcast is sent for it. Failure and missing-storage codes show fixed messages, and
 * other codes do nothing.
 */
package unnamed;

import com.syteria.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.syteria.preview.BasePictureViewer;
import com.tencent.utils.ToastUtil;

import java.io.File;

public class ViewerSaveResultHandler extends Handler {
    final BasePictureViewer viewer;

    public ViewerSaveResultHandler(BasePictureViewer basePictureViewer) {
        viewer = basePictureViewer;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                ToastUtil.showToast(R.string.qz_picture_viewer_save_failed);
                return;
            case 2:
                String fileName = viewer.getString(R.string.qz_picture_viewer_saved_to);
                // If obj is missing or not a String, the toast shows only the saved-to text and no
                // broadcast is sent.
                if (message.obj != null && (message.obj instanceof String)) {
                    fileName = fileName + ((String) message.obj);
                    File file = new File((String) message.obj);
                    // let the media scanner pick up the saved picture
                    if (file.exists()) {
                        viewer.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                    }
                }
                ToastUtil.showToast(fileName);
                return;
            case 3:
                ToastUtil.showToast(R.string.qz_picture_viewer_no_sdcard);
                return;
            default:
                return;
        }
    }
}
