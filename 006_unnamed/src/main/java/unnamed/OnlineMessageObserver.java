/*
 * Refreshes the friends list whenever a message session starts, provided the activity's
 * shouldRequestFriendList flag is set.
 */
package unnamed;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.app.MessageObserver;

public class OnlineMessageObserver extends MessageObserver
{
  final OnlineFriendsActivity activity;

  public OnlineMessageObserver(OnlineFriendsActivity privateCloseListener)
  {
    this.activity = privateCloseListener;
  }


  protected void onSessionStart()
  {
    if (this.activity.shouldRequestFriendList)
      this.activity.notifyListChanged();
  }
}
