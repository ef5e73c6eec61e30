/*
 * Shows a preview image once its URLDrawable loads, and falls back to the activity's default
 * drawable when loading fails or is cancelled.
 */
package unnamed;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWPicPreviewActivity;
import com.tencent.mobileqq.widget.QQToast;

public class PicLoadListener implements URLDrawable.URLDrawableListener {
    final TroopHWPicPreviewActivity activity;

    public PicLoadListener(TroopHWPicPreviewActivity activity) {
        this.activity = activity;
    }

    public void onLoadSuccessed(URLDrawable drawable) {
        // Clearing first makes ImageView apply the drawable even when the same instance is already
        // set, since setImageDrawable ignores an unchanged drawable.
        TroopHWPicPreviewActivity.getImageView(activity).setImageDrawable(null);
        TroopHWPicPreviewActivity.getImageView(activity).setImageDrawable(drawable);
    }

    public void onLoadProgressed(URLDrawable drawable, int progress) {

    }

    public void onLoadFialed(URLDrawable drawable, Throwable throwable) {
        // Only an out-of-memory failure shows a toast, but every failure gets the default
        // drawable.
        if (throwable instanceof OutOfMemoryError) {
            QQToast.makeText(activity, activity.getString(R.string.qb_troop_homework_err_pic_oom), 1).show();
        }
        TroopHWPicPreviewActivity.getImageView(activity).setImageDrawable(TroopHWPicPreviewActivity.getDefaultDrawable(activity));
    }

    public void onLoadCanceled(URLDrawable drawable) {
        TroopHWPicPreviewActivity.getImageView(activity).setImageDrawable(TroopHWPicPreviewActivity.getDefaultDrawable(activity));
    }
}
