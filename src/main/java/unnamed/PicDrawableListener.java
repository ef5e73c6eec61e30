package unnamed;

import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWPicItemView;

/**
 * Watches the thumbnail of a homework picture item: once it has loaded, the grey placeholder
 * behind it is dropped; a failed or cancelled load keeps the placeholder showing.
 */
public class PicDrawableListener implements URLDrawable.URLDrawableListener {
    final HWPicItemView itemView;

    public PicDrawableListener(HWPicItemView itemView) {
        this.itemView = itemView;
    }

    public void onLoadSuccessed(URLDrawable drawable) {
        ImageView imageView = HWPicItemView.getImageView(itemView);
        if (imageView != null) {
            imageView.setBackgroundDrawable(null);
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
