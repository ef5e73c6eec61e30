/*
 * Compresses the picture at picPath into a send copy on its own thread, then points the preview at
 * the result and queues a load of it. On failure it retries through RetryTimerTask, which after
 * 350 ms starts a new thread with retryCount one higher. Starting from 0, this allows four
 * attempts before handler message 1 is sent.
 */
package unnamed;

import android.net.Uri;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.utils.ImageUtil;

import java.util.Timer;

public class CompressPhotoThread extends Thread {

    final PhotoPreview photoPreview;

    String picPath;
    int retryCount;

    public CompressPhotoThread(PhotoPreview photoPreview, String picPath, int retryCount) {
        super();
        this.photoPreview = photoPreview;
        this.picPath = picPath;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        // A null or empty path ends the thread without retrying or notifying anyone.
        if ((this.picPath != null) && (!"".equals(this.picPath))) {
            String destPath = ImageUtil.getToSendPicPath(this.photoPreview, Uri.parse(this.picPath));
            this.photoPreview.filePath = ImageUtil.compressPicToSend(this.photoPreview, this.picPath, destPath, 960, 70);
            if ((this.photoPreview.filePath != null) && (!"".equals(this.photoPreview.filePath))) {
                this.photoPreview.uri = Uri.parse(this.photoPreview.filePath);
                this.photoPreview.currentStatus = -1;
                this.photoPreview.es.execute(new PhotoLoadTask2(this.photoPreview, this.photoPreview.filePath, 0));

                this.photoPreview.rotation = 0;
            } else {
                // compression failed: retry a few times, then notify the handler
                System.gc();
                if (this.retryCount > 2) {
                    this.photoPreview.handler.sendEmptyMessage(1);
                } else {
                    // The Timer runs on a daemon thread, and each retry creates its own Timer.
                    new Timer(true).schedule(new RetryTimerTask(this), 350L);
                }
            }
        }
    }
}
