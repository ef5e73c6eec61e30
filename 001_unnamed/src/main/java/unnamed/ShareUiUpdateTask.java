/*
 * Runs on the UI thread after ShareThumbnailThread finishes. Only if the share activity is resumed
 * and not finishing does it dismiss any showing progress dialog and pass the thread's mode, the
 * share data and the prepared title, URL, thumbnail URL and bitmap to updateShareUi.
 */
package unnamed;

import android.graphics.Bitmap;

class ShareUiUpdateTask implements Runnable {
    final ShareThumbnailThread task;
    final String title;
    final String url;
    final String thumbUrl;
    final Bitmap bitmap;
    
    ShareUiUpdateTask(ShareThumbnailThread task, String title, String url, String thumbUrl, Bitmap bitmap) {
        this.task = task;
        this.title = title;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.bitmap = bitmap;
    }

    public void run()
    {
        if ((task.share.activity.isResume()) && (!task.share.activity.isFinishing())) {
            if ((task.share.progressDialog != null) && (task.share.progressDialog.isShowing())) {
                task.share.progressDialog.dismiss();
            }

            task.share.updateShareUi(task.mode, task.share.shareData, title, url, thumbUrl, bitmap);
        }
    }
}
