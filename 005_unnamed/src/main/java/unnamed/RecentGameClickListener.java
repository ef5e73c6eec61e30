/*
 * Click listener for a recent-game row. If the package recorded in the row's holder is installed,
 * it reports a launch, starts the app and logs a click. Otherwise it maps the game's current state
 * to a start-download mode for the activity.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.common.util.ReportInfoManager;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.PackageUtil;

public class RecentGameClickListener implements View.OnClickListener {
	
	final RecentGameListActivity activity;
	final RecentGameViewHolder holder;
	final RecengGameInfoList$RecentGameInfo gameInfo;
	
	public RecentGameClickListener(RecentGameListActivity activity, RecentGameViewHolder holder, RecengGameInfoList$RecentGameInfo gameInfo) {
		this.activity = activity;
		this.holder = holder;
		this.gameInfo = gameInfo;
	}
	
	@Override
	public void onClick(View v) {
        // Uses the holder's package name, which the adapter overwrites on each bind, so a recycled
        // row checks the game it currently shows.
        if (PackageUtil.isAppInstalled(activity, holder.packageName)) {
            // The timestamp is sent in whole seconds: integer division turns 5,500 ms into "5".
            ReportInfoManager.getInstance().report(activity, gameInfo.getAppId(), "start", ""
                    + System.currentTimeMillis() / 1000);
            PackageUtil.startApp(activity, holder.packageName, null);
            ReportController.report(activity.app, "CliOper", "", "", "Game", "Clk_Recently_launch", 0, 0,
                    gameInfo.getAppId(), "", "",
                    "");
            // Returning here keeps an installed game out of the download switch below.
            return;
        }
        // States 1, 3 and -2 request mode 2, state 4 requests mode 5, and state 2 requests mode 3;
        // any other state does nothing.
        switch (gameInfo.getState()) {
        case 4:
            RecentGameListActivity.startDownload(activity, gameInfo, 5);
            break;
        case 1:
            RecentGameListActivity.startDownload(activity, gameInfo, 2);
            break;
        case 2:
            RecentGameListActivity.startDownload(activity, gameInfo, 3);
            break;
        case -2:
        case 3:
        	RecentGameListActivity.startDownload(activity, gameInfo, 2);
            break;
        }
	}

}
