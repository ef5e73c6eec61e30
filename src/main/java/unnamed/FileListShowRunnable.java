package unnamed;

import com.welveno.mpfile.LiteMpFileFileListActivity;

/** A page of the file list was read: the screen shows what it holds so far. */
public class FileListShowRunnable implements Runnable {
	private final LiteMpFileFileListActivity activity;

	public FileListShowRunnable(LiteMpFileFileListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.refreshList();
	}
}
