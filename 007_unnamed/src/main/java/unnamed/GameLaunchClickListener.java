/*
 * Click handler for a recent-game row. When the row's package is installed, it reports a start
 * event, launches the app and logs a click statistic. Otherwise it maps the game's download state
 * to an argument for the activity's startDownload.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.common.util.ReportInfoManager;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.PackageUtil;

public class GameLaunchClickListener implements View.OnClickListener {
  final RecentGameListActivity activity;
  final RecentGameViewHolder holder;
  final RecentGameInfo gameInfo;
  
  public GameLaunchClickListener(RecentGameListActivity activity, RecentGameViewHolder holder,
                                 RecentGameInfo gameInfo) {
    this.activity = activity;
    this.holder = holder;
    this.gameInfo = gameInfo;
  }
  
  @Override
  public void onClick(View v) {
    // This uses the package name that the adapter cached on the view holder, not the one on the
    // game info.
    if (PackageUtil.isAppInstalled(activity, holder.packageName)) {
      // The timestamp is sent in whole seconds, so 12345678 ms becomes "12345".
      ReportInfoManager.getInstance().report(activity, gameInfo.getAppId(), "start", "" + System.currentTimeMillis() / 1000L);
      PackageUtil.startAppWithPkgName(activity, holder.packageName, null);
      ReportController.reportClickEvent(activity.app, "CliOper", "", "",
                                        "Game", "Clk_Recently_launch", 0, 0,
                                        gameInfo.getAppId(), "", "", "");
    } else {
      switch (gameInfo.getDownloadState()) {
        // States -2, 3 and 1 all pass argument 2, state 2 passes 3 and state 4 passes 5; any other
        // state does nothing.
        case -2:
        case 3:
          activity.startDownload(gameInfo, 2);
          break;
        case 1:
          activity.startDownload(gameInfo, 2);
          break;
        case 2:
          activity.startDownload(gameInfo, 3);
          break;
        case 4:
          activity.startDownload(gameInfo, 5);
          break;
      }
    }
  }
}
