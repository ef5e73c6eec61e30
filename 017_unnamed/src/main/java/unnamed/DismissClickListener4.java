/*
 * Negative-button handler of the delete dialog. It only dismisses the dialog, and the stored owner
 * is never used.
 */
package unnamed;

import android.content.DialogInterface;

class DismissClickListener4 implements android.content.DialogInterface.OnClickListener
{
	final DeleteClickListener owner;

	DismissClickListener4(DeleteClickListener deleteclickListener)
	{
		super();
		owner = deleteclickListener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}
}
