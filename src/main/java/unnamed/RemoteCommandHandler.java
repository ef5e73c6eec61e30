package unnamed;

import android.os.Bundle;

import com.cyrevel.activity.CyreVelStatusHistoryActivity;
import com.cyrevel.ipc.CyreVelProxyDispatcher;

import java.util.ArrayList;

/**
 * The signature history's like handler (command 4 from the host): the bundle names a signature
 * (feedsId), the users who liked or read it (uins) and whether all of them have been seen
 * (isRead); the row then shows their heads.
 */
public class RemoteCommandHandler implements CyreVelProxyDispatcher.IRemoteCommandHandler {
	private final CyreVelStatusHistoryActivity activity;

	public RemoteCommandHandler(CyreVelStatusHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleCommand(int cmd, Bundle data) {
		if (data == null || data.getString("feedsId") == null) {
			return false;
		}
		final String feedsId = data.getString("feedsId");
		final ArrayList<String> uins = data.getStringArrayList("uins");
		final boolean read = data.getBoolean("isRead", true);
		this.activity.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				CyreVelStatusHistoryActivity.getItemCache(activity).put(feedsId, uins == null ? new ArrayList<String>() : uins);
				CyreVelStatusHistoryActivity.getReadStateMap(activity).put(feedsId, Boolean.valueOf(read));
				CyreVelStatusHistoryActivity.getAdapter(activity).notifyDataSetChanged();
			}
		});
		return true;
	}
}
