/*
 * Click listener for an avatar in a FriendPyAdapter row: a tap calls the adapter's activity
 * setSelected with that friend's uin and true.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneSelectFriendActivity$FriendPy;

class AvatarClickListener2 implements View.OnClickListener {
	
	final FriendPyAdapter adapter;
	final QZoneSelectFriendActivity$FriendPy friend;
	
	AvatarClickListener2(FriendPyAdapter adapter, QZoneSelectFriendActivity$FriendPy friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	public void onClick(View v) {
		adapter.activity.setSelected(friend.uin, true);
	}
}
