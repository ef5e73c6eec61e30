/*
 * Runnable that turns the activity's pull-to-refresh on or off from a string value supplied
 * through the script bridge.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class SetPullRefreshEnabledTask implements Runnable {
    final GameCenterActivity.GameCenterAPIJavaScript script;
	final String enabledValue ;

    public SetPullRefreshEnabledTask(GameCenterActivity.GameCenterAPIJavaScript script, String enabledValue) {
        this.script = script;
		this.enabledValue = enabledValue;
    }

    @Override
    public void run() {
        // Only the exact, case-sensitive string "true" enables it. "TRUE" or any other value
        // disables it, and a null value throws.
        if (enabledValue.equals("true")) {
            script.activity.pullToRefreshView.setPullToRefreshEnabled(true);
        } else {
            script.activity.pullToRefreshView.setPullToRefreshEnabled(false);
        }
    }
}
