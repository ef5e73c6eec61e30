package unnamed;

import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;

/**
 * Set on the publish toolbar itself: a tap on the bar between its buttons is taken here, so it
 * does not reach the dimmed area behind it, whose touch closes the toolbar.
 */
public class ToolBarClickListener implements View.OnClickListener {
	final QZoneFriendFeedActivity activity;

	public ToolBarClickListener(QZoneFriendFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
