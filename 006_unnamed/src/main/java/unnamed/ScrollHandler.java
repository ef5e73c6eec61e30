/*
 * Handler that, on any message, scrolls the selected-friends scroll view horizontally to an x
 * offset equal to the selected grid's layout width. The message contents are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.activities.QZoneSelectFriendActivity;

public class ScrollHandler extends Handler {
	public ScrollHandler(QZoneSelectFriendActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		activity.selectedScrollView.scrollTo(activity.selectedGridView.getLayoutParams().width, 0);
	}
	final QZoneSelectFriendActivity activity;
}
