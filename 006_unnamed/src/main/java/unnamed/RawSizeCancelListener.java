package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;

public class RawSizeCancelListener implements DialogInterface.OnClickListener {
    final NewPhotoPreview preview;

    public RawSizeCancelListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Cancelling only closes the dialog and sets processing back to false. No photo is sent.
        arg0.cancel();
        preview.processing = false;
    }
}
