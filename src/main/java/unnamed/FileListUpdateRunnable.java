package unnamed;

import com.welveno.mpfile.LiteMpFileFileListActivity;

/** On the UI thread: the file list screen redraws its list. */
public class FileListUpdateRunnable implements Runnable {
	private final LiteMpFileFileListActivity activity;

	public FileListUpdateRunnable(LiteMpFileFileListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.refreshList();
	}
}
