package unnamed;

import android.content.Intent;
import android.view.View;

import com.welveno.mpfile.LiteMpFileDownloadActivity;
import com.welveno.mpfile.LiteMpFileFileListActivity;

/** The file list's title button opens the download list. */
public class FileListTitleButtonListener implements View.OnClickListener {
	private final LiteMpFileFileListActivity activity;

	public FileListTitleButtonListener(LiteMpFileFileListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LiteMpFileDownloadActivity.class));
	}
}
