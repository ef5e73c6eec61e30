/*
 * Download-query callback for the recent-game list. It matches queried DownloadInfo records by
 * appId against the first limit games, copying state and progress, and resets games with no match.
 * It then sends message 2200 to the activity handler. postMessage forwards a nonempty task id as
 * message 2211.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;
import com.tencent.open.downloadnew.DownloadInfo;
import com.tencent.open.downloadnew.DownloadQueryListener;

import java.util.List;

public class RecentGameQueryListener implements DownloadQueryListener {

	final RecentGameListActivity activity;
	final int limit;
	
    public RecentGameQueryListener(RecentGameListActivity activity, int limit) {
        this.activity = activity;
        this.limit = limit;
    }
    
    public void onDownloadInfosQueried(List downloadInfoList) {
    	int innerSize = downloadInfoList.size();
    	
		// limit must not exceed the game list size, or get(i) throws. Every record is compared, so
		// if two share an appId the later one's values win.
		for (int i = 0; i < limit; i++) {
			RecengGameInfoList$RecentGameInfo gameInfo = (RecengGameInfoList$RecentGameInfo) RecentGameListActivity.getGameInfoList(activity).getGameInfos().get(i);
	        boolean isDownloadInfoRecorded = false;
			for (int m = 0; m < innerSize; m++) {
				DownloadInfo downloadInfo = (DownloadInfo) downloadInfoList.get(m);
				if (gameInfo.getAppId().equals(downloadInfo.appId)) {
					int status = downloadInfo.getState();
					double progress = downloadInfo.progress;
					gameInfo.setState(status);
					gameInfo.setProgress(progress);
					isDownloadInfoRecorded = true;
				}
			}
			// A game with no matching record is reset to progress 0.0 and state 1.
			if (!isDownloadInfoRecorded) {
				gameInfo.setProgress(0.0);
				gameInfo.setState(1);
			}
		}
		RecentGameListActivity.getHandler(activity).sendEmptyMessage(2200);
    }

    public void postMessage(int type, String taskId) {
        if (!TextUtils.isEmpty(taskId)) {
            Message msg = Message.obtain();
            msg.obj = taskId;
            msg.what = 2211;
            RecentGameListActivity.getHandler(activity).sendMessage(msg);
        }
    }

}
