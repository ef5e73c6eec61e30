/*
 * Computes picture cut information for one FeedImageView and stores it on the detail content,
 * where FeedContentPhotoClickListener reads it.
 */
package unnamed;

import com.syteria.activities.QzoneDetailActivity;
import com.syteria.detail.component.FeedDetailContent;
import com.syteria.view.FeedImageView;

public class FeedImageLoadRunnable
  implements Runnable
{
  final FeedDetailContent content;
  final FeedImageView image;

  public FeedImageLoadRunnable(FeedDetailContent paramFeedDetailContent, FeedImageView paramFeedImageView)
  {
    this.content = paramFeedDetailContent;
    this.image = paramFeedImageView;
  }

  @Override
  public void run()
  {
    // The content's context must be the activity type cast here; any other context throws
    // ClassCastException.
    this.content.pictureCutInfo = ((QzoneDetailActivity)this.content.context).buildPictureCutInfo(this.image);
  }
}
