package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.detail.adapter.FeedDetailRichContentAdapter;
import com.syteria.detail.component.FeedDetailContent;
import com.syteria.util.Pair;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

/**
 * Resizes the loaded image's view to the size stored by setImageSize. Start, progress and failure
 * callbacks do nothing.
 */
public class AsyncImageCallback implements AsyncImageable$AsyncImageListener
{
  private Pair<Integer, Integer> imageSize;
  final FeedDetailRichContentAdapter adapter;

  public AsyncImageCallback(FeedDetailRichContentAdapter paramFeedDetailRichContentAdapter)
  {
    this.adapter = paramFeedDetailRichContentAdapter;
  }

  /**
   * Static setter for imageSize. It returns the same pair it was given.
   */
  public static Pair setImageSize(AsyncImageCallback paramAsyncImageCallback, Pair paramPair)
  {
    paramAsyncImageCallback.imageSize = paramPair;
    return paramPair;
  }

  @Override
  public void onImageStarted(AsyncImageable paramAsyncImageable)
  {
  }

  @Override
  public void onImageProgress(AsyncImageable paramAsyncImageable, float paramFloat)
  {
  }

  @Override
  public void onImageLoaded(AsyncImageable paramAsyncImageable)
  {
    // Only AsyncImageView instances are resized. A null or any other AsyncImageable is left
    // untouched.
    if ((paramAsyncImageable != null) && ((paramAsyncImageable instanceof AsyncImageView)))
    {
      AsyncImageView localAsyncImageView = (AsyncImageView)paramAsyncImageable;
      localAsyncImageView.setScaleType(ImageView.ScaleType.FIT_XY);
      // With no stored size, FIT_XY is still applied but the layout params stay as they were.
      if (this.imageSize != null)
      {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        // a zero dimension falls back to wrap_content
        localLayoutParams.width = ((Integer)this.imageSize.first).intValue() == 0 ? -2 : ((Integer)this.imageSize.first).intValue();
        localLayoutParams.height = ((Integer)this.imageSize.second).intValue() != 0 ? ((Integer)this.imageSize.second).intValue() : -2;
        // This is 8dp, rounded to whole pixels. At density 2.0 it gives (int)(16 + 0.5) = 16 px,
        // and at density 1.5 it gives 12 px.
        localLayoutParams.bottomMargin = ((int)(8.0F * this.adapter.density + 0.5F));
        localLayoutParams.leftMargin = 0;
        localLayoutParams.rightMargin = FeedDetailContent.smallImageRightMargin;
        localAsyncImageView.setLayoutParams(localLayoutParams);
        // When either side is unknown, the view keeps the image's aspect ratio and its width is
        // capped at the screen width.
        if ((((Integer)this.imageSize.first).intValue() == 0) || (((Integer)this.imageSize.second).intValue() == 0))
        {
          localAsyncImageView.setAdjustViewBounds(true);
          localAsyncImageView.setMaxWidth(this.adapter.getScreenWidth());
        }
      }
    }
  }

  @Override
  public void onImageFailed(AsyncImageable paramAsyncImageable)
  {
  }
}
