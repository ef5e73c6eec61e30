/*
 * A clickable liker name inside the like line: a plain click opens that person's feeds for the
 * stored uin, and the span draws in the nickname blue without an underline.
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
  /**
   * The uin passed to openPersonFeeds, set once by the constructor.
   */
  long uin;
  
  public FeedLikeNameSpan(FeedLikeInfoView paramFeedLikeInfoView, long paramLong, FeedLikeInfoLongClickListener paramListener)
  {
    this(paramFeedLikeInfoView, paramLong);
  }
  
  private FeedLikeNameSpan(FeedLikeInfoView paramFeedLikeInfoView, long paramLong)
  {
    this.view = paramFeedLikeInfoView;
    this.uin = paramLong;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // a long click tags the view; the click that follows it only clears the tag
    if (paramView.getTag() != null) {
      paramView.setTag(null);
    } else {
      FeedLikeInfoView.openPersonFeeds(this.view, this.uin);
    }
  }
  
  @Override
  public void updateDrawState(TextPaint paramTextPaint)
  {
    paramTextPaint.setColor(this.view.getContext().getResources().getColor(R.color.readinjoy_nickname_blue));
    // Turning off the underline replaces the default underlined link look of ClickableSpan.
    paramTextPaint.setUnderlineText(false);
  }
}
