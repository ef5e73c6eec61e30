package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tencent.biz.pubaccount.readinjoy.weishi.WeiShiChannelActivity;

/**
 * The discovery page's list, when the channel opens on it: how far it has scrolled goes to the
 * screen, which swaps its top bar and title bar by it.
 */
public class DiscoveryScrollListener implements AbsListView.OnScrollListener {
	private final WeiShiChannelActivity activity;
	private int lastScrollY;

	public DiscoveryScrollListener(WeiShiChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = view.getChildAt(0);
		if (first == null)
			return;
		// Rows above the first visible one count as one full row height each.
		int scrollY = firstVisibleItem * first.getHeight() - first.getTop();
		if (scrollY != lastScrollY) {
			activity.onScrollOffsetChanged(scrollY - lastScrollY, scrollY);
			lastScrollY = scrollY;
		}
	}
}
