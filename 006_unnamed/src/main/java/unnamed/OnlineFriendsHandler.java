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
   * Skips the refresh only when _access$300 is non-null and the account from _access$400 is "0".
   */
  public void handleMessage(Message message)
  {
    if ((OnlineFriendsActivity._access$300(this.activity) == null) || (!"0".equals(OnlineFriendsActivity._access$400(this.activity).getAccount())))
      this.activity.adapter.notifyDataSetChanged();
  }
}
