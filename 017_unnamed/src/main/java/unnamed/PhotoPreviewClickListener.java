package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.NewPhotoPreview;

public class PhotoPreviewClickListener implements View.OnClickListener {
    final NewPhotoPreview preview;

    public PhotoPreviewClickListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    /**
     * Selects the image that is current at click time.
     */
    @Override
    public void onClick(View view) {
        preview.selectIndex(preview.currentIndex);
    }
}
