/*
 * User-name click listener that keeps a reference to a FeedDetailContent, but its onUserNameClick
 * is empty, so the click has no effect.
 */
package unnamed;

import com.syteria.detail.component.FeedDetailContent;
import com.syteria.view.feed.UserNameSapn$OnUserNameClickListener;

public class FeedContentUserNameClickListener
  implements UserNameSapn$OnUserNameClickListener
{
  final FeedDetailContent content;

  public FeedContentUserNameClickListener(FeedDetailContent paramFeedDetailContent)
  {
    this.content = paramFeedDetailContent;
  }

  @Override
  public void onUserNameClick()
  {
  }
}
