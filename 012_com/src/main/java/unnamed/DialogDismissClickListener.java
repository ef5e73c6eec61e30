/*
 * Dialog button listener that dismisses the dialog whichever button was pressed, ignoring which.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener
{
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
	}
}
