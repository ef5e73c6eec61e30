/*
 * Tags a long-pressed view with a string and returns true to consume the press; FeedLikeNameSpan's
 * click handler sees that tag and skips opening a profile.
 */
package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedLikeInfoView;

public class FeedLikeInfoLongClickListener
  implements View.OnLongClickListener
{
  final FeedLikeInfoView infoView;
  
  public FeedLikeInfoLongClickListener(FeedLikeInfoView paramFeedLikeInfoView)
  {
    this.infoView = paramFeedLikeInfoView;
  }
  
  @Override
  public boolean onLongClick(View paramView)
  {
    paramView.setTag("FeedLikeInfoView");
    return true;
  }
}
