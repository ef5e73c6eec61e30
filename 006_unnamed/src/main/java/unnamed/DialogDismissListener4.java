/*
 * Negative-button handler of the confirmation dialog; it only closes the dialog and leaves the
 * viewer untouched.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissListener4 implements DialogInterface.OnClickListener{
	final DeleteClickListener3 owner;
	DialogDismissListener4(DeleteClickListener3 owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
