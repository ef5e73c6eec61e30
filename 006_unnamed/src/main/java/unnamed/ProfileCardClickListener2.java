/*
 * Opens a profile card for the user held by the troop request screen. It picks the card's source
 * number from friendship and request type, then hands the card to ProfileActivity.openProfileCard.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.model.FriendManager;

public class ProfileCardClickListener2
  implements View.OnClickListener
{
  final TroopRequestActivity activity;
  
  public ProfileCardClickListener2(TroopRequestActivity paramTroopRequestActivity)
  {
    this.activity = paramTroopRequestActivity;
  }
  
  public void onClick(View paramView)
  {
    ProfileActivity.AllInOne localAllInOne;
    // Friends always get source 22, whatever the request type. The friend manager is looked up by
    // its string key on every click.
    if (((FriendManager)TroopRequestActivity._access$1000(this.activity).getManager("FRIEND_MANAGER")).isFriend(TroopRequestActivity._access$100(this.activity)))
    {
      localAllInOne = new ProfileActivity.AllInOne(TroopRequestActivity._access$100(this.activity), 22);
    }
    else
    {
      switch (this.activity.requestType)
      {
      // Request types -1020, 35 and 84 share source 49; any other type falls to 51.
      case -1020: 
      case 35: 
      case 84: 
        localAllInOne = new ProfileActivity.AllInOne(TroopRequestActivity._access$100(this.activity), 49);
        // Only in this group does a value of 1011 from the activity also set subSourceId to 1.
        if (TroopRequestActivity._access$1100(this.activity) == 1011) {
          localAllInOne.subSourceId = 1;
        }
        break;
      default: 
        localAllInOne = new ProfileActivity.AllInOne(TroopRequestActivity._access$100(this.activity), 51);
        break;
      }
    }
    ProfileActivity.openProfileCard(this.activity, localAllInOne);
  }
}
