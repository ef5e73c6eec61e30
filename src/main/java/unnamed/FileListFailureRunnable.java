package unnamed;

import com.welveno.mpfile.LiteMpFileFileListActivity;
import com.welveno.mpfile.MpfileDataCenter;

/** The computer answered the file list with result 2 (busy): the screen shows so, with its retry button. */
public class FileListFailureRunnable implements Runnable {
	private final LiteMpFileFileListActivity activity;

	public FileListFailureRunnable(LiteMpFileFileListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.showError(MpfileDataCenter.ERR_SERVER_BUSY);
	}
}
