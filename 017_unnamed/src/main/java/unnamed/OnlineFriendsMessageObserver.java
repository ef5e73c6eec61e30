/*
 * Message observer that rebuilds the online friends list whenever messages are updated.
 */
package unnamed;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.app.MessageObserver;

public class OnlineFriendsMessageObserver
  extends MessageObserver
{
  final OnlineFriendsActivity activity;
  
  private OnlineFriendsMessageObserver(OnlineFriendsActivity paramOnlineFriendsActivity)
  {
    activity = paramOnlineFriendsActivity;
  }
  
  // the second parameter is unused; it only marks the accessible constructor
  public OnlineFriendsMessageObserver(OnlineFriendsActivity paramOnlineFriendsActivity, OnlineFriendsCloseClickListener paramOnlineFriendsCloseClickListener)
  {
    this(paramOnlineFriendsActivity);
  }
  
  protected void onUpdateMessage()
  {
    // Unlike the other observers there is no success flag, so the friendListLoaded check alone
    // guards the refresh.
    if (activity.friendListLoaded) {
      activity.refreshList();
    }
  }
}
