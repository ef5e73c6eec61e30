/*
 * Thread whose run calls the activity's static icon download for one game. The work runs on this
 * thread only when the thread is started with start().
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;

public class RecentGameThread extends Thread {
	final RecentGameListActivity activity;
	final RecengGameInfoList$RecentGameInfo gameInfo;

	public RecentGameThread(RecentGameListActivity activity, RecengGameInfoList$RecentGameInfo gameInfo) {
		this.activity = activity;
		this.gameInfo = gameInfo;
	}

	@Override
	public void run() {
		RecentGameListActivity.downloadIcon(activity, gameInfo);
	}
}
