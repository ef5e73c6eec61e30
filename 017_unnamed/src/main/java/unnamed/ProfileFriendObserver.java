/*
 * On a failed self-signature update, shows a toast and restores the signature from the stored
 * friend record for friendInfo's uin. A successful result does nothing.
 */
package unnamed;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.FriendsManagerImp;
import com.tencent.mobileqq.data.Friends;

public class ProfileFriendObserver extends FriendListObserver
{
  final DetailProfileActivity activity;

  public ProfileFriendObserver(DetailProfileActivity activity)
  {
    this.activity = activity;
  }

  protected void onSetSelfSignatureResult(boolean paramBoolean)
  {
    if (!paramBoolean)
    {
      this.activity.showToast(2131494967);
      // The result of findFriend is dereferenced directly, so a friend record must exist for that
      // uin when a failure arrives.
      Friends localFriends = ((FriendsManagerImp)this.activity.app.getManager("FRIEND_MANAGER")).findFriend(this.activity.friendInfo.getUin());
      this.activity.signature = localFriends.signature;
      this.activity.setSignature(this.activity.signature);
    }
  }
}
