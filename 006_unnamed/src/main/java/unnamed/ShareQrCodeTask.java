/*
 * Writes the previewed drawable to a fixed "qztmp.jpg" file in the image save folder and, when
 * that succeeds, starts the QR-code publish intent with the file path and a title. All of the
 * work, including startActivity, runs in doInBackground; onPostExecute does nothing.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.os.AsyncTask;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

public class ShareQrCodeTask extends AsyncTask<Void, Void, Void> {
    final ImagePreviewActivity activity;
    final URLDrawable drawable;

    public ShareQrCodeTask(ImagePreviewActivity activity, URLDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File dirs = new File(AppConstants.SDCARD_IMG_SAVE);
        String newPath = AppConstants.SDCARD_IMG_SAVE + "qztmp.jpg";

        try {
            // The file is created only when the save folder itself is missing.
            if (!dirs.exists()) {
                ImageUtil.createNewFile(newPath);
            }

            String path = this.drawable.saveTo(newPath);

            // A null path from saveTo silently skips the share.
            if (path != null) {
                Intent intent = new Intent("com.tencent.intent.QZONE_PUBLISH_QR_CODE");
                intent.putExtra("key_file_path", path);
                intent.putExtra("key_title", this.activity.getString(R.string.analysis_legend_net_again));

                this.activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure is logged only at color level; no message reaches the user.
            if (QLog.isColorLevel()) {
                QLog.e("ImagePreviewActivity", 2, "", e);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    }

}
