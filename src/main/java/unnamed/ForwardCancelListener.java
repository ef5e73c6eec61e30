package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ForwardSelectionActivity;

/** The cancel button of ForwardSelectionActivity's confirm dialog: closes it, the choice stays open. */
public class ForwardCancelListener implements DialogInterface.OnClickListener
{
	final ForwardSelectionActivity activity;

	public ForwardCancelListener(ForwardSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
