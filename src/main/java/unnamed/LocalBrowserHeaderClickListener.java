package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;

/**
 * The delete button of the row that is slid open in the local file browser (the adapter sets the
 * row position as the button's tag): remembers the row and asks for confirmation.
 */
public class LocalBrowserHeaderClickListener implements View.OnClickListener {
	private final LocalFileBrowserActivity activity;

	public LocalBrowserHeaderClickListener(LocalFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (!(tag instanceof Integer)) {
			return;
		}
		activity.selectedPosition = ((Integer) tag).intValue();
		if (activity.listView != null) {
			activity.listView.resetSlideState();
		}
		activity.setupTopBar();
	}
}
