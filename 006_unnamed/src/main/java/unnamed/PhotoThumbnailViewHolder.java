/*
 * Caches one thumbnail's selectable image view so ThumbnailAdapter can reuse it.
 */
package unnamed;

import com.tencent.mobileqq.widget.PhotoViewSelectedImageView;

public class PhotoThumbnailViewHolder {
	PhotoViewSelectedImageView imageView;

	PhotoThumbnailViewHolder() {
	}
}
