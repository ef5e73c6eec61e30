package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.NewPhotoPreview;

public class CancelLoadingListener implements DialogInterface.OnClickListener {
    final NewPhotoPreview preview;

    public CancelLoadingListener(NewPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancels the dialog and clears loading; no running task is stopped here.
        dialog.cancel();
        preview.loading = false;
    }
}
