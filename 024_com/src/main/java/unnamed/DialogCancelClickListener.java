/*
 * Click handler that cancels its dialog; unlike dismiss, cancel first notifies any cancel listener
 * set on the dialog, then closes it.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class DialogCancelClickListener implements View.OnClickListener
{
	final DiscussionMemberActivity activity;
	final Dialog dialog;
	
	public DialogCancelClickListener(DiscussionMemberActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
	{
		this.dialog.cancel();
	}
}
