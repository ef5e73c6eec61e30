package unnamed;

import android.view.View;

import com.syteria.business.QZoneBusinessService;
import com.syteria.ui.homepage.portal.QzoneMsgbListActivity;

/**
 * selectedPosition 0 deletes the selected message, 1 replies to the selected comment, and any
 * other value does nothing.
 */
public class DeleteActionListener
  implements View.OnClickListener
{
  final QzoneMsgbListActivity activity;

  public DeleteActionListener(QzoneMsgbListActivity paramQzoneMsgbListActivity)
  {
    this.activity = paramQzoneMsgbListActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (this.activity.selectedPosition)
    {
    default:
      return;
    case 0:
      // The sheet closes before the network check, so it is gone even when no request is sent.
      if (this.activity.actionSheet != null)
        this.activity.actionSheet.dismiss();
      // With no network connection, a toast is shown and no request is made.
      if (!this.activity.isNetworkConnected())
      {
        this.activity.showToast("\u7f51\u7edc\u65e0\u8fde\u63a5");
        return;
      }
      if (this.activity.selectedFeed != null)
      {
        QZoneBusinessService.getInstance().getWriteOperationService().deleteComment(this.activity.loginUin, this.activity.selectedFeed.getFeedCommInfo().ownerUin, this.activity.selectedFeed.getFeedCommInfo().feedsKey, this.activity.selectedFeed.getFeedCommInfo().feedType, this.activity.selectedFeed.getFeedCommInfo().time, this.activity.hostUin, this.activity.selectedFeed.getIdInfo().commentId, this.activity.selectedFeed.getIdInfo().replyId, 0, null, 25);
        return;
      }
      // Shown when no feed is selected.
      this.activity.showToast("该条留言不存在或已被删除");
      return;
    // Case 1 breaks out of the switch into the reply code below.
    case 1:
    }
    // A reply needs both a selected feed and a selected comment.
    if ((this.activity.selectedFeed != null) && (this.activity.selectedComment != null))
    {
      QZoneBusinessService.getInstance().getWriteOperationService().replyToComment(this.activity.loginUin, this.activity.selectedFeed, this.activity.selectedComment);
      return;
    }
    this.activity.showToast("该条回复不存在或已被删除");
  }
}
