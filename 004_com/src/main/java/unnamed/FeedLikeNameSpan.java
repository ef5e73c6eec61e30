/*
 * Clickable span for one name in a like list. A click opens the person feeds for the stored uin,
 * unless the clicked widget carries a tag, in which case the click only clears the tag. The span
 * draws in the nickname blue with no underline.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedLikeInfoView;
import com.tencent.mobileqq.R;

public class FeedLikeNameSpan
  extends ClickableSpan
{
  final FeedLikeInfoView view;
  long uin;
  
  /**
   * The listener argument is neither stored nor used; construction goes straight through the
   * private constructor with the view and uin.
   */
  public FeedLikeNameSpan(FeedLikeInfoView likeInfoView, long uin, FeedLikeInfoLongClickListener listener)
  {
    this(likeInfoView, uin);
  }
  
  private FeedLikeNameSpan(FeedLikeInfoView likeInfoView, long uin)
  {
    this.view = likeInfoView;
    this.uin = uin;
  }
  
  @Override
  public void onClick(View widget)
  {
    // a long click tags the view; the click that follows it only clears the tag
    if (widget.getTag() != null) {
      widget.setTag(null);
    } else {
      FeedLikeInfoView.openPersonFeeds(this.view, this.uin);
    }
  }
  
  @Override
  public void updateDrawState(TextPaint ds)
  {
    ds.setColor(this.view.getContext().getResources().getColor(R.color.readinjoy_nickname_blue));
    ds.setUnderlineText(false);
  }
}
