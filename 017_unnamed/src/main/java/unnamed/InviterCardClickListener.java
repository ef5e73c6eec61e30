/*
 * Opens the profile card of the request's inviter when the view is clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.model.FriendManager;

public class InviterCardClickListener
  implements View.OnClickListener
{
  final TroopRequestActivity activity;

  public InviterCardClickListener(TroopRequestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // FriendManager picks the AllInOne source value: 22 when inviterUin is already a friend, 50
    // otherwise. openProfileCard then starts from the activity with that value.
    ProfileActivity.AllInOne allInOne = ((FriendManager) TroopRequestActivity._access$600(this.activity).getManager("FRIEND_MANAGER"))
        .isFriend(this.activity.inviterUin) ? new ProfileActivity.AllInOne(this.activity.inviterUin, 22) : new ProfileActivity.AllInOne(this.activity.inviterUin, 50);
    ProfileActivity.openProfileCard(this.activity, allInOne);
  }
}
