package unnamed;

import com.tencent.mobileqq.dating.DatingObserver;
import com.tencent.mobileqq.dating.DatingStranger;
import com.tencent.mobileqq.dating.DatingViewerListActivity;

import java.util.List;

/**
 * The viewer list's answers: a page from the start replaces the rows, a later page adds to them;
 * the counts follow the answer, and the refresh header and the footer stop loading either way.
 */
public class DatingViewerListObserver extends DatingObserver {
	private final DatingViewerListActivity activity;

	public DatingViewerListObserver(DatingViewerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDatingListPage(boolean isSuccess, List list, int totalCount, int start, int count, int unused) {
		activity.loading = false;
		activity.adapter.loading = false;
		if (isSuccess && list != null) {
			List<DatingStranger> viewers = (List<DatingStranger>) list;
			if (totalCount > 0) {
				activity.totalCount = totalCount;
			}
			if (start == 0) {
				activity.adapter.setItems(viewers);
				activity.loadedCount = viewers.size();
			} else {
				activity.loadedCount += viewers.size();
			}
			activity.allLoaded = (viewers.isEmpty() || activity.loadedCount >= activity.totalCount) ? 1 : 0;
			if (start != 0) {
				activity.adapter.addItems(viewers);
			}
		} else {
			activity.adapter.notifyDataSetChanged();
		}
		activity.uiHandler.removeMessages(2);
		activity.uiHandler.sendEmptyMessage(1);
	}
}
