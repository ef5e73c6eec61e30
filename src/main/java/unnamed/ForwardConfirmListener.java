package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ForwardSelectionActivity;

/** The send button of ForwardSelectionActivity's confirm dialog: forwards to the chosen chat. */
public class ForwardConfirmListener implements DialogInterface.OnClickListener
{
	final ForwardSelectionActivity activity;
	final String uin;
	final int uinType;
	final String name;

	public ForwardConfirmListener(ForwardSelectionActivity activity, String uin, int uinType, String name)
	{
		this.activity = activity;
		this.uin = uin;
		this.uinType = uinType;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.forwardTo(uin, uinType, name);
	}
}
