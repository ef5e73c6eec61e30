/*
 * Loads the preview's photo list off the UI thread, then on the UI thread either fills the gallery
 * adapter with the current photo or shows a toast and closes the activity when nothing was loaded.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.photo.ImageInfo;

public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
    final ImagePreviewActivity activity;
    final ImageInfo info;

    public LoadImagesTask(ImagePreviewActivity activity, ImageInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.activity.photoList.load(this.activity, this.activity._access$400(this.activity), this.info);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The early return keeps the adapter and gallery from being touched with no current photo.
        if (this.activity.photoList.getCurrent() == null || this.activity.photoList.getCount() == 0) {
            Toast.makeText(this.activity, 2131495705, Toast.LENGTH_SHORT).show();

            this.activity.finish();
            return;
        }

        this.activity.adapter.setData(this.activity.photoList.getCurrent());
        this.activity.adapter.notifyDataSetChanged();

        if (this.activity.gallery != null) {
            // The gallery is optional; when absent only the adapter is updated.
            this.activity.gallery.setSelection(this.activity.photoList.getCurrentIndex());
        }

        // Posting defers the selection update until after this callback returns.
        this.activity.handler.post(new UpdateSelectionRunnable(this));
    }
}
