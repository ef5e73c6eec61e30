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
        // msg.what is used as the x scroll offset. Skipped until both progressDialog and gallery
        // exist.
        if (preview.progressDialog != null && preview.gallery != null) {
            preview.progressDialog.scrollTo(msg.what, 0);
        }

        if (preview.rootView != null && NewPhotoPreview.getAlbumThumbAdapter(preview) != null
                && NewPhotoPreview.getAlbumThumbAdapter(preview).getCount() > 0) {
            // The last position is never reselected here; for example, a count of 5 allows density
            // 0 to 3.
            if (preview.density < NewPhotoPreview.getAlbumThumbAdapter(preview).getCount() - 1) {
                preview.rootView.setSelection(preview.density, true);
            }
        }
    }

}
