/*
 * Opens the profile card of the request's joiner when the view is clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.model.FriendManager;

public class JoinerCardClickListener
  implements View.OnClickListener
{
  final TroopRequestActivity activity;

  public JoinerCardClickListener(TroopRequestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // FriendManager picks the AllInOne source value: 22 when joinerUin is already a friend, 50
    // otherwise. openProfileCard then starts from the activity with that value.
    ProfileActivity.AllInOne allInOne = ((FriendManager) TroopRequestActivity._access$500(this.activity).getManager("FRIEND_MANAGER"))
        .isFriend(this.activity.joinerUin) ? new ProfileActivity.AllInOne(this.activity.joinerUin, 22) : new ProfileActivity.AllInOne(this.activity.joinerUin, 50);
    ProfileActivity.openProfileCard(this.activity, allInOne);
  }
}
