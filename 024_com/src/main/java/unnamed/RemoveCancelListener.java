/*
 * Negative-button handler for the member-list removal confirmation dialog; its click handler is
 * empty, so choosing it sends no request.
 */
package unnamed;

import android.content.DialogInterface;

class RemoveCancelListener implements DialogInterface.OnClickListener{
	
	final TroopMemberRemoveClickListener removeFlow;

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}

	RemoveCancelListener(TroopMemberRemoveClickListener removeFlow2) {
		removeFlow = removeFlow2;
	}

}
