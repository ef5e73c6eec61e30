/*
 * Click handler for a recent-game row. If the app is installed, it reports the action and launches
 * the app. Otherwise it calls _access$1200 with a value picked from the game's current state.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.common.util.ReportInfoManager;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.PackageUtil;

public class RecentGameLaunchClickListener implements View.OnClickListener
{
    final RecentGameListActivity activity;
    final GameItemViewHolder gameItem;
    final RecentGameInfo gameInfo;

    public RecentGameLaunchClickListener(RecentGameListActivity activity, GameItemViewHolder item, RecentGameInfo info) {
        this.activity = activity;
        this.gameItem = item;
        this.gameInfo = info;
    }

    @Override
    public void onClick(View view) {
        // Installation is checked by the package name the holder carries at click time.
        if (PackageUtil.isAppInstalled(activity, gameItem.packageName))
        {
            // The action time is sent as whole seconds in text, so 12345678 ms becomes "12345".
            ReportInfoManager.getInstance().reportAction(activity, gameInfo.getAppId(), "start", System.currentTimeMillis() / 1000L + "");
            PackageUtil.startAppWithPkgName(activity, gameItem.packageName, null);
            ReportController.reportClickEvent(RecentGameListActivity._access$1100(activity), "CliOper", "", "", "Game", "Clk_Recently_launch",
                    0, 0, gameInfo.getAppId(), "", "", "");
        } else {
            // States 1 and 3 both pass 2, state 4 passes 5, and any other state ignores the click.
            switch (gameInfo.getState()) {
                case 1:
                    RecentGameListActivity._access$1200(activity, gameInfo, 2);
                    break;
                case 3:
                    RecentGameListActivity._access$1200(activity, gameInfo, 2);
                    break;
                case 4:
                    RecentGameListActivity._access$1200(activity, gameInfo, 5);
                    break;
            }
        }
    }
}
