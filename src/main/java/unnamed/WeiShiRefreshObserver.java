package unnamed;

import android.view.View;

import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyObserver;
import com.tencent.biz.pubaccount.readinjoy.weishi.WeiShiViewController;
import com.tencent.biz.pubaccount.util.RefreshHelper;
import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a WeiShi channel's videos in its page as the engine reads or fetches them: the kept ones
 * first (then the page decides whether to refresh), then each refresh's and load's list; the
 * page's empty text shows while the list is empty.
 */
public class WeiShiRefreshObserver extends ReadInJoyObserver {
	private final WeiShiViewController controller;

	public WeiShiRefreshObserver(WeiShiViewController controller) {
		this.controller = controller;
	}

	private boolean showing(int channelId) {
		return channelId == this.controller.channelId && this.controller.adapter != null;
	}

	private void show(int channelId, List<Long> articleIds) {
		this.controller.adapter.clear();
		this.controller.adapter.appendItems(ReadInJoyLogicEngine.getInstance().getArticlesByIds(channelId, articleIds));
		this.controller.adapter.notifyDataSetChanged();
		this.controller.pageState.seqList = articleIds == null ? new ArrayList<Long>() : new ArrayList<Long>(articleIds);
		View empty = this.controller.getRootView() == null ? null : this.controller.getRootView().findViewById(R.id.weishi_empty);
		if (empty != null)
			empty.setVisibility(this.controller.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onArticlesLoaded(int channelId, List<Long> articleIds) {
		if (!showing(channelId))
			return;
		show(channelId, articleIds);
		this.controller.checkNeedRefresh(this.controller.adapter.getItemCount());
	}

	@Override
	public void onChannelRefreshed(boolean success, int channelId, List<Long> articleIds) {
		if (!showing(channelId))
			return;
		int before = this.controller.adapter.getItemCount();
		show(channelId, articleIds);
		if (success)
			WeiShiViewController.getAndIncrementPageIndex(this.controller);
		if (this.controller.recyclerView != null)
			this.controller.recyclerView.refreshComplete(success, true);
		RefreshHelper refreshHelper = WeiShiViewController.getRefreshHelper(this.controller);
		if (refreshHelper != null && WeiShiViewController.isActive(this.controller))
			refreshHelper.showRefreshResult(success, this.controller.adapter.getItemCount() - before);
	}

	@Override
	public void onChannelArticlesUpdated(boolean changed, int channelId, List<Long> articleIds, boolean fromLocal) {
		if (!showing(channelId))
			return;
		show(channelId, articleIds);
		if (changed)
			WeiShiViewController.getAndIncrementPageIndex(this.controller);
		this.controller.pageState.noMoreData = !changed;
		if (this.controller.recyclerView != null)
			this.controller.recyclerView.setLoadMoreComplete(true, changed);
	}
}
