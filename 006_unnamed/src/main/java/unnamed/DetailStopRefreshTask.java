/*
 * Runnable that ends the detail screen's pull-to-refresh state by calling setRefreshing(false) on
 * its list.
 */
package unnamed;

import com.syteria.activities.QzoneDetailActivity;

public class DetailStopRefreshTask implements Runnable {
	final QzoneDetailActivity activity;
	
	public DetailStopRefreshTask(QzoneDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.pullToRefreshListView.setRefreshing(false);
	}
}
