package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;

public class OnlineFriendsHandler extends Handler
{
  final OnlineFriendsActivity activity;

  public OnlineFriendsHandler(OnlineFriendsActivity privateCloseListener)
  {
    this.activity = privateCloseListener;
  }

  /**
   * Skips the refresh only when the app is there and its account is "0".
   */
  public void handleMessage(Message message)
  {
    if ((this.activity.app == null) || (!"0".equals(this.activity.app.getAccount())))
      this.activity.adapter.notifyDataSetChanged();
  }
}
