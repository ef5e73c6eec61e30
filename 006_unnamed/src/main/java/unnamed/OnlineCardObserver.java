/*
 * Refreshes the online friends list after a successful card update, but only while the activity's
 * shouldRequestFriendList flag is set.
 */
package unnamed;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;

public class OnlineCardObserver extends CardObserver
{
  final OnlineFriendsActivity activity;

  public OnlineCardObserver(OnlineFriendsActivity privateCloseListener)
  {
    this.activity=privateCloseListener;
  }


  protected void onCardUpdate(boolean success, Card card)
  {
	if (success&&this.activity.shouldRequestFriendList)this.activity.notifyListChanged();
  }
}
