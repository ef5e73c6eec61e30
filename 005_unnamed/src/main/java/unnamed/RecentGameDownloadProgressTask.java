/*
 * Runnable that finds a game by the DownloadInfo's appId and sets its state to 3. It copies the
 * download progress as a double and then refreshes the adapter. If no game matches the appId,
 * nothing happens, not even a refresh.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;

public class RecentGameDownloadProgressTask implements Runnable {
	final RecentGameListActivity activity;
	final DownloadInfo downloadInfo;
	
	public RecentGameDownloadProgressTask(RecentGameListActivity activity, DownloadInfo downloadInfo) {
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
