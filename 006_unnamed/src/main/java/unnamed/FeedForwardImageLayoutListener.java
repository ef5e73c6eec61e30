/*
 * Resizes a FeedForward's image grid and its item once a picture has finished loading. Only
 * onImageLoaded acts, and only for a FeedImageView that already holds a drawable; the start,
 * progress and failure events do nothing. The drawable's size, capped to the screen width minus
 * the forward's paddings, sets the item size, the grid height and the column width. The same item
 * params object then goes to the forward's adapter.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.syteria.view.FeedImageView;
import com.syteria.view.FeedImageView$ImageType;
import com.syteria.view.component.feed.BaseFeedContent;
import com.syteria.view.component.feed.FeedForward;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

public class FeedForwardImageLayoutListener
  implements AsyncImageable$AsyncImageListener
{
  final FeedForward forward;

  public FeedForwardImageLayoutListener(FeedForward forward)
  {
    this.forward = forward;
  }

  public void onImageStarted(AsyncImageable imageable)
  {
  }

  public void onImageProgress(AsyncImageable imageable, float fraction)
  {
  }

  public void onImageLoaded(AsyncImageable imageable)
  {
    if ((imageable instanceof FeedImageView))
    {
      FeedImageView imageView = (FeedImageView)imageable;
      Drawable drawable = imageView.getDrawable();
      if (drawable != null)
      {
        // Called before any sizing is read, with the loaded view.
        BaseFeedContent.checkIsGoldenCudgel((FeedImageView)imageable);
        // Example: a 900 px wide drawable on a 720 px screen with 20 px paddings on each side
        // gives min(900, 680) = 680. The height is not scaled down with it.
        int columnWidth = Math.min(drawable.getIntrinsicWidth(), BaseFeedContent.screenWidth - this.forward.leftPadding - this.forward.rightPadding);
        int height = drawable.getIntrinsicHeight();
        int width;
        if ((imageView.getImageType() == FeedImageView$ImageType.IMAGE_CHANGTU) || (imageView.getImageType() == FeedImageView$ImageType.IMAGE_GIF))
        {
          // make room for the image type icon
          Bitmap iconBitmap = imageView.getIconBitmap();
          // These fixed floors apply only when there is no icon bitmap. With an icon, each floor
          // is the icon's size plus 5. A 30x18 icon gives minimums of 35 by 23, so an image 20 px
          // tall is raised to 23.
          int minWidth = 41;
          int minHeight = 23;
          if (iconBitmap != null)
          {
            minWidth = iconBitmap.getWidth() + 5;
            minHeight = iconBitmap.getHeight() + 5;
          }
          // The item width is raised, and the grid column follows it.
          width = Math.max(columnWidth, minWidth);
          height = Math.max(height, minHeight);
          imageView.setScaleType(ImageView.ScaleType.FIT_START);
        }
        else
        {
          imageView.setScaleType(ImageView.ScaleType.CENTER);
          width = columnWidth;
        }
        // Both casts assume their parents: margin params for the grid and an AbsListView for the
        // image. Any other parent throws ClassCastException.
        ViewGroup.MarginLayoutParams gridParams = (ViewGroup.MarginLayoutParams)this.forward.imageGrid.getLayoutParams();
        gridParams.height = height;
        AbsListView.LayoutParams itemParams = (AbsListView.LayoutParams)imageView.getLayoutParams();
        itemParams.width = width;
        itemParams.height = height;
        this.forward.imageGrid.setLayoutParams(gridParams);
        this.forward.imageGrid.setColumnWidth(width);
        imageView.setLayoutParams(itemParams);
        // The adapter receives the same params object that was just set on this view, not a copy.
        this.forward.imagesAdapter.setItemLayoutParams(itemParams);
        imageView.setBackgroundDrawable(null);
      }
    }
  }

  public void onImageFailed(AsyncImageable imageable)
  {
  }
}
