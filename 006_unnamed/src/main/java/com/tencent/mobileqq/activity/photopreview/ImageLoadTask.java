/*
 * Prepares the images chosen for sending on a background thread and fills the preview's thumbnail
 * and gallery adapters with them. onPreExecute clears both adapters and shows a progress message.
 * doInBackground prepares each image in order and publishes it, so onProgressUpdate adds it to
 * both adapters and redraws the preview as each one finishes. On success, onPostExecute dismisses
 * the progress and hands the whole list to both adapters at once. An empty list returns false, and
 * the success branch is then skipped.
 */
package com.tencent.mobileqq.activity.photopreview;

import android.os.AsyncTask;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载准备发送的图片的AsyncTask
 *
 */
public class ImageLoadTask extends AsyncTask<Void, ImageInfo, Boolean> {
    /**
     * The preview is shared with the UI: its adapters, currentIndex and processing flag are all
     * read and written by this task.
     */
    public ImageLoadTask(NewPhotoPreview preview, List<ImageInfo> imageInfos) {
        super();
        this.preview = preview;
        // The list is copied so later changes to the caller's list do not reach the task; the copy
        // is also what both adapters finally receive.
        this.imageInfos = new ArrayList<ImageInfo>(imageInfos);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The Boolean is never null here, because doInBackground only returns true or false, so
        // unboxing it is fine.
        if (result) {
            preview.dismissProgress();
            // The last image is selected by default; for example, 4 images give currentIndex 3.
            preview.currentIndex = imageInfos.size() - 1; // set default
            if (preview.galleryAdapter != null) {
                // Both adapters are given the same list instance.
                preview.galleryAdapter.setImageInfos(imageInfos);
            }
            if (preview.thumbAdapter != null) {
                preview.thumbAdapter.setImageInfos(imageInfos);
            }
            preview.refreshViews();
            preview.processing = false;
        }
    }

    @Override
    protected void onPreExecute() {
        // processing is reset only on a successful finish; a false result leaves it true.
        preview.processing = true;
        // Old rows are cleared first so the items added in onProgressUpdate do not pile onto a
        // previous load.
        if (preview.thumbAdapter != null) {
            preview.thumbAdapter.clear();
        }
        // 清理旧缓存
        if (preview.galleryAdapter != null) {
            preview.galleryAdapter.clear();
        }

        preview.showProgress(R.string.photo_preparing);
    }

    @Override
    protected void onProgressUpdate(ImageInfo... values) {
        if (preview.thumbAdapter != null) {
            // Each publishProgress call passes exactly one image, so only values[0] is read.
            preview.thumbAdapter.addItem(values[0]);
        }

        if (preview.galleryAdapter != null) {
            preview.galleryAdapter.addItem(values[0]);
        }

        preview.refreshViews();

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (imageInfos != null && !imageInfos.isEmpty()) {
            int totalSize = imageInfos.size();

            /* 处理每一张小图 */
            if (totalSize == 1) {
                // With a single image nothing is published, so the adapters stay empty until
                // onPostExecute sets the full list.
                preview.currentIndex = 0;
                preview.prepareImageInfo(imageInfos.get(0));
            } else if (totalSize > 1) {
                for (int i = 0; i < imageInfos.size(); i++) {
                    // currentIndex follows the image being prepared and is written from the background
                    // thread.
                    preview.currentIndex = i;
                    ImageInfo imageInfo = imageInfos.get(i);

                    preview.prepareImageInfo(imageInfo);

                    // Publishing after prepareImageInfo means the UI thread only ever adds an
                    // image that is already prepared.
                    publishProgress(imageInfo);

                }

            }
            return true;
        } else {

            return false;
        }

    }

    /**
     * The activity this task fills and updates.
     */
    final NewPhotoPreview preview;
    private List<ImageInfo> imageInfos;

}
