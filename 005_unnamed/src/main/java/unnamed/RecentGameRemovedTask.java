/*
 * Runnable for a removed package. A game found by package name goes back to state 1, is marked not
 * installed, has progress 0.0, and the adapter refreshes. If no game matches and the name is
 * "com.tencent.android.qqdownloader", the activity resyncs downloads instead. Any other unmatched
 * name is ignored.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;

public class RecentGameRemovedTask implements Runnable {
	
	final RecentGameListActivity activity;
	final String packageName;
	
	public RecentGameRemovedTask(RecentGameListActivity activity, String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		RecengGameInfoList$RecentGameInfo gameInfo = RecentGameListActivity.getGameInfoList(activity).findGameInfoByPackage(packageName);
        if (gameInfo != null) {
            gameInfo.setState(1);
            gameInfo.setInstalled(false);
            gameInfo.setProgress(0.0);
            RecentGameListActivity.getAdapter(activity).notifyDataSetChanged();
        } else
        	if (packageName.equals("com.tencent.android.qqdownloader"))
        		RecentGameListActivity.syncDownloads(activity);
	}

}
