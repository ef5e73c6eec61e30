package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;

public class SelectAllClickListener implements View.OnClickListener {
    final NewPhotoPreview preview;

    public SelectAllClickListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View arg0) {
        // Passes the current density value to maxFileSize. No other state is touched.
        preview.maxFileSize(preview.density);
    }

}
