/*
 * Opens the profile card of the currently logged-in account when clicked, filling in its nickname
 * and source fields before launch.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class OpenProfileClickListener implements View.OnClickListener {
	final TroopMemberListActivity activity;
	public OpenProfileClickListener(TroopMemberListActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v)
    {
      // The profile is built for the current account's number; the constant 21 is passed as given.
      ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(TroopMemberListActivity.getProfileApp(this.activity).getCurrentAccountUin(), 21);
      // The nickname is looked up by the current account's number through the friend-name source.
      allInOne.nickname = TroopMemberListActivity.getFriendNameSource(this.activity).getFriendName(TroopMemberListActivity.getAccountApp(this.activity).getCurrentAccountUin());
      // sourceType 3 and subSourceType 4 are fixed values set before the card opens.
      allInOne.sourceType = 3;
      allInOne.subSourceType = 4;
      ProfileActivity.openProfileCard(this.activity, allInOne);
    }
}
