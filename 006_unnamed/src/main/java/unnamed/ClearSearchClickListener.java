/*
 * Empties the search field of a ContactSearchDialog2 when clicked.
 */
package unnamed;

import android.view.View;

class ClearSearchClickListener
  implements View.OnClickListener
{
	final ContactSearchDialog2 dialog;
	
	ClearSearchClickListener(ContactSearchDialog2 dialogContactSearchDialog2) {
		this.dialog=dialogContactSearchDialog2;
	}
  public void onClick(View view)
  {
	// Setting empty text fires SearchTextWatcher, which hides the results area and this clear
	// button.
	dialog.searchInput.setText("");
  }
}
