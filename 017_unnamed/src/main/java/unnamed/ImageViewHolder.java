/*
 * Per-row cache of the image view, stored as the row's tag.
 */
package unnamed;

import com.tencent.image.URLImageView;

public class ImageViewHolder
{
  URLImageView imageView;
  
  ImageViewHolder() {}
}
