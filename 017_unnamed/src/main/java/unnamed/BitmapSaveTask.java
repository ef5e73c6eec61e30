package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.NewPhotoPreview;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaveTask extends AsyncTask<Bitmap, Void, Boolean> {
    final NewPhotoPreview preview;
    final ImagePreviewActivity.ImageInfo info;

    public BitmapSaveTask(NewPhotoPreview preview, ImagePreviewActivity.ImageInfo info) {
        this.preview = preview;
        this.info = info;
    }

    @Override
    protected Boolean doInBackground(Bitmap[] params) {
        // result stays false unless compress returns true, so a null bitmap or any caught error
        // reports failure.
        boolean result = false;
        FileOutputStream fos = null;
        try {
            File target = new File(info.filePath);
            // The parent directory is created before the file, and mkdir creates only that one
            // level.
            if (!target.exists()) {
                target.getParentFile().mkdir();
                target.createNewFile();
            }
            fos = new FileOutputStream(target);
            if (params[0] != null) {
                // The JPEG is written at quality 90 out of 100.
                result = params[0].compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } else {
                QLog.e(NewPhotoPreview.TAG, "handlePortrait bitmap is null");
            }
        } catch (FileNotFoundException e) {
            QLog.e(NewPhotoPreview.TAG, e.getMessage());
        } catch (OutOfMemoryError e) {
            QLog.e(NewPhotoPreview.TAG, "handlePortrait oom");
        } catch (Exception e) {
            QLog.e(NewPhotoPreview.TAG, e.getMessage());
        } finally {
            // Closing in finally covers both success and caught errors, and a failed close does
            // not change result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        preview.showProgress(2131495373);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        preview.hideProgress();
        if (result) {
            preview.getIntent().putExtra("changed", preview.isChanged());
            preview.getIntent().putExtra("avatar_changed", preview.isAvatarChanged());
            //设置处理结果
            if (preview.isSingleMode()) {
                preview.getIntent().putExtra("avatar_filepath", info.filePath);
                preview.setResult(Activity.RESULT_OK, preview.getIntent());
                preview.finish();
            } else {
                preview.getIntent().putParcelableArrayListExtra("imageInfos", preview.imageInfos);
                preview.refreshImages();
            }

        } else {
            Toast.makeText(preview, preview.getResources().getString(2131495356), 0).show();
            // This is the same shared flag that ImageListLoadTask sets and CancelLoadingListener
            // also clears.
            preview.loading = false;
        }
    }
}
