/*
 * Writes a drawable to a chosen path in the background, adds the saved file to the system album,
 * and toasts the outcome offset by the title bar height. The result string carries the message,
 * and IOException and OutOfMemoryError become the failure message instead of being thrown.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.io.IOException;

public class SavePhotoTask extends AsyncTask<Void, Void, String> {
    final ImagePreviewActivity activity;
    final URLDrawable drawable;
    final String savePath;

    public SavePhotoTask(ImagePreviewActivity activity, URLDrawable drawable, String savePath) {
        this.activity = activity;
        this.drawable = drawable;
        this.savePath = savePath;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result;

        try {
            String path = this.drawable.saveTo(this.savePath);

            // A null path from saveTo counts as a failure, the same as the caught errors.
            if (path != null) {
                ImageUtil.savePhotoToSysAlbum(this.activity, path);

                // On success the message is the success string, a space, and the path actually
                // written.
                result = this.activity.getString(2131494772) + " " + path;
            } else {
                result = this.activity.getString(2131494773);
            }
        } catch (IOException e) {
            result = this.activity.getString(2131494773);
        } catch (OutOfMemoryError e) {
            result = this.activity.getString(2131494773);

            if (QLog.isColorLevel()) {
                QLog.e("ImagePreviewActivity", 2, "savePhoto  OOM ");
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        QQToast.makeText(this.activity, result, Toast.LENGTH_SHORT).show(this.activity.getTitleBarHeight());
    }
}
