/*
 * Runnable that finds the game whose appId matches the DownloadInfo, puts it in state 3 and copies
 * the record's progress as a double, then notifies the adapter. An unmatched appId leaves the list
 * and the adapter untouched.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;

public class RecentGameDownloadingTask implements Runnable {
	final RecentGameListActivity activity;
	final DownloadInfo downloadInfo;

	public RecentGameDownloadingTask(RecentGameListActivity activity, DownloadInfo downloadInfo) {
		this.activity = activity;
		this.downloadInfo = downloadInfo;
	}
	
	@Override
	public void run() {
		RecengGameInfoList$RecentGameInfo gameInfo = RecentGameListActivity.getGameInfoList(activity).findGameInfo(downloadInfo.appId);
        if (gameInfo != null) {
            gameInfo.setState(3);
            gameInfo.setProgress((double) downloadInfo.progress);
            RecentGameListActivity.getAdapter(activity).notifyDataSetChanged();
        }
	}

}
