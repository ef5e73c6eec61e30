/*
 * Click listener that passes each tap straight to the preview's onSendClicked and keeps no state
 * of its own.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;

public class ConfirmRightListener implements View.OnClickListener {
    final NewPhotoPreview preview;

    public ConfirmRightListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View arg0) {
        preview.onSendClicked();
    }

}
