package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.NewPhotoPreview;

import java.util.List;

/**
 * 用于后台加载图片列表。
 */
public class ImageListLoadTask extends AsyncTask<List<ImagePreviewActivity.ImageInfo>, ImagePreviewActivity.ImageInfo, Boolean> {
    final NewPhotoPreview preview;
    /**
     * This list is handed to both adapters at the end and sets the final currentIndex.
     */
    final List imageList;

    public ImageListLoadTask(NewPhotoPreview preview, List imageList) {
        this.preview = preview;
        this.imageList = imageList;
    }

    @Override
    protected Boolean doInBackground(List<ImagePreviewActivity.ImageInfo>[] params) {
        List<ImagePreviewActivity.ImageInfo> images = params[0];
        if (images != null) {
            int imageCount = images.size();
            // A single image is processed without publishProgress, so the adapters only see it
            // when onPostExecute sets the whole list. Longer lists publish each image as soon as
            // it is processed.
            if (imageCount == 1) {
                // currentIndex is written from the background thread before each processImage
                // call.
                preview.currentIndex = 0;
                ImagePreviewActivity.ImageInfo imageInfo = images.get(0);
                preview.processImage(imageInfo);
            } else if (imageCount > 1) {
                for (int i = 0; i < images.size(); i++) {
                    preview.currentIndex = i;
                    ImagePreviewActivity.ImageInfo imageInfo = images.get(i);
                    preview.processImage(imageInfo);
                    publishProgress(imageInfo);
                }
            }
        }
        // The result is always false, and onPostExecute does not read it.
        return false;
    }

    @Override
    protected void onPreExecute() {
        preview.loading = true;
        if (preview.galleryAdapter != null) {
            preview.galleryAdapter.clear();
        }
        /* 刷新视图 */
        if (NewPhotoPreview._access$300(preview) != null) {
            NewPhotoPreview._access$300(preview).clear();
        }
        preview.showProgress(2131495367);
    }

    @Override
    protected void onProgressUpdate(ImagePreviewActivity.ImageInfo[] values) {
        if (preview.galleryAdapter != null) {
            preview.galleryAdapter.addImage(values[0]);
        }
        /* 刷新视图 */
        if (NewPhotoPreview._access$300(preview) != null) {
            NewPhotoPreview._access$300(preview).addImage(values[0]);
        }
        // The title is refreshed after each published image so that it follows the growing list.
        preview.updateTitle();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        preview.hideProgress();
        // An imageList of 3 items gives currentIndex 2; an empty list gives -1.
        preview.currentIndex = imageList.size() - 1;
        /* 刷新视图 */
        if (NewPhotoPreview._access$300(preview) != null) {
            NewPhotoPreview._access$300(preview).setImages(imageList);
        }
        if (preview.galleryAdapter != null) {
            preview.galleryAdapter.setImages(imageList);
        }
        preview.updateTitle();
        preview.loading = false;
    }
}
