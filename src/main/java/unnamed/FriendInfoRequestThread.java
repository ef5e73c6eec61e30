package unnamed;

import com.tencent.mobileqq.activity.ModifyFriendInfoActivity;
import com.tencent.mobileqq.app.FriendListHandler;

/** Asks the friend list service for the friend's current info; the answer reaches the screen's observer. */
public class FriendInfoRequestThread extends Thread
{
  final ModifyFriendInfoActivity activity;

  public FriendInfoRequestThread(ModifyFriendInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    ((FriendListHandler)this.activity.app.getBusinessHandler(2)).requestFriendInfo(this.activity.friendUin);
  }
}
