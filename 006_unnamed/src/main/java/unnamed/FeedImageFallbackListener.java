/*
 * Image listener for feed content that acts only on a completed load. It passes a FeedImageView to
 * BaseFeedContent.checkIsGoldenCudgel and does no resizing. Start, progress and failure are
 * no-ops.
 */
package unnamed;

import com.syteria.view.FeedImageView;
import com.syteria.view.component.feed.BaseFeedContent;
import com.syteria.view.component.feed.FeedContent;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

public class FeedImageFallbackListener
  implements AsyncImageable$AsyncImageListener
{
  final FeedContent content;

  public FeedImageFallbackListener(FeedContent content)
  {
    this.content = content;
  }

  public void onImageStarted(AsyncImageable imageable)
  {
  }

  public void onImageProgress(AsyncImageable imageable, float fraction)
  {
  }

  public void onImageLoaded(AsyncImageable imageable)
  {
    // Imageables that are not FeedImageView instances are skipped.
    if ((imageable instanceof FeedImageView))
      BaseFeedContent.checkIsGoldenCudgel((FeedImageView)imageable);
  }

  public void onImageFailed(AsyncImageable imageable)
  {
  }
}
