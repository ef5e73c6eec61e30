package com.tencent.mobileqq.activity.photopreview;

import android.view.View;


public class SelectAllClickListener implements View.OnClickListener {
    final NewPhotoPreview preview;

    public SelectAllClickListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View arg0) {
        // Removes the image now shown from the selection. No other state is touched.
        preview.removeImageAt(preview.currentIndex);
    }

}
