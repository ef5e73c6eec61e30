/*
 * Shows the emoticon panel of the given feed input view when run, so that reveal can be scheduled
 * like any Runnable.
 */
package unnamed;

import android.view.View;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedInputView;

public class FeedInputShowRunnable
  implements Runnable
{
  final FeedInputView view;
  
  public FeedInputShowRunnable(FeedInputView paramFeedInputView)
  {
    this.view = paramFeedInputView;
  }
  
  @Override
  public void run()
  {
    FeedInputView.getEmoticonPanel(this.view).setVisibility(View.VISIBLE);
  }
}
