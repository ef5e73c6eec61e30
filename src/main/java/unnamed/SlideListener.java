package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.widget.SlideDetectListView;

/**
 * Swipes on the cloud file browser's rows: the swiped file becomes the adapter's selected item,
 * whose row then shows its delete button. No row opens while files are picked for a chat.
 */
public class SlideListener implements SlideDetectListView.OnSlideListener {
	private final CloudFileBrowserActivity activity;

	public SlideListener(CloudFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSlideOpened(SlideDetectListView list, View itemView, int position) {
		int index = position;
		if (FMDataCache.isFromAio() || activity.listAdapter == null || index < 0 || index >= activity.listAdapter.getCount()) {
			if (activity.listAdapter != null) {
				activity.listAdapter.setSelectedData(null);
			}
			list.resetSlideState();
			if (itemView != null) {
				itemView.setPressed(false);
			}
			return;
		}
		activity.listAdapter.setSelectedData(activity.listAdapter.getItem(index));
		activity.listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSlideClosed(SlideDetectListView list, View itemView, int position) {
		if (activity.listAdapter != null) {
			activity.listAdapter.setSelectedData(null);
			activity.listAdapter.notifyDataSetChanged();
		}
	}
}
