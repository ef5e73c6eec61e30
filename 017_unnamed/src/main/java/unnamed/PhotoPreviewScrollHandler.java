/*
 * Handles messages by scrolling the preview's scroll view sideways to the offset carried in
 * msg.what. It then selects the current index in the thumbnail gallery so the two stay in step.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.NewPhotoPreview;

public class PhotoPreviewScrollHandler extends Handler {
    final NewPhotoPreview preview;

    public PhotoPreviewScrollHandler(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void handleMessage(Message msg) {
        /* msg.what 为横向滚动位置，同时同步缩略图的选中项 */
        if (preview.scrollView != null && preview.gallerySpinner != null) {
            preview.scrollView.scrollTo(msg.what, 0);
        }
        // The thumbnail follows whenever the index is within the item range, including the last
        // item.
        if (preview.thumbGallery != null && NewPhotoPreview._access$300(preview) != null
                && NewPhotoPreview._access$300(preview).getCount() > 0
                && preview.currentIndex < NewPhotoPreview._access$300(preview).getCount()) {
            // Any index at or past the count is skipped; for example, index 4 with 4 items gives
            // no selection.
            preview.thumbGallery.setSelection(preview.currentIndex, true);
        }
    }
}
