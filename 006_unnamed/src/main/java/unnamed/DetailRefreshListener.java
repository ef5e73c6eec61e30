/*
 * Pull-to-refresh callbacks for the detail list. A pull stops all audio bubbles before asking the
 * activity to schedule a refresh. A load-more request only hides the progress indicator, and
 * refresh completion is ignored.
 */
package unnamed;

import android.widget.ListView;

import com.syteria.activities.QzoneDetailActivity;
import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

public class DetailRefreshListener implements PullToRefreshBase$OnRefreshListener<ListView> {
	final QzoneDetailActivity activity;
	
	public DetailRefreshListener(QzoneDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		AudioFeedBubble.stopAll();
		activity.scheduleRefresh();
	}

	@Override
	public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
		activity.hideProgress();
	}

	@Override
	public void onRefreshComplete(PullToRefreshBase<ListView> refreshView) {
	}
}
