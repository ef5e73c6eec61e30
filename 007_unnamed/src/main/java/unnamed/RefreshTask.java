/*
 * Runnable that asks the activity's notifier to refresh its view, doing nothing when there is no
 * notifier.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class RefreshTask implements Runnable
{
	final VideoChatActivity activity;
	
	public RefreshTask(VideoChatActivity vca)
	{
		this.activity = vca;
	}
	
	  public void run()
	  {
		if (this.activity.notifier != null) {
	        this.activity.notifier.refreshView();
	    }
	  }
}
