/*
 * Forwards string result callbacks to updateOnlineState when the reported uin matches the profile
 * being shown. The success flag is passed through either way; results pass false as the second
 * argument and failures pass true. A null uin or another uin is ignored.
 */
package unnamed;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.app.MessageObserver;

public class FriendStatusObserver
  extends MessageObserver
{
  public FriendStatusObserver(FriendProfileCardActivity activity)
  {
    this.activity = activity;
  }

  final FriendProfileCardActivity activity;

  protected void onStringResult(boolean success, String uin)
  {
    if ((uin != null) && (activity.profileData.uin != null) && (activity.profileData.uin.equals(uin))) {
      activity.updateOnlineState(success, false);
    }
  }

  protected void onStringFailed(boolean success, String uin)
  {
    if ((uin != null) && (activity.profileData.uin != null) && (activity.profileData.uin.equals(uin))) {
      activity.updateOnlineState(success, true);
    }
  }
}
