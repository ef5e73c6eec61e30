/*
 * Dispatches clicks in the image preview. The view returned by _access$000 closes the activity,
 * and the one from _access$100 loads the full-size photo for the gallery's selected item.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.adapter.RawPhotoParameter;

public class ImagePreviewClickListener implements View.OnClickListener {
    final ImagePreviewActivity activity;

    public ImagePreviewClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity._access$000(activity)) {
            activity.finish();
        } else if (v == activity._access$100(activity)) {
            // The loading state is switched on before the load request goes to the adapter.
            activity.setRawLoading(true);
            ImageInfo imageinfo = (ImageInfo) activity.adapter.getItem(activity.gallery.getSelectedItemPosition());
            RawPhotoParameter raw = new RawPhotoParameter(imageinfo);
            activity.adapter.loadRawPhoto(raw);
        }
    }

}
