package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.widget.SlideDetectListView;

/**
 * Swipes on the local file browser's rows: the swiped file becomes the adapter's selected item,
 * whose row then shows its delete button. No row opens while picking files for a chat.
 */
public class LocalBrowserSlideListener implements SlideDetectListView.OnSlideListener {
	private final LocalFileBrowserActivity activity;

	public LocalBrowserSlideListener(LocalFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSlideOpened(SlideDetectListView list, View itemView, int position) {
		int index = position;
		if (FMDataCache.isFromAio() || index < 0 || index >= activity.files.size()) {
			activity.adapter.setSelectedData(null);
			list.resetSlideState();
			if (itemView != null) {
				itemView.setPressed(false);
			}
			return;
		}
		activity.adapter.setSelectedData(activity.files.get(index));
		activity.setupSendBar();
	}

	@Override
	public void onSlideClosed(SlideDetectListView list, View itemView, int position) {
		activity.adapter.setSelectedData(null);
		activity.setupSendBar();
	}
}
