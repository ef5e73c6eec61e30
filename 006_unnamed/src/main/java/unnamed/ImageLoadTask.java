package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载准备发送的图片的AsyncTask
 *
 */
public class ImageLoadTask extends AsyncTask<Void, ImageInfo, Boolean> {
    /**
     * The list is copied, so the caller's later changes do not affect loading.
     */
    public ImageLoadTask(NewPhotoPreview preview, List<ImageInfo> imageInfos) {
        super();
        this.preview = preview;
        this.imageInfos = new ArrayList<ImageInfo>(imageInfos);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            preview.isAlbumMode();
            // The last image is selected by default; for example, 4 images give density 3.
            preview.density = imageInfos.size() - 1; // set default
            if (NewPhotoPreview.getAlbumThumbAdapter(preview) != null) {
                // Both adapters get this task's own copy, which replaces the lists filled during
                // progress.
                NewPhotoPreview.getAlbumThumbAdapter(preview).setImageInfos(imageInfos);
            }
            if (preview.confirmButton != null) {
                preview.confirmButton.setImageInfos(imageInfos);
            }
            preview.refreshViews();
            preview.thumbScroll = false;
        }
    }

    @Override
    protected void onPreExecute() {
        // thumbScroll is reset only on a successful finish; a false result leaves it true.
        preview.thumbScroll = true;
        if (preview.confirmButton != null) {
            // Old items are cleared first because each loaded image is added again in
            // onProgressUpdate.
            preview.confirmButton.clear();
        }
        // 清理旧缓存
        if (NewPhotoPreview.getAlbumThumbAdapter(preview) != null) {
            NewPhotoPreview.getAlbumThumbAdapter(preview).clear();
        }

        preview.showProgress(R.string.photo_preparing);
    }

    @Override
    protected void onProgressUpdate(ImageInfo... values) {
        if (preview.confirmButton != null) {
            preview.confirmButton.addItem(values[0]);
        }

        if (NewPhotoPreview.getAlbumThumbAdapter(preview) != null) {
            NewPhotoPreview.getAlbumThumbAdapter(preview).addItem(values[0]);
        }

        preview.refreshViews();

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A null or empty list returns false, so onPostExecute changes nothing.
        if (imageInfos != null && !imageInfos.isEmpty()) {
            int totalSize = imageInfos.size();

            /* 处理每一张小图 */
            if (totalSize == 1) {
                // A single image is not published, so it reaches the adapters only in
                // onPostExecute.
                preview.density = 0;
                preview.prepareImageInfo(imageInfos.get(0));
            } else if (totalSize > 1) {
                for (int i = 0; i < imageInfos.size(); i++) {
                    // density follows the image being prepared and is written from the background
                    // thread.
                    preview.density = i;
                    ImageInfo imageInfo = imageInfos.get(i);

                    preview.prepareImageInfo(imageInfo);

                    publishProgress(imageInfo);

                }

            }
            return true;
        } else {

            return false;
        }

    }

    final NewPhotoPreview preview;
    private List<ImageInfo> imageInfos;

}
