/*
 * Redraws the friends adapter on every message, whatever its content, except when
 * _access$300(activity) is non-null and the current uin is the string 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;

public class OnlineFriendsHandler
  extends Handler
{
  final OnlineFriendsActivity activity;
  
  public OnlineFriendsHandler(OnlineFriendsActivity paramOnlineFriendsActivity)
  {
    activity = paramOnlineFriendsActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    if ((OnlineFriendsActivity._access$300(activity) == null) || (!"0".equals(OnlineFriendsActivity._access$400(activity).getCurrentUin()))) {
      activity.friendsAdapter.notifyDataSetChanged();
    }
  }
}
