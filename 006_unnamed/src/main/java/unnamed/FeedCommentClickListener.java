/*
 * Routes clicks inside one detail comment to that comment's handler as messages chosen by view id.
 * Three fixed ids send the commenter's uin or comment-level actions. Any other id is decoded as a
 * reply view and acted on only if it belongs to this comment.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.syteria.business.datamodel.LoginData;
import com.syteria.detail.component.FeedDetailComment;

public class FeedCommentClickListener
  implements View.OnClickListener
{
  final FeedDetailComment comment;

  public FeedCommentClickListener(FeedDetailComment paramFeedDetailComment)
  {
    this.comment = paramFeedDetailComment;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131298610:
      if (this.comment.commentData != null)
      {
        int k = this.comment.commentData.replyCount;
        Message localMessage4 = Message.obtain();
        localMessage4.what = 6;
        localMessage4.obj = this.comment.commentData.uin;
        this.comment.handler.sendMessage(localMessage4);
      }
      break;
    case 2131298615:
      if (this.comment.commentData != null)
      {
        Message localMessage2 = Message.obtain();
        // The code is 153 when the comment's uin equals the logged-in user's uin, and 152
        // otherwise. arg2 101 separates this path from the 100 sent for view 2131298807.
        localMessage2.what = this.comment.commentData.uin == LoginData.getInstance().getUin() ? 153 : 152;
        localMessage2.arg1 = this.comment.commentPos;
        localMessage2.arg2 = 101;
        localMessage2.obj = paramView;
        this.comment.handler.sendMessage(localMessage2);
      }
      break;
    case 2131298807:
      Message localMessage1 = Message.obtain();
      localMessage1.what = 152;
      localMessage1.arg1 = this.comment.commentPos;
      localMessage1.arg2 = 100;
      localMessage1.obj = paramView;
      this.comment.handler.sendMessage(localMessage1);
      break;
    default:
      // reply views carry the id (commentPos + 1) * 10000 + replyPos + 1
      int i = paramView.getId() / 10000 - 1;
      int j = paramView.getId() - 10000 * (1 + this.comment.commentPos) - 1;
      if ((i == this.comment.commentPos) && (j >= 0))
      {
        Message localMessage3 = Message.obtain();
        localMessage3.what = 152;
        localMessage3.arg1 = this.comment.commentPos;
        localMessage3.arg2 = 1;
        localMessage3.obj = paramView;
        Bundle localBundle3 = new Bundle();
        localBundle3.putInt("REPLY_POS", j);
        localMessage3.setData(localBundle3);
        this.comment.handler.sendMessage(localMessage3);
      }
      break;
    }
  }
}
