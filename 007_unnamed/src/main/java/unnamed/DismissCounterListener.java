/*
 * Dismiss listener that lowers the activity's pendingDismisses count by one for each dismissed
 * dialog, then runs processPending when the pendingAction flag is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.av.activity.VideoChatActivity;

public class DismissCounterListener
	implements DialogInterface.OnDismissListener
{
	final VideoChatActivity activity;
	
	public DismissCounterListener(VideoChatActivity vca)
	{
		this.activity = vca;
	}
	
	
	  public void onDismiss(DialogInterface dialogInterface)
	  {
	    VideoChatActivity chatActivity = this.activity;
	    chatActivity.pendingDismisses = (-1 + chatActivity.pendingDismisses);
	    if (this.activity.pendingAction) {
	      this.activity.processPending();
	    }
	  }
}
