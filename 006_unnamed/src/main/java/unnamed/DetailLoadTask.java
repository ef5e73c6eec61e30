/*
 * Runnable whose only action is to hide the detail activity's ad banner.
 */
package unnamed;

import com.syteria.activities.QzoneDetailActivity;

public class DetailLoadTask implements Runnable {
	final QzoneDetailActivity activity;
	
	public DetailLoadTask(QzoneDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideAdBanner();
	}
}
