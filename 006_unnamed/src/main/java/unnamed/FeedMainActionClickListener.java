/*
 * Dispatches the main action buttons to the action's handler. Praise sends 4096 and then flips the
 * liked state, comment sends 4098 and share sends 4097. Other ids do nothing.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.syteria.detail.component.FeedDetailMainAction;

public class FeedMainActionClickListener
  implements View.OnClickListener
{
  final FeedDetailMainAction mainAction;

  public FeedMainActionClickListener(FeedDetailMainAction paramFeedDetailMainAction)
  {
    this.mainAction = paramFeedDetailMainAction;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.feed_action_praise:
      // The message is sent before the flip, so it goes out in either state; setLiked then
      // receives the opposite of the current liked value.
      this.mainAction.handler.sendEmptyMessage(4096);
      if (this.mainAction.liked)
      {
        this.mainAction.setLiked(false);
        return;
      }
      this.mainAction.setLiked(true);
      return;
    case R.id.feed_action_comment:
      this.mainAction.handler.sendEmptyMessage(4098);
      return;
    case R.id.feed_action_share:
      this.mainAction.handler.sendEmptyMessage(4097);
    }
  }
}
