/*
 * Runnable that calls the activity's refreshList on whichever thread runs it.
 */
package unnamed;

import com.tencent.mobileqq.activity.HelloListActivity;

public class HelloListRefresher implements Runnable
{
    public HelloListRefresher(HelloListActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void run() {
		this.activity.refreshList();
	}
    final HelloListActivity activity;
}
