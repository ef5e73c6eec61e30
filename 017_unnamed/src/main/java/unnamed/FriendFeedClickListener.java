/*
 * Forwards every click on the views it is set on to the owning activity's handleClick, whatever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;

public class FriendFeedClickListener implements View.OnClickListener {
	
	final QZoneFriendFeedActivity activity;
	
	public FriendFeedClickListener(QZoneFriendFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(android.view.View v) {
		activity.handleClick();
	}

}
