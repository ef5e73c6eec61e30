/*
 * On any broadcast, starts a CardRefreshThread to reload feed data, but only when the profile
 * shown belongs to the signed-in account. The intent's contents are never read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;

public class FriendStatusReceiver
  extends BroadcastReceiver
{
  public FriendStatusReceiver(FriendProfileCardActivity activity)
  {
    this.activity = activity;
  }

  final FriendProfileCardActivity activity;

  public void onReceive(Context context, Intent intent)
  {
    if (activity.profileData.uin.equals(activity.getAppRuntime().getCurrentUin())) {
      new CardRefreshThread(this).start();
    }
  }
}
