/*
 * Reports a click on a comment button to the helper's click listener as COMMENT_BUTTON. The
 * payload is the tag of the helper's feed view, not the tag of the clicked view.
 */
package unnamed;

import android.view.View;

import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.myfeed.BaseCommentHelper;

public class CommentHelperClickListener
  implements View.OnClickListener
{
  final BaseCommentHelper helper;

  public CommentHelperClickListener(BaseCommentHelper helper)
  {
    this.helper = helper;
  }

  public void onClick(View view)
  {
    // A clicked view with no tag is ignored, so the tag must be set before clicks count.
    if (view.getTag() != null)
    {
      OnFeedElementClickListener listener = this.helper.getClickListener();
      if (listener != null)
        listener.onElementClick(FeedElement.COMMENT_BUTTON, this.helper.feedView.getTag(), view);
    }
  }
}
