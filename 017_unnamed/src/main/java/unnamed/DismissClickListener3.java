/*
 * Click handler for the search cancel button; it only dismisses the contact search dialog.
 */
package unnamed;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener{
	final ContactSearchDialog dialog;
	
	DismissClickListener3(ContactSearchDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();		
	}

}
