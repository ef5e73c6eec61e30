/*
 * Reacts to friend-info and custom-head update callbacks by finding the account row whose uin
 * matches the updated one. For friend info, it also rewrites that row's name text. Both callbacks
 * then queue a face reload through loadFace. That method shares one lazily created executor, so
 * reloads for any rows run in turn on a background thread.
 */
package unnamed;

import android.widget.TextView;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FriendListChangeObserver extends FriendListObserver {
	final AccountManageActivity activity;
	private ExecutorService executor;

	public FriendListChangeObserver(AccountManageActivity activity) {
		this.activity = activity;
	}

	protected void onUpdateFriendInfo(String uin, boolean success) {
		if (success && uin != null) {
			int tempCount = 0;
			int childCount = 0;
			// With no layout, childCount stays 0, so no index can match and the loop only walks
			// the list.
			if (activity.accountListLayout != null)
				childCount = activity.accountListLayout.getChildCount();

			// One index serves both the account list and the layout's children, so list order must
			// match row order.
			while (tempCount < activity.accountList.size()) {
				// Accounts past the last row are skipped: with 5 accounts and 3 rows, indexes 3
				// and 4 never match.
				if ((childCount > tempCount)
						&& (activity.accountList.get(tempCount) != null)
						&& (uin.equals(((SimpleAccount) activity.accountList
								.get(tempCount)).getUin()))) {
					TextView textView = (TextView) activity.accountListLayout
							.getChildAt(tempCount).findViewById(2131296381);
					textView.setText(AccountManageActivity._access$2400(activity)
							.getDisplayName(uin));
					loadFace(uin, tempCount);
					// Only the first matching row is refreshed, even if the uin appears again
					// later in the list.
					return;
				}

				tempCount++;
			}
		}
	}

	protected void onUpdateCustomHead(boolean success, final String uin) {
		if (success && uin != null) {
			int tempCount = 0;
			int childCount = 0;
			if (activity.accountListLayout != null)
				childCount = activity.accountListLayout.getChildCount();

			while (tempCount < activity.accountList.size()) {
				// Same match as in onUpdateFriendInfo, but the name text is left unchanged and
				// only the face is reloaded.
				if ((childCount > tempCount)
						&& (activity.accountList.get(tempCount) != null) && uin.equals(((SimpleAccount)activity.accountList.get(tempCount)).getUin())) {
                                    loadFace(uin, tempCount);
                                    return;
				}
				tempCount++;
			}
		}
	}

	void loadFace(final String uin, final int index) {
		// Created lazily on first use. One thread means face loads run one at a time in the order
		// submitted; the thread ends once the queue is empty.
		if (executor == null)
			executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<Runnable>());

		// The task is given this observer, the uin and the row index rather than a view.
		executor.execute(new LoadFaceTask(this, uin, index));
	}
}
