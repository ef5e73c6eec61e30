/*
 * Click handler for a system-message row that approves a join request or a join invite, chosen by
 * the row's message type, and then shows a progress dialog while the reply is pending. The row
 * data comes from the SystemMsgViewHolder in the clicked view's tag, and FriendListHandler sends
 * the approval.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SystemMsgActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;

public class JoinTroopClickListener implements View.OnClickListener {

  final SystemMsgActivity activity;

  public JoinTroopClickListener(SystemMsgActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    // With no network it only shows a toast below the title bar and returns, without marking the
    // message read.
    if (!NetworkUtil.isNetSupport(activity)) {
      QQToast.makeText(activity, activity.getString(R.string.net_disconnect), Toast.LENGTH_SHORT).setYOffset(
          activity.getTitleBarHeight());
      return;
    }
    SystemMsgViewHolder holder = (SystemMsgViewHolder) v.getTag();
    FriendListHandler handler = (FriendListHandler) activity.app.getBusinessHandler(2);
    handler.markRead(holder.msg.requestUin);
    // Types -1020, 84 and 35 approve a request from requestUin. Types -1023, 87 and 46 approve an
    // invite from managerUin, but only when op is 1 or 4.
    if (holder.msgType == -1020
        || holder.msgType == 84
        || holder.msgType == 35) {
      MessageHandler.systemJoinTroopRequestSet.add(holder.msg.requestUin);
      handler.approveJoinRequest(holder.msg.troopCode, holder.msg.requestUin, holder.msg.auth, "",
          holder.sequence, holder.time);
    } else if (holder.msgType == -1023
        || holder.msgType == 87
        || holder.msgType == 46) {
      if (holder.msg.op == 1 || holder.msg.op == 4) {
        MessageHandler.systemMemberJoinTroopRequestSet.add(holder.msg.managerUin);
        handler.approveJoinInvite(holder.msg.troopCode, holder.msg.managerUin, holder.msg.auth, "",
            holder.sequence, holder.time);
      }
    }
    // The progress dialog shows even when nothing was sent, for example an invite with op 2.
    activity.progressDialog.setMessage(R.string.reply_message);
    activity.progressDialog.show();
  }
}
