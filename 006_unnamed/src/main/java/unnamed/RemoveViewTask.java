/*
 * Removes an account row in two stages. It first deletes the uin's stored messages on the calling
 * thread, if asked to, and then posts RemoveViewUiTask so the row is removed on the UI thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.managers.MessageRecordManagerImpl;

public class RemoveViewTask implements Runnable
{
	final boolean clearMessages;
	final String uin;
	final int index;
	final AccountManageActivity activity;

	public RemoveViewTask(AccountManageActivity activity, boolean clearMessages, String uin, int index)
	{
		this.activity = activity;
		this.clearMessages = clearMessages;
		this.uin = uin;
		this.index = index;
	}

	public void run() {
		// Message deletion finishes before the UI task is posted.
		if (this.clearMessages)
		{
			MessageRecordManagerImpl msgManager = new MessageRecordManagerImpl();
			msgManager.deleteMessages(this.uin);
		}
		this.activity.runOnUiThread(new RemoveViewUiTask(this));
	}
}
