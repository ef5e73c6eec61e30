package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.widget.AdapterView;

/**
 * A tap on a row of the local file browser's list: a directory is entered; when picking files for
 * a chat, a file's selection flips.
 */
public class LocalBrowserItemClickListener implements AdapterView.OnItemClickListener {
	private final LocalFileBrowserActivity activity;

	public LocalBrowserItemClickListener(LocalFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.files.size()) {
			return;
		}
		FileInfo info = activity.files.get(position);
		if (info.isDirectory()) {
			activity.navigateToPath(info.getPath());
			return;
		}
		if (FMDataCache.isFromAio()) {
			if (FMDataCache.isSelected(info)) {
				FMDataCache.removeSelected(info);
			} else {
				FMDataCache.addSelected(info);
			}
			activity.refreshSendBar();
			activity.setupSendBar();
		}
	}
}
