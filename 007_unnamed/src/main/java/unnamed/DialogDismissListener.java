/*
 * On any dialog dismissal, refreshes the activity's UI first, then runs processPending when the
 * pendingAction flag is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.av.activity.VideoChatActivity;

public class DialogDismissListener
	implements DialogInterface.OnDismissListener
{
	final VideoChatActivity activity;
	
	public DialogDismissListener(VideoChatActivity vca)
	{
		this.activity = vca;
	}
	
	public void onDismiss(DialogInterface dialogInterface)
	{
		activity.updateUi();
        if (activity.pendingAction) {
            activity.processPending();
        }
	}

}
