/*
 * Click handler that empties the search field; as with any text change, this triggers the text
 * watcher's filter update.
 */
package unnamed;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener{
	final ContactSearchDialog dialog;
	ClearSearchClickListener(ContactSearchDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.searchInput.setText("");		
	}

}
