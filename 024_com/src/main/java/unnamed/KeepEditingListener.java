package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.EditTagActivity;

/** "Keep editing" in EditTagActivity's unsaved-changes dialog: the dialog closes, the screen stays. */
public class KeepEditingListener implements DialogInterface.OnClickListener
{
	final EditTagActivity activity;

	public KeepEditingListener(EditTagActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
