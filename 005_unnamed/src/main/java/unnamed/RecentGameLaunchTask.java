/*
 * Runnable that passes the second element of its string array to the activity's recent-list
 * parser. The array must hold at least two entries, or run throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

import com.tencent.gamecenter.activities.RecentGameListActivity;

public class RecentGameLaunchTask implements Runnable {
	final RecentGameListActivity activity;
	final String[] args; 
	
	public RecentGameLaunchTask(RecentGameListActivity activity, String[] args) {
		this.activity = activity;
		this.args = args;
	}

	@Override
	public void run() {
        RecentGameListActivity.parseRecentList(activity, args[1]);
	}

}
