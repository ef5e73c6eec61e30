/*
 * Click listener for a game's action button that asks the activity to start a download with
 * argument 3, but only while the game is in download state 2.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.RecentGameListActivity;
import com.tencent.gamecenter.data.RecengGameInfoList.RecentGameInfo;

public class GameActionClickListener implements View.OnClickListener {
  final RecentGameListActivity activity;
  final RecentGameInfo gameInfo;
  
  public GameActionClickListener(RecentGameListActivity activity, RecentGameInfo gameInfo) {
    this.activity = activity;
    this.gameInfo = gameInfo;
  }
  
  @Override
  public void onClick(View v) {
    // Every other state falls through the switch, so the click is ignored.
    switch (gameInfo.getDownloadState()) {
      case 2: {
        activity.startDownload(gameInfo, 3);
        break;
      }
    }
  }
}
