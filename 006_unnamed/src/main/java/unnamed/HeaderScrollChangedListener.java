/*
 * Keeps the feed activity's cover container aligned with the pull-to-refresh list, resetting its
 * visible padding on every scroll change.
 */
package unnamed;

import android.widget.ListView;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnScrollChangedListener;

public class HeaderScrollChangedListener implements PullToRefreshBase$OnScrollChangedListener<ListView> {
	
	final QZoneFriendFeedActivity activity;
	
	public HeaderScrollChangedListener(QZoneFriendFeedActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onScrollChanged(PullToRefreshBase<ListView> paramPullToRefreshBase, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	{
		// No padding is set while the activity has no cover container.
		if (this.activity.coverContainer != null) {
			// For example, a 200-pixel header with a second scroll argument of 50 gives padding
			// 150; scrolling beyond the header height makes it negative.
			int offset = paramPullToRefreshBase.getHeaderHeight() - paramInt2;
			this.activity.coverContainer.setVisiblePadding(offset, 0);
		}
	}
}
