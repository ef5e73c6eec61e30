package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.NewPhotoPreview;

public class PhotoPreviewDialogListener implements DialogInterface.OnClickListener {
    final NewPhotoPreview preview;

    public PhotoPreviewDialogListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    /**
     * Runs the same preview action whichever dialog button was pressed; which is ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        NewPhotoPreview._access$200(preview);
    }
}
