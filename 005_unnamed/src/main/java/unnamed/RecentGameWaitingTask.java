/*
 * Runnable that finds a game by the DownloadInfo's appId, sets its state to 20 and copies its
 * progress as a double, then refreshes the adapter. A missing game means no change and no refresh.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;

public class RecentGameWaitingTask implements Runnable {
	final RecentGameListActivity activity;
	final DownloadInfo downloadInfo;

	public RecentGameWaitingTask(RecentGameListActivity activity, DownloadInfo downloadInfo) {
		this.activity = activity;
		this.downloadInfo = downloadInfo;
	}
	
	@Override
	public void run() {
        RecengGameInfoList$RecentGameInfo gameInfo = RecentGameListActivity.getGameInfoList(activity).findGameInfo(downloadInfo.appId);
        if (gameInfo != null) {
            gameInfo.setState(20);
            gameInfo.setProgress((double) downloadInfo.progress);
            RecentGameListActivity.getAdapter(activity).notifyDataSetChanged();
        }
	}

}
