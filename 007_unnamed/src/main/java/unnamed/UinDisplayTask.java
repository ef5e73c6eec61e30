/*
 * Runnable that asks the activity's manager to display mUin, skipped when there is no manager.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class UinDisplayTask
	implements Runnable{
	final VideoChatActivity activity;
	
	public UinDisplayTask(VideoChatActivity vca){
		this.activity = vca;
	}
	
	
	@Override
	public void run()
	{
		if (this.activity.avManager != null) {
            this.activity.avManager.displayUin(VideoChatActivity.mUin);
          }
	}
}
