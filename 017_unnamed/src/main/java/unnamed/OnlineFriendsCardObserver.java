/*
 * Card observer for OnlineFriendsActivity that rebuilds the friend list after a successful card
 * update.
 */
package unnamed;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;

public class OnlineFriendsCardObserver
  extends CardObserver
{
  final OnlineFriendsActivity activity;
  
  private OnlineFriendsCardObserver(OnlineFriendsActivity paramOnlineFriendsActivity)
  {
    activity = paramOnlineFriendsActivity;
  }
  
  // the second parameter is unused; it only marks the accessible constructor
  public OnlineFriendsCardObserver(OnlineFriendsActivity paramOnlineFriendsActivity, OnlineFriendsCloseClickListener paramOnlineFriendsCloseClickListener)
  {
    this(paramOnlineFriendsActivity);
  }
  
  protected void onUpdateCard(boolean paramBoolean, Card paramCard)
  {
    // Both conditions are required: nothing is refreshed before the friend list has loaded, and a
    // failed update leaves the list as it is.
    if ((activity.friendListLoaded) && (paramBoolean)) {
      activity.refreshList();
    }
  }
}
