package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.image.GifDrawable;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.adapter.FriendProfileImageAdapter;
import com.tencent.mobileqq.util.ImageLoader;
import com.tencent.mobileqq.utils.ImageUtil;

public class ProfileGifImageLoader implements ImageLoader
{
  final FriendProfileImageAdapter adapter;
  final ImagePreviewActivity.BaseImageInfo imageInfo;
  final ImageView imageView;
  final View placeholder;

  public ProfileGifImageLoader(FriendProfileImageAdapter adapter, ImagePreviewActivity.BaseImageInfo imageInfo, ImageView imageView, View placeholder)
  {
    this.adapter = adapter;
    this.imageInfo = imageInfo;
    this.imageView = imageView;
    this.placeholder = placeholder;
  }

  @Override
  public void onImageLoaded(View view, Drawable drawable)
  {
    if ((drawable != null) && ((drawable instanceof BitmapDrawable)))
    {
      BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
      bitmapDrawable.setTargetDensity(adapter.targetDensity);
    }
    else if ((drawable != null) && ((drawable instanceof GifDrawable)))
    {
      GifDrawable gifDrawable = (GifDrawable)drawable;
      gifDrawable.setTargetDensity(adapter.targetDensity);
    }
    Object tag=null;
    // On a cache miss with a non-null drawable, the progress placeholder stays visible.
    if (adapter.loader.getCache().get(this.imageInfo.bigImagePath)!=null)
    {
      tag = this.imageView.getTag();
      if ((tag instanceof FriendProfileImageAdapter.Holder))
      {
        ((FriendProfileImageAdapter.Holder)tag).loadedPath = this.imageInfo.bigImagePath;
      }
      adapter.hideProgress(imageView, placeholder);
    }
    if (drawable != null)
    {
      Rect bounds = ImageUtil.calculateBigImageBounds(drawable, adapter.getMaxImageWidth(), adapter.maxImageHeight);
      // calculateBigImageBounds may return null, and then the minimum size is left unchanged.
      if (bounds != null)
      {
        this.imageView.setMinimumWidth(bounds.width());
        this.imageView.setMinimumHeight(bounds.height());
      }
      this.imageView.setImageDrawable(drawable);
    }
    else
    {
      adapter.hideProgress(imageView, placeholder);
      imageView.setImageDrawable(adapter.defaultDrawable);
    }
  }
}
