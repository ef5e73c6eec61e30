/*
 * Thread that calls RecentGameListActivity._access$1300 for one game once start is called. It
 * holds the activity and the game for that single run.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;

public class GameStateUpdateThread extends Thread {
    final RecentGameListActivity activity;
    final RecentGameInfo gameInfo;

    public GameStateUpdateThread(RecentGameListActivity activity, RecentGameInfo info) {
        this.activity = activity;
        this.gameInfo = info;
    }

    @Override
    public void run() {
        RecentGameListActivity._access$1300(activity, gameInfo);
    }
}
