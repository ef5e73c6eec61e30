package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;

public class PreviewHandler extends Handler {
    final NewPhotoPreview preview;

    public PreviewHandler(NewPhotoPreview preview) {
        super();
        this.preview = preview;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what is used as the x scroll offset. Skipped until both thumbScroll and thumbnailGrid
        // exist.
        if (preview.thumbScroll != null && preview.thumbnailGrid != null) {
            preview.thumbScroll.scrollTo(msg.what, 0);
        }

        if (preview.photoGallery != null && preview.galleryAdapter != null
                && preview.galleryAdapter.getCount() > 0) {
            // Any position up to the last is reselected here; for example, a count of 5 allows currentIndex
            // 0 to 4.
            if (preview.currentIndex < preview.galleryAdapter.getCount()) {
                preview.photoGallery.setSelection(preview.currentIndex, true);
            }
        }
    }

}
