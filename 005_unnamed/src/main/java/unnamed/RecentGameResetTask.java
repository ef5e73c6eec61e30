/*
 * Runnable that resets the game matching the DownloadInfo's appId to state 1 and progress 0.0,
 * then refreshes the adapter. The installed flag is left as it is, and an unknown appId changes
 * nothing.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;

public class RecentGameResetTask implements Runnable {
	final RecentGameListActivity activity;
	final DownloadInfo downloadInfo;
	
	public RecentGameResetTask(RecentGameListActivity activity, DownloadInfo downloadInfo) {
		this.activity = activity;
		this.downloadInfo = downloadInfo;
	}
	
	@Override
	public void run() {
		RecengGameInfoList$RecentGameInfo gameInfo = RecentGameListActivity.getGameInfoList(activity).findGameInfo(downloadInfo.appId);
		if (gameInfo != null) {
			gameInfo.setState(1);
			gameInfo.setProgress(0.0);
			RecentGameListActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}

}
