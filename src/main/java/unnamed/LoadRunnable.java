package unnamed;

import com.cyrevel.CyreVelStatusManager;
import com.cyrevel.activity.CyreVelStatusHistoryActivity;
import com.tencent.mobileqq.richstatus.RichStatus;

import java.util.ArrayList;

/**
 * Reads the signature history kept on this device for the screen's user (on a sub thread) and
 * shows it at once, while the screen asks the server for the newest one.
 */
public class LoadRunnable implements Runnable {
	private final CyreVelStatusHistoryActivity activity;

	public LoadRunnable(CyreVelStatusHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CyreVelStatusManager manager = CyreVelStatusHistoryActivity.getStatusManager(this.activity);
		final ArrayList<RichStatus> stored = manager.getHistory(CyreVelStatusHistoryActivity.getUin(this.activity));
		this.activity.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				ArrayList list = CyreVelStatusHistoryActivity.getStatusList(activity);
				// An answer from the server that came first is newer: it stays.
				if (list.isEmpty() && !stored.isEmpty()) {
					list.addAll(stored);
					CyreVelStatusHistoryActivity.getAdapter(activity).notifyDataSetChanged();
				}
			}
		});
	}
}
