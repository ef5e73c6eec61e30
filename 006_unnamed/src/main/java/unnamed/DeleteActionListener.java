/*
 * Delete handler for the message-board list. It reads selectedPosition, selectedFeed and
 * selectedComment, which the activity must set before the click. It then sends a delete-detail or
 * delete-comment request through the write operation service, and results go back to the
 * activity's handler. A missing selection shows a toast instead of sending a request.
 */
package unnamed;

import android.view.View;

import com.syteria.business.QZoneBusinessService;
import com.syteria.ui.homepage.portal.QzoneMsgbListActivity;

/**
 * selectedPosition 0 deletes the selected message, 1 deletes the selected comment (a reply to
 * the message), and any other value does nothing.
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
      if (this.activity.actionSheet != null)
        this.activity.actionSheet.dismiss();
      // Without a network nothing is sent: the toast is shown and the click ends here.
      if (!this.activity.isNetworkConnected())
      {
        this.activity.toast("\u7f51\u7edc\u65e0\u8fde\u63a5");
        return;
      }
      if (this.activity.selectedFeed != null)
      {
        // The feed's key, refer, encrypted UGC key, app id, cell id and sub id identify the
        // message; the owner is the activity's uin.
        QZoneBusinessService.getInstance().getWriteOperationService().deleteDetail(this.activity.getHandler(), this.activity.selectedFeed.getFeedCommInfo().feedsKey, this.activity.selectedFeed.getFeedCommInfo().refer, this.activity.selectedFeed.getFeedCommInfo().encryptedUgcKey, this.activity.selectedFeed.getFeedCommInfo().appId, this.activity.uin, this.activity.selectedFeed.getIdInfo().cellId, this.activity.selectedFeed.getIdInfo().subId, 0, null, 25);
        return;
      }
      this.activity.toast("该条留言不存在或已被删除");
      return;
    // case 1 has no body, so control leaves the switch and runs the comment deletion below.
    case 1:
    }
    // Deleting a reply needs both a selected feed and a selected comment.
    if ((this.activity.selectedFeed != null) && (this.activity.selectedComment != null))
    {
      QZoneBusinessService.getInstance().getWriteOperationService().deleteComment(this.activity.getHandler(), this.activity.selectedFeed, this.activity.selectedComment);
      return;
    }
    this.activity.toast("该条回复不存在或已被删除");
  }
}
