package unnamed;

import com.welveno.mpfile.LiteMpFileFileListActivity;
import com.welveno.mpfile.MpfileDataCenter;

/** The computer's file list answer could not be read: its version is not supported. */
public class FileListParseErrorRunnable implements Runnable {
	private final LiteMpFileFileListActivity activity;

	public FileListParseErrorRunnable(LiteMpFileFileListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.showError(MpfileDataCenter.ERR_NOT_SUPPORTED);
	}
}
