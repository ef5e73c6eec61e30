/*
 * Negative-button handler for the removal dialog raised from search results; its click handler is
 * empty.
 */
package unnamed;

import android.content.DialogInterface;

class SearchCancelListener implements DialogInterface.OnClickListener{

	final SearchRemoveClickListener removeFlow;

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}

	SearchCancelListener(SearchRemoveClickListener removeFlow2) {
		removeFlow = removeFlow2;
	}

}
