/*
 * Fires once, after the delay set by CompressPhotoThread, and starts a new compression thread for
 * the same preview and path with retryCount one higher.
 */
package unnamed;

import java.util.TimerTask;

class RetryTimerTask extends TimerTask {
    /* compress thread to retry */
    final CompressPhotoThread compressThread;

    RetryTimerTask(CompressPhotoThread compressThread) {
        this.compressThread = compressThread;
    }

    @Override
    public void run() {
        new CompressPhotoThread(
            this.compressThread.photoPreview,
            this.compressThread.picPath,
            this.compressThread.retryCount + 1).start();
    }
}
