/*
 * Click listener for one recent game. It reads the game's state when clicked and asks the activity
 * to start a download with mode 3 only when that state is 2.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;

public class RecentGameActionListener implements View.OnClickListener {
	
	final RecentGameListActivity activity;
	final RecengGameInfoList$RecentGameInfo gameInfo;
	
	public RecentGameActionListener(RecentGameListActivity activity, RecengGameInfoList$RecentGameInfo gameInfo) {
		this.activity = activity;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
        switch (gameInfo.getState()) {
        // This is the only case, so no break is needed; any case added below would fall through
        // from here.
        case 2:
            RecentGameListActivity.startDownload(activity, gameInfo, 3);
        }
	}

}
