/*
 * Turns the results of a picture forwarding step, posted as messages, into user feedback on a
 * BasePictureViewer.
 */
package unnamed;

import com.syteria.R;
import android.os.Handler;
import android.os.Message;

import com.syteria.preview.BasePictureViewer;
import com.tencent.utils.ToastUtil;

public class ViewerSaveMessageHandler extends Handler {
    final BasePictureViewer viewer;

    public ViewerSaveMessageHandler(BasePictureViewer basePictureViewer) {
        viewer = basePictureViewer;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Code 1 shows a failure toast and code 3 shows a missing-storage toast; any other
            // unlisted code is ignored.
            case 1:
                ToastUtil.showToast(R.string.qz_picture_viewer_forward_failed);
                return;
            case 2:
                // Code 2 forwards only when obj is a String; otherwise nothing happens.
                if (message.obj != null && (message.obj instanceof String)) {
                    viewer.forwardToQQ((String) message.obj);
                    return;
                }
                return;
            case 3:
                ToastUtil.showToast(R.string.qz_picture_viewer_no_sdcard_forward);
                return;
            default:
                return;
        }
    }
}
