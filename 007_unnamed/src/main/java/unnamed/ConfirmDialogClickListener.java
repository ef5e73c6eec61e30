/*
 * Dialog button handler whose behaviour is fixed by a code given at construction, not by which
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.av.activity.VideoChatActivity;

public class ConfirmDialogClickListener
	implements DialogInterface.OnClickListener
{
	final VideoChatActivity activity;
	/**
	 * Selects the branch in onClick, 0 to 4; any other value makes a click do nothing.
	 */
	int code;
	
	public ConfirmDialogClickListener(VideoChatActivity vca, int code)
	{
		this.activity = vca;
		this.code = code;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		switch(this.code) {
			// Sends the mUin request with argument 0, then hands the manager a UinRequestTask
			// through runAfter, which calls requestUin.
			case 0:
				dialog.dismiss();
		        if (activity.avManager != null) {
		            Runnable r = new UinRequestTask(activity);
		            activity.avManager.sendUinRequest(VideoChatActivity.mUin, 0);
		            activity.avManager.runAfter(r);
		        }
				break;
			case 1:
				dialog.dismiss();
				break;
			// Unlike the other codes, this one leaves the dialog open.
			case 2:
				if (this.activity.avManager != null) {
		            this.activity.avManager.requestUin(VideoChatActivity.mUin);
		            this.activity.avManager.sendUinRequest(VideoChatActivity.mUin, 0);
				}
				break;
			case 3:
				dialog.dismiss();
		        // Drops the activity's reference to the dialog after dismissing it.
		        activity.confirmDialog = null;
				break;
			// Same as code 3, plus the requestUin and sendUinRequest calls that code 2 makes.
			case 4:
				dialog.dismiss();
		        activity.confirmDialog = null;
		        if (activity.avManager != null) {
		            activity.avManager.requestUin(VideoChatActivity.mUin);
		            activity.avManager.sendUinRequest(VideoChatActivity.mUin, 0);
		        }
				break;
		}
	}

}
