package unnamed;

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
    case 2131298464:
      // Sends 4096 and then flips liked through setLiked. The other two ids only send 4098 or
      // 4097.
      this.mainAction.handler.sendEmptyMessage(4096);
      if (this.mainAction.liked)
      {
        this.mainAction.setLiked(false);
        return;
      }
      this.mainAction.setLiked(true);
      return;
    case 2131298465:
      this.mainAction.handler.sendEmptyMessage(4098);
      return;
    case 2131298466:
      this.mainAction.handler.sendEmptyMessage(4097);
    }
  }
}
