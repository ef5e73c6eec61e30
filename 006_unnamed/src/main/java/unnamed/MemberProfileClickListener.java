/*
 * Opens a profile card from TroopRequestActivity for the uin returned by _access$800, choosing the
 * source code by friendship.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.model.FriendManager;

public class MemberProfileClickListener
  implements View.OnClickListener
{
  final TroopRequestActivity activity;
  
  public MemberProfileClickListener(TroopRequestActivity paramTroopRequestActivity)
  {
    this.activity = paramTroopRequestActivity;
  }
  
  public void onClick(View paramView)
  {
    // Friends of the current account get source 22, anyone else 51; for example, a non-friend uin
    // opens as AllInOne(uin, 51). The friend manager is the FRIEND_MANAGER from _access$1200.
    ProfileActivity.AllInOne localAllInOne = ((FriendManager)TroopRequestActivity._access$1200(this.activity).getManager("FRIEND_MANAGER")).isFriend(TroopRequestActivity._access$800(this.activity))
        ? new ProfileActivity.AllInOne(TroopRequestActivity._access$800(this.activity), 22)
        : new ProfileActivity.AllInOne(TroopRequestActivity._access$800(this.activity), 51);
    ProfileActivity.openProfileCard(this.activity, localAllInOne);
  }
}
