/*
 * Closes its ContactSearchDialog2 when the cancel button is clicked, using the dialog's own
 * dismiss, which swallows exceptions.
 */
package unnamed;

import android.view.View;

class DismissDialogClickListener3
  implements View.OnClickListener
{

	final ContactSearchDialog2 dialog;
	
	DismissDialogClickListener3(ContactSearchDialog2 dialogContactSearchDialog2) {
		this.dialog=dialogContactSearchDialog2;
	}
	
	
  public void onClick(View view)
  {
    dialog.dismiss();
  }
}
