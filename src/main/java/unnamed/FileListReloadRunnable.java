package unnamed;

import com.welveno.mpfile.LiteMpFileFileListActivity;
import com.welveno.mpfile.MpfileDataCenter;

/** The retry button's delayed step: asks the computer for the folder's list again from its first page. */
public class FileListReloadRunnable implements Runnable {
	private final LiteMpFileFileListActivity activity;

	public FileListReloadRunnable(LiteMpFileFileListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		LiteMpFileFileListActivity.setOffset(activity, 0);
		String url = String.format(LiteMpFileFileListActivity.getFileListUrlFormat(activity), MpfileDataCenter.serverHost,
				MpfileDataCenter.serverPort, 0, LiteMpFileFileListActivity.getPageSize(activity), activity.parentFileId);
		LiteMpFileFileListActivity.callRequestFileList(activity, url);
	}
}
