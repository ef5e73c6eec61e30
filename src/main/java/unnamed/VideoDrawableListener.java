package unnamed;

import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWVideoItemView;

/**
 * Watches the cover picture of a homework video item and shows it once it has loaded.
 */
public class VideoDrawableListener implements URLDrawable.URLDrawableListener {
    final HWVideoItemView itemView;

    public VideoDrawableListener(HWVideoItemView itemView) {
        this.itemView = itemView;
    }

    public void onLoadSuccessed(URLDrawable drawable) {
        ImageView imageView = HWVideoItemView.getVideoImage(itemView);
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setImageDrawable(drawable);
        }
    }

    public void onLoadFialed(URLDrawable drawable, Throwable cause) {
    }

    public void onLoadCanceled(URLDrawable drawable) {
    }

    public void onLoadProgressed(URLDrawable drawable, int progress) {
    }
}
