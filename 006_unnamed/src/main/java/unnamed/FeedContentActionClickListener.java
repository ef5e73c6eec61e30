/*
 * Click handler for the feed content's avatar and nickname views. When the content has a user
 * whose userType is 0 or 1, it posts a message with what 6 and the user's uin to the content's
 * handler. Other view ids, other user types or a null user are ignored.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Message;
import android.view.View;

import com.syteria.detail.component.FeedDetailContent;

public class FeedContentActionClickListener
  implements View.OnClickListener
{
  final FeedDetailContent content;

  public FeedContentActionClickListener(FeedDetailContent paramFeedDetailContent)
  {
    this.content = paramFeedDetailContent;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.feed_detail_content_avatar:
    case R.id.feed_detail_content_nickname:
      if (this.content.user != null)
      {
        switch (this.content.user.userType)
        {
        case 0:
        case 1:
          Message localMessage = Message.obtain();
          localMessage.what = 6;
          localMessage.obj = this.content.user.uin;
          this.content.handler.sendMessage(localMessage);
          break;
        default:
          break;
        }
      }
      break;
    default:
      break;
    }
  }
}
