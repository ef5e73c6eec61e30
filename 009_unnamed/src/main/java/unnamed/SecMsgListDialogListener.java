/*
 * Click listener for the error dialog that the list observer builds; it holds a reference to that
 * observer.
 */
package unnamed;

import android.content.DialogInterface;

class SecMsgListDialogListener implements DialogInterface.OnClickListener {
	final SecMsgListObserver owner;

	SecMsgListDialogListener(SecMsgListObserver paramListObserver) {
		this.owner = paramListObserver;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
