/*
 * Init observer that refreshes the discussion list activity once discussion initialization reports
 * success; a false result leaves the list as it is.
 */
package unnamed;

import com.tencent.mobileqq.activity.contact.DiscussionListActivity;
import com.tencent.mobileqq.app.QQInitObserver;

public class DiscussionListInitObserver extends QQInitObserver {
	final DiscussionListActivity activity;

	private DiscussionListInitObserver(DiscussionListActivity _activity) {
		activity = _activity;
	}

	public DiscussionListInitObserver(DiscussionListActivity _activity, DiscussionListHandler handler) {
		this(_activity);
	}

	public void onDiscussionInit(boolean paramBoolean) {
		if (paramBoolean) {
            activity.refreshList();

		}
	}

}
