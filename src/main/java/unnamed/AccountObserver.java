package unnamed;

import android.view.View;

import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.biz.qqstory.base.QQStoryObserver;
import com.tencent.biz.qqstory.pgc.VerifiedAccountsActivity;

/**
 * The verified accounts screen's search answers: a first load or a refresh shows the accounts
 * found in place of those shown, a further page adds them; a failure is shown the way the
 * screen's load state asks (the empty page with a retry, or the list's spinner stopped).
 */
public class AccountObserver extends QQStoryObserver {
	final VerifiedAccountsActivity activity;

	public AccountObserver(VerifiedAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onSearch(boolean isSuccess, QQStoryHandler.SearchResult result) {
		VerifiedAccountsActivity a = activity;
		if (!isSuccess || result == null) {
			if (a.loadState == 0) {
				a.listView.setVisibility(View.GONE);
				a.emptyLayout.setVisibility(View.VISIBLE);
				a.emptyText.setText("加载失败，点击重试");
				a.emptyText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						a.searchAccounts(null);
					}
				});
			} else if (a.loadState == 1) {
				a.listView.onRefreshComplete(false);
			} else if (a.loadState == 2) {
				a.listView.loadMoreLayout.onLoadMoreComplete(false, true);
			}
			return;
		}
		// The cookie of the next page is what a further load sends.
		a.searchText = result.nextCookie;
		if (a.loadState == 2) {
			a.adapter.addAccounts(result.accounts);
		} else {
			a.adapter.setAccounts(result.accounts);
		}
		a.listView.onRefreshComplete(true);
		a.listView.loadMoreLayout.onLoadMoreComplete(true, !result.isEnd);
		boolean empty = a.adapter.getCount() == 0;
		a.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		a.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		if (empty) {
			a.emptyText.setText("暂无认证帐号");
			a.emptyText.setOnClickListener(null);
		}
	}
}
