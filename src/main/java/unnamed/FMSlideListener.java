package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.widget.SlideDetectListView;

/**
 * Swipes on the recent file rows of the file assistant's home screen: the swiped record becomes
 * the adapter's selected item, whose row then shows its delete button. No row opens while files
 * are picked for a chat.
 */
public class FMSlideListener implements SlideDetectListView.OnSlideListener {
	private final FMActivity activity;

	public FMSlideListener(FMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSlideOpened(SlideDetectListView list, View itemView, int position) {
		int index = position;
		if (activity.isSelectMode() || index < 0 || index >= activity.recentFileAdapter.getCount()) {
			activity.recentFileAdapter.setSelectedData(null);
			list.resetSlideState();
			if (itemView != null) {
				itemView.setPressed(false);
			}
			return;
		}
		activity.recentFileAdapter.setSelectedData(activity.recentFileAdapter.getItem(index));
		activity.recentFileAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSlideClosed(SlideDetectListView list, View itemView, int position) {
		activity.recentFileAdapter.setSelectedData(null);
		activity.recentFileAdapter.notifyDataSetChanged();
	}
}
