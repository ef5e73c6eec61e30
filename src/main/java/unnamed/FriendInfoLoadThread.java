package unnamed;

import com.tencent.mobileqq.activity.ModifyFriendInfoActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.model.FriendManager;

/**
 * Reads the friend's stored remark and group off the main thread and hands them to the screen's
 * handler (UPDATE_BEIZHU with the remark, UPDATE_FENZU with the group name).
 */
public class FriendInfoLoadThread extends Thread
{
  final ModifyFriendInfoActivity activity;

  public FriendInfoLoadThread(ModifyFriendInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    FriendManager friendManager = (FriendManager)this.activity.app.getManager("FRIEND_MANAGER");
    if (friendManager == null) {
      return;
    }
    Friends friend = friendManager.findFriend(this.activity.friendUin);
    if (friend == null) {
      return;
    }
    this.activity.nickName = friend.name;
    // A remark counts only when the record marks it as set.
    String remark = (friend.isRemark == 1) && (friend.remark != null) ? friend.remark : "";
    this.activity.handler.obtainMessage(1, remark).sendToTarget();
    Groups group = friendManager.getGroups(this.activity.friendUin);
    if (group != null) {
      this.activity.handler.obtainMessage(2, group.group_id, 0, group.group_name).sendToTarget();
    }
  }
}
