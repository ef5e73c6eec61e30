package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.NewPhotoPreview;

public class PhotoPreviewActionListener implements View.OnClickListener {
    final NewPhotoPreview preview;

    public PhotoPreviewActionListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        NewPhotoPreview._access$200(preview);
    }
}
