/*
 * Click handler that opens the friend search dialog only once the friend adapter exists. A tap
 * before the list is set up does nothing.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneSelectFriendActivity;

public class FriendSelectClickListener implements View.OnClickListener {
	public FriendSelectClickListener(QZoneSelectFriendActivity activity){
		this.activity = activity;
	 }
	@Override
	public void onClick(View v) {
        if(activity.friendAdapter != null)
        	activity.showSearchDialog();
	}
	final QZoneSelectFriendActivity activity;
}
