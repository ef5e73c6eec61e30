package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;

import java.io.File;

/**
 * The up button of the local file browser: goes to the parent of the shown folder, unless that
 * folder is the storage root or has no parent.
 */
public class LocalBrowserHomeClickListener implements View.OnClickListener {
	private final LocalFileBrowserActivity activity;

	public LocalBrowserHomeClickListener(LocalFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String current = activity.currentPath;
		if (current == null || current.equals(activity.sdPath)) {
			return;
		}
		String parent = new File(current).getParent();
		if (parent != null) {
			activity.navigateToPath(parent);
		}
	}
}
