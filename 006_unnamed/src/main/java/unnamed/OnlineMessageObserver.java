package unnamed;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.app.MessageObserver;

public class OnlineMessageObserver extends MessageObserver
{
  final OnlineFriendsActivity activity;

  private OnlineMessageObserver(OnlineFriendsActivity privateCloseListener)
  {
    this.activity = privateCloseListener;
  }

  public OnlineMessageObserver(OnlineFriendsActivity privateCloseListener, AccessTag tag)
  {
    this(privateCloseListener);
  }

  /**
   * A new session refreshes the list only while needRefresh is set. There is no success flag here.
   */
  protected void onSessionStart()
  {
    if (this.activity.needRefresh)
      this.activity.refreshList();
  }
}
