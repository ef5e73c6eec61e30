package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;

/** Hides the cloud file browser's pull-to-refresh header a moment after a refresh ends (message 1). */
public class RefreshHandler3 extends Handler {
	private final CloudFileBrowserActivity activity;

	public RefreshHandler3(CloudFileBrowserActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		if (activity.category == 10L) {
			activity.gridView.springBackOverScrollHeaderView();
		} else {
			activity.listView.springBackOverScrollHeaderView();
		}
	}
}
