package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.mobileqq.activity.NewPhotoPreview;
import com.tencent.qphone.base.util.QLog;

public class PortraitDecodeTask extends AsyncTask<String, Void, Bitmap> {
    final NewPhotoPreview preview;

    public PortraitDecodeTask(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    protected Bitmap doInBackground(String[] params) {
        Bitmap bitmap = null;
        try {
            // decodeFile returns null for a missing or unreadable file, and an out-of-memory error
            // is caught and logged. Both cases reach onPostExecute as null and produce the toast.
            bitmap = BitmapFactory.decodeFile(params[0]);
        } catch (OutOfMemoryError e) {
            QLog.e(NewPhotoPreview.TAG, "handlePortrait oom");
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result == null) {
            Toast.makeText(preview, preview.getResources().getString(2131495357), 0).show();
        } else {
            preview.portraitView.setImageBitmap(result);
        }
    }
}
