/*
 * Positive-button handler of the confirmation dialog: it closes the dialog and asks the viewer to
 * schedule hiding its indicator.
 */
package unnamed;

import android.content.DialogInterface;

class DeleteConfirmListener5 implements DialogInterface.OnClickListener{
	final DeleteClickListener3 owner;
	DeleteConfirmListener5(DeleteClickListener3 owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.viewer.scheduleIndicatorHide();
	}
}
