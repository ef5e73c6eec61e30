/*
 * Runnable that asks the manager to request mUin; ConfirmDialogClickListener passes it to
 * runAfter.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class UinRequestTask
	  implements Runnable
{
	final VideoChatActivity activity;
	  UinRequestTask(VideoChatActivity vca)
	  {
		  this.activity = vca;
	  }

	  public void run()
	  {
		  if (activity.avManager != null) {
	            activity.avManager.requestUin(VideoChatActivity.mUin);
	        }
	  }
}
