/*
 * Pairs a detail comment with one PictureItem for clicks on that picture; onClick keeps both
 * references but performs no work.
 */
package unnamed;

import android.view.View;

import com.syteria.business.datamodel.PictureItem;
import com.syteria.detail.component.FeedDetailComment;

public class FeedCommentPictureClickListener
  implements View.OnClickListener
{
  final FeedDetailComment comment;
  private PictureItem picture;

  public FeedCommentPictureClickListener(FeedDetailComment paramFeedDetailComment, PictureItem paramPictureItem)
  {
    this.comment = paramFeedDetailComment;
    this.picture = paramPictureItem;
  }

  @Override
  public void onClick(View paramView)
  {
  }
}
