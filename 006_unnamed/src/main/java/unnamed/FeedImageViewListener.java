/*
 * Drives a FeedImageView's loading display from that view's image events. A start clears hasIcon
 * and, when loading with progress at 0, starts the progress display and records the time. Progress
 * stores a whole percentage and redraws only when it changes. A finished load sets hasIcon, and a
 * failure clears loading.
 */
package unnamed;

import com.syteria.view.FeedImageView;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

public class FeedImageViewListener
  implements AsyncImageable$AsyncImageListener
{
  final FeedImageView view;

  public FeedImageViewListener(FeedImageView view)
  {
    this.view = view;
  }

  public void onImageStarted(AsyncImageable imageable)
  {
    this.view.hasIcon = false;
    if ((this.view.loading) && (this.view.progress == 0))
    {
      this.view.startProgress();
      this.view.lastProgressTime = System.currentTimeMillis();
    }
  }

  public void onImageProgress(AsyncImageable imageable, float fraction)
  {
    if (this.view.loading)
    {
      // Truncates the fraction: 0.374 gives 37. Any fraction between 0.37 and 0.38 maps to the
      // same value and causes no redraw.
      int i = (int)(100.0F * fraction);
      if (i != this.view.progress)
      {
        this.view.progress = i;
        this.view.invalidate();
      }
    }
  }

  public void onImageLoaded(AsyncImageable imageable)
  {
    this.view.hasIcon = true;
  }

  public void onImageFailed(AsyncImageable imageable)
  {
    this.view.loading = false;
  }
}
