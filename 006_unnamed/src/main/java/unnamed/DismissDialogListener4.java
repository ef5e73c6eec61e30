/*
 * Dismisses the dialog it is attached to, whatever button index is passed; DeleteClickListener2
 * pairs it with DeleteConfirmListener3.
 */
package unnamed;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {
	
	final DeleteClickListener2 parent;
	
	DismissDialogListener4(DeleteClickListener2 parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      paramDialogInterface.dismiss();
    }
}
