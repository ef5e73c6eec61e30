/*
 * Click handler for a game row that acts only while the game is in state 2.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;

public class InstallClickListener implements View.OnClickListener {
    final RecentGameListActivity activity;
    final RecentGameInfo gameInfo;

    public InstallClickListener(RecentGameListActivity activity, RecentGameInfo info) {
        this.activity = activity;
        this.gameInfo = info;
    }

    @Override
    public void onClick(View view) {
        // In state 2 it calls _access$1200 with the value 3. Every other state makes the click do
        // nothing.
        switch (gameInfo.getState())
        {
            case 2:
                RecentGameListActivity._access$1200(activity, gameInfo, 3);
                break;
        }
    }
}
