/*
 * Saves the crop in the background and hands the result to the photo send flow. doInBackground
 * first checks free external storage blocks, then asks the activity's crop view for the cropped
 * bitmap and passes it to PhotoCropActivity._access$000, whose returned string becomes the task
 * result. The strings "sdcardfull" and "oom" are error markers carried in that same result.
 * onPostExecute, on the UI thread, maps each marker to a toast and treats any other string as one
 * path to send.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.mobileqq.activity.photo.PhotoCropActivity;
import com.tencent.mobileqq.activity.photo.PhotoUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class PhotoCropSaveTask extends AsyncTask<Void, Void, String> {
    final PhotoCropActivity activity;

    public PhotoCropSaveTask(PhotoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... voids) {
        boolean storageFull = false;
        StatFs fs = new StatFs( Environment.getExternalStorageDirectory().getAbsolutePath());
        long blocks = fs.getAvailableBlocks();
        // One available block or fewer counts as full. For example, getAvailableBlocks() returning
        // 1 yields "sdcardfull" without any cropping.
        if (blocks <= 1) {
            storageFull = true;
        }

        if (storageFull) {
            return "sdcardfull";
        } else {
            Bitmap bitmap = null;
            try {
                bitmap = activity.cropView.getCroppedBitmap();
            } catch (OutOfMemoryError error) {
                if (QLog.isColorLevel())
                    QLog.e("PhotoCropActivity", 2, error.getMessage());
                // Returning here means _access$000 is never called after the crop fails with an
                // out-of-memory error.
                return "oom";
            }

            return PhotoCropActivity._access$000(activity, bitmap);
        }
    }

    @Override
    protected void onPostExecute(String s) {
        if ("oom".equals(s)) {
            QQToast.makeText(activity, R.string.lite_share_text, 0).show();
        } else if ("sdcardfull".equals(s)) {
            QQToast.makeText(activity, R.string.lite_send, 0).show();
        } else {
            // Any result other than the two markers is wrapped as a one-element list and sent with
            // index 0 and the original flag false.
            ArrayList list = new ArrayList();
            list.add(s);
            PhotoUtils.sendPhoto(activity, activity.getIntent(), list, 0, false);
        }
    }
}
