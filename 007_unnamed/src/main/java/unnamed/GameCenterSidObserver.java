/*
 * Account observer that stores each updated sid on the activity and then reloads its view, so the
 * reload already sees the new sid.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;

import mqq.observer.AccountObserver;

public class GameCenterSidObserver extends AccountObserver {
    final GameCenterActivity activity;

    public GameCenterSidObserver(GameCenterActivity activity) {
        this.activity = activity;
    }

    public void onUpdateSid(String sid) {
        activity.sid = sid;
        activity.reloadView();
    }
}
