package unnamed;

import com.tencent.biz.qqstory.pgc.VerifiedAccountsActivity;
import com.tencent.biz.qqstory.view.widget.QQStoryPullToRefreshListView;

/** A pull on the verified accounts list asks for its first page again. */
public class AccountRefreshListener implements QQStoryPullToRefreshListView.PullToRefreshListener {
	final VerifiedAccountsActivity activity;

	public AccountRefreshListener(VerifiedAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadState = 1;
		activity.searchAccounts(null);
	}
}
