/*
 * Shows a loaded profile thumbnail in an ImageView: bitmap drawables get the adapter's target
 * density and the view's holder records the thumbnail path, then the view's minimum size follows
 * bounds computed from the adapter's maximum width and height before the drawable is set.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.adapter.FriendProfileImageAdapter;
import com.tencent.mobileqq.util.ImageLoader;
import com.tencent.mobileqq.utils.ImageUtil;

public class ProfileImageLoader implements ImageLoader
{
  final FriendProfileImageAdapter adapter;
  final ImageView imageView;
  final ImagePreviewActivity.BaseImageInfo imageInfo;

  public ProfileImageLoader(FriendProfileImageAdapter adapter, ImageView imageView, ImagePreviewActivity.BaseImageInfo imageInfo)
  {
    this.adapter = adapter;
    this.imageView = imageView;
    this.imageInfo = imageInfo;
  }

  @Override
  public void onImageLoaded(View view, Drawable drawable)
  {
    if ((drawable != null) && ((drawable instanceof BitmapDrawable)))
    {
      BitmapDrawable localBitmapDrawable = (BitmapDrawable)drawable;
      localBitmapDrawable.setTargetDensity(adapter.targetDensity);
      Object localObject = this.imageView.getTag();
      // Only a FriendProfileImageAdapter.Holder tag receives the path, and only for bitmap
      // drawables.
      if ((localObject instanceof FriendProfileImageAdapter.Holder))
      {
        ((FriendProfileImageAdapter.Holder)localObject).loadedPath = this.imageInfo.thumbPath;
      }
    }
    if (drawable != null)
    {
      Rect localRect = ImageUtil.calculateBigImageBounds(drawable, adapter.getMaxImageWidth(), adapter.maxImageHeight);
      // A null bounds result keeps the earlier minimum size.
      if (localRect != null)
      {
        this.imageView.setMinimumWidth(localRect.width());
        this.imageView.setMinimumHeight(localRect.height());
      }
    }
    // Runs for a null drawable too, which clears the image instead of showing a default.
    this.imageView.setImageDrawable(drawable);
  }
}
