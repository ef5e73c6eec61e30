/*
 * Holds a row's URLImageView so PhotoPageAdapter can reuse it without another lookup.
 */
package unnamed;

import com.tencent.image.URLImageView;

public class PhotoViewHolder {
	URLImageView imageView;

	PhotoViewHolder() {}
}
