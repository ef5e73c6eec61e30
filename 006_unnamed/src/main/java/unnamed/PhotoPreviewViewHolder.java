/*
 * Caches one gallery page's image view so PreviewPagerAdapter can refill a recycled page.
 */
package unnamed;

import com.tencent.image.URLImageView;

public class PhotoPreviewViewHolder {
	URLImageView imageView;

	PhotoPreviewViewHolder() {
	}
}
