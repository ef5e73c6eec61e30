package unnamed;

import com.tencent.biz.qqstory.pgc.VerifiedAccountsActivity;
import com.tencent.biz.qqstory.view.widget.QQStoryPullToRefreshListView;

/** The end of the verified accounts list asks for the page after the last one shown. */
public class AccountScrollListener implements QQStoryPullToRefreshListView.LoadMoreListener {
	final VerifiedAccountsActivity activity;

	public AccountScrollListener(VerifiedAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLoadMore() {
		activity.loadState = 2;
		return activity.searchAccounts(activity.searchText);
	}
}
