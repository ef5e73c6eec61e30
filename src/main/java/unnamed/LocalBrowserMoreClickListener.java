package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.data.LocalFileAdapter$LocalFileItemHolder;

/**
 * A tap on a file row of the local file browser (the row's holder is the tag): a directory is
 * entered; when picking files for a chat the file's selection flips; otherwise the file opens.
 */
public class LocalBrowserMoreClickListener implements View.OnClickListener {
	private final LocalFileBrowserActivity activity;

	public LocalBrowserMoreClickListener(LocalFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (!(tag instanceof LocalFileAdapter$LocalFileItemHolder)) {
			return;
		}
		FileInfo info = ((LocalFileAdapter$LocalFileItemHolder) tag).fileInfo;
		if (info == null) {
			return;
		}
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
			return;
		}
		activity.openFile(info.getPath());
	}
}
