/*
 * Dialog click listener with an empty body. The debug image cache dialog uses it for its items, so
 * tapping an item does nothing beyond the dialog's own closing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.DebugActivity;

public class EmptyDialogClickListener2 implements DialogInterface.OnClickListener
{
	final DebugActivity activity;

	EmptyDialogClickListener2(DebugActivity paramDebugActivity)
	{
		this.activity = paramDebugActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}
