/*
 * Shows tip 0 with the activity's tipsArg through its tips manager, or does nothing when there is
 * no tips manager.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class ShowTipsTask implements Runnable
{
	final VideoChatActivity activity;

	public ShowTipsTask(VideoChatActivity vca)
	{
		this.activity = vca;
	}

	public void run()
	{
		if (activity.tipsManager == null) {
            return;
        }
        activity.tipsManager.showTips(0, activity.tipsArg);
		return;
	}
}
