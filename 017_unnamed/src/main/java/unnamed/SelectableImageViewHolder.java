/*
 * Row tag that caches the selectable image view for reuse.
 */
package unnamed;

import com.tencent.mobileqq.widget.PhotoViewSelectedImageView;

public class SelectableImageViewHolder
{
  PhotoViewSelectedImageView imageView;
  
  SelectableImageViewHolder() {}
}
