package unnamed;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;

public class OnlineCardObserver extends CardObserver
{
  final OnlineFriendsActivity activity;

  private OnlineCardObserver(OnlineFriendsActivity privateCloseListener)
  {
    this.activity=privateCloseListener;
  }

  public OnlineCardObserver(OnlineFriendsActivity privateCloseListener, AccessTag tag)
  {
    this(privateCloseListener);
  }

  /**
   * Refreshes only after a successful card update, and only while the activity's needRefresh flag
   * is set.
   */
  protected void onCardUpdate(boolean success, Card card)
  {
	if (success&&this.activity.needRefresh)this.activity.refreshList();
  }
}
