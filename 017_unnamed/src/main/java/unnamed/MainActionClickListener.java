/*
 * Turns taps on three views of a feed's main action area into handler messages 4096, 4098 and
 * 4097, one message per view id.
 */
package unnamed;

import android.view.View;

import com.syteria.detail.component.FeedDetailMainAction;

public class MainActionClickListener
  implements View.OnClickListener
{
  final FeedDetailMainAction action;

  public MainActionClickListener(FeedDetailMainAction paramFeedDetailMainAction)
  {
    this.action = paramFeedDetailMainAction;
  }

  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131297778:
      // The message goes out first, and then the toggled flag is inverted, so two taps on this
      // view bring it back to where it started.
      FeedDetailMainAction.getHandler(this.action).sendEmptyMessage(4096);
      if (FeedDetailMainAction.isToggled(this.action))
      {
        this.action.setToggled(false);
        break;
      }
      this.action.setToggled(true);
      break;
    case 2131297779:
      FeedDetailMainAction.getHandler(this.action).sendEmptyMessage(4098);
      break;
    case 2131297780:
      FeedDetailMainAction.getHandler(this.action).sendEmptyMessage(4097);
      break;
    default:
      break;
    }
  }
}
