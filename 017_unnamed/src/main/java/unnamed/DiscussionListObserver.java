/*
 * Discussion-event observer that keeps the discussion list activity current. Each callback
 * refreshes the list, most of them only when their result is true. onUpdateDiscussionList also
 * reloads data. When the user asked for the update, it ends the pull-to-refresh through the
 * activity's refreshRequested flag, the view returned by _access$200 and a delayed message 1 on
 * the activity's handler.
 */
package unnamed;

import com.tencent.mobileqq.activity.contact.DiscussionListActivity;
import com.tencent.mobileqq.app.DiscussionObserver;
import com.tencent.mobileqq.widget.QQToast;

import java.util.ArrayList;

public class DiscussionListObserver extends DiscussionObserver {
	final DiscussionListActivity activity;

	private DiscussionListObserver(DiscussionListActivity _activity) {
		activity = _activity;
	}

	public DiscussionListObserver(DiscussionListActivity _activity, DiscussionListHandler handler) {
		this(_activity);
	}

	protected void onUpdateDiscussionList(boolean paramBoolean) {
		if (paramBoolean) {
			// Data is reloaded only on success, but the list is refreshed in both cases.
			activity.reloadData();
		}
		activity.refreshList();

		if (activity.refreshRequested) {
			// The flag is cleared before acting, so only the first list update after a user
			// request ends the refresh.
			activity.refreshRequested = false;
			if (paramBoolean) {
				// On success the refresh state is reset at once, while stopRefresh is deferred 800
				// ms through message 1.
				DiscussionListActivity._access$200(activity).setRefreshState(0);

				activity.handler.sendEmptyMessageDelayed(1, 800L);
			} else {
				// On failure the refresh stops at once and a toast is shown at the activity's
				// toast offset.
				activity.listView.stopRefresh();
				QQToast.makeText(activity, 1, 2131494235, 0).showAtOffset(activity.toastOffset);
			}
		}
	}

	protected void onCreateDiscussion(boolean paramBoolean, Object[] results) {
		if (paramBoolean)
			activity.refreshList();
	}

	protected void onAddDiscussionMembers(boolean paramBoolean, long paramLong,
			ArrayList<String> paramArrayList) {
		if (paramBoolean)
			activity.refreshList();
	}

	protected void onQuitDiscussion(boolean paramBoolean, long paramLong) {
		if (paramBoolean)
			activity.refreshList();
	}

	protected void onChangeDiscussionName(boolean paramBoolean, String paramString) {
		if (paramBoolean)
			activity.refreshList();
	}

	protected void onUpdateDiscussionFace(boolean paramBoolean, String paramString) {
		if (paramBoolean)
			activity.refreshList();
	}

	protected void onDeleteDiscussionMember(boolean paramBoolean, Long paramLong) {
		if (paramBoolean)
			activity.refreshList();
	}

	protected void onUpdateDiscussionInfo(boolean paramBoolean, String paramString) {
		if (paramBoolean)
			activity.refreshList();
	}

	protected void onDiscussionListChanged() {
		activity.refreshList();
	}

	protected void onDiscussionMembersChanged() {
		activity.refreshList();
	}

	protected void onSetDiscussionFlag(Boolean paramBoolean, long paramLong) {
		// Unboxing means a null flag throws NullPointerException here.
		if (paramBoolean.booleanValue())
			activity.refreshList();
	}

}
