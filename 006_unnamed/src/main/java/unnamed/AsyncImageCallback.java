/*
 * Image-load listener that acts once an AsyncImageView finishes loading. It stretches the image to
 * fill the view. If a size pair was stored through setImageSize, it also sizes the view from that
 * pair, with margins scaled by the adapter's density. Until a size is stored, loading only changes
 * the scale type, and other image types are ignored.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.detail.adapter.FeedDetailRichContentAdapter;
import com.syteria.detail.component.FeedDetailContent;
import com.syteria.util.Pair;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

public class AsyncImageCallback implements AsyncImageable$AsyncImageListener
{
  /**
   * Width is in first and height in second, in pixels. Null means the view is not resized.
   */
  private Pair<Integer, Integer> imageSize;
  final FeedDetailRichContentAdapter adapter;

  public AsyncImageCallback(FeedDetailRichContentAdapter contentAdapter)
  {
    this.adapter = contentAdapter;
  }

  /**
   * Static setter that stores the pair on the given callback and returns the same pair, so a
   * caller can use it inside an expression.
   */
  public static Pair setImageSize(AsyncImageCallback callback, Pair size)
  {
    callback.imageSize = size;
    return size;
  }

  @Override
  public void onImageStarted(AsyncImageable image)
  {
  }

  @Override
  public void onImageProgress(AsyncImageable image, float progress)
  {
  }

  @Override
  public void onImageLoaded(AsyncImageable image)
  {
    if ((image != null) && ((image instanceof AsyncImageView)))
    {
      AsyncImageView imageView = (AsyncImageView)image;
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      if (this.imageSize != null)
      {
        // -2 is LayoutParams.WRAP_CONTENT, the starting value for both sides before the stored
        // size replaces them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        // a zero dimension falls back to wrap_content
        params.width = ((Integer)this.imageSize.first).intValue() == 0 ? -2 : ((Integer)this.imageSize.first).intValue();
        params.height = ((Integer)this.imageSize.second).intValue() != 0 ? ((Integer)this.imageSize.second).intValue() : -2;
        // The bottom margin is 8dp rounded to the nearest pixel. At density 2.0, 8 × 2.0 + 0.5 =
        // 16.5, which the cast truncates to 16.
        params.bottomMargin = ((int)(8.0F * this.adapter.density + 0.5F));
        params.leftMargin = 0;
        params.rightMargin = FeedDetailContent.smallImageRightMargin;
        imageView.setLayoutParams(params);
        // When either side is unknown, the view keeps the image's aspect ratio and its width is
        // capped at the screen width.
        if ((((Integer)this.imageSize.first).intValue() == 0) || (((Integer)this.imageSize.second).intValue() == 0))
        {
          imageView.setAdjustViewBounds(true);
          imageView.setMaxWidth(this.adapter.getScreenWidth());
        }
      }
    }
  }

  @Override
  public void onImageFailed(AsyncImageable image)
  {
  }
}
