/*
 * Saves a previewed image as a custom favorite emoticon off the UI thread and reports the outcome
 * with a toast on the UI thread. doInBackground makes sure the drawable is loaded, writes it to a
 * temporary file, compresses that into the final favorite path, removes the temporary file and
 * hands the path to ImagePreviewActivity.addCustomEmotionResp. Its Integer result goes to
 * onPostExecute: 0 shows the added toast and notifies the listener, 1 the failure toast, 2 the
 * already-exists toast, and any other value shows nothing.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.image.URLDrawable;
import com.tencent.image.Utils;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.emoticonview.FavoriteEmoticonInfo;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

public final class AddFavoriteEmoticonTask extends AsyncTask<Void, Void, Integer> {
    final Context context;
    /**
     * Vertical position passed to every toast's show call.
     */
    final int toastY;
    /**
     * May be null; it is only called after a result of 0.
     */
    final FavoriteEmoticonInfo.FavoriteEmoticonChangedListener listener;
    final ImageInfo info;
    final URLDrawable drawable;

    public AddFavoriteEmoticonTask(Context context, int toastY,
            FavoriteEmoticonInfo.FavoriteEmoticonChangedListener listener, URLDrawable drawable, ImageInfo info) {
        this.context = context;
        this.toastY = toastY;
        this.listener = listener;
        this.drawable = drawable;
        this.info = info;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result.intValue() == 0) {
            QQToast.makeText(this.context.getApplicationContext(), this.context.getString(R.string.image_preview_emotion_added),
                    Toast.LENGTH_SHORT).show(this.toastY);
            if (this.listener != null) {
                this.listener.onFavoriteEmoticonChanged();
            }
        } else if (result.intValue() == 1) {
            QQToast.makeText(this.context.getApplicationContext(), this.context.getString(R.string.image_preview_emotion_failed),
                    Toast.LENGTH_SHORT).show(this.toastY);
        } else if (result.intValue() == 2) {
            QQToast.makeText(this.context.getApplicationContext(), this.context.getString(R.string.image_preview_emotion_exists),
                    Toast.LENGTH_SHORT).show(this.toastY);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Any status other than 1 triggers an immediate download before the drawable is saved.
        if (this.drawable.getStatus() != 1) {
            this.drawable.downloadImediatly();
        }

        // The name joins the favorite folder, the image's uin and a CRC64 of the drawable URL, so
        // the same URL for the same uin always maps to the same file; for uin 10001 this gives the
        // folder followed by 10001, the checksum and ".jpg".
        String path = AppConstants.SDCARD_IMG_FAVORITE + this.info.uin
                + Utils.Crc64String(this.drawable.getURL().toString()) + ".jpg";

        String tempPath = path + ".tmp";

        // A leftover temp file from an earlier run is removed so saveTo starts from an empty file.
        File f = new File(tempPath);
        if (f.exists()) {
            f.delete();
        }

        if (!f.exists()) {
            try {
                ImageUtil.createNewFile(tempPath);

                String drawablePath = this.drawable.saveTo(tempPath);
                // A null path is turned into an exception so the catch below maps it to result 1.
                if (drawablePath == null) {
                    throw new Exception("save file fail");
                }

                boolean compressed = ImageUtil.compressPicCustomFace(this.context, tempPath, path, this.info, 1);

                // On a false return the temp file is left in place.
                if (!compressed) {
                    return Integer.valueOf(1);
                }

                File compressedF = new File(path);
                File saveF = new File(tempPath);

                // The temp file is deleted only once the compressed file is confirmed on disk.
                if (compressedF.exists()) {
                    saveF.delete();
                } else {
                    throw new Exception("compressPic file fail");
                }
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.e("ImagePreviewActivity", 2, "", e);
                }
                return Integer.valueOf(1);
            }
        }

        return ImagePreviewActivity.addCustomEmotionResp(this.context, path);
    }

}
