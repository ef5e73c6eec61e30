package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welveno.mpfile.LiteMpFileFileListActivity;

/** The data line asks the computer's file screens to redraw (ACTION_REFRESH). */
public class FileListRefreshReceiver extends BroadcastReceiver {
	private final LiteMpFileFileListActivity activity;

	public FileListRefreshReceiver(LiteMpFileFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshList();
	}
}
