/*
 * Runnable that applies a list of DownloadInfo records to the activity's recent-game list in one
 * pass and then refreshes the adapter once.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;

import java.util.List;

public class RecentGameBatchUpdateTask implements Runnable {
	final RecentGameListActivity activity;
	final List downloadInfos;
	
	public RecentGameBatchUpdateTask(RecentGameListActivity activity, List downloadInfoList) {
		this.activity = activity;
		downloadInfos = downloadInfoList;
	}
	
	@Override
	public void run() {
		// Each element must be a DownloadInfo. Games whose appId is not found are skipped. Each
		// match gets state 2 and the record's progress widened to double, so progress 40 becomes
		// 40.0.
		int num = downloadInfos.size();
		for (int i = 0; i < num; i++) {
	        DownloadInfo downloadInfo = (DownloadInfo) downloadInfos.get(i);
	        RecengGameInfoList$RecentGameInfo gameInfo = RecentGameListActivity.getGameInfoList(activity).findGameInfo(downloadInfo.appId);
	        if (gameInfo != null) {
	            gameInfo.setState(2);
	            gameInfo.setProgress((double) downloadInfo.progress);
	        }
		}
		// The notify runs once after the loop, so an empty list still causes one refresh.
		RecentGameListActivity.getAdapter(activity).notifyDataSetChanged();
	}
}
