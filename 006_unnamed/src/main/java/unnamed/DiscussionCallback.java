/*
 * Refreshes the activity's discussion list once discussion data has loaded; a failed load is
 * ignored.
 */
package unnamed;

import com.tencent.biz.ShareActivity;
import com.tencent.mobileqq.app.DiscussionObserver;

public class DiscussionCallback extends DiscussionObserver {

	final ShareActivity activity; 
	
	public DiscussionCallback(ShareActivity activity) {
		this.activity = activity;
	}
	
	protected void onDiscussionInit(boolean isSuccess) {
		if (isSuccess) {
			activity.refreshDiscussionList();
		}
	}
}
