/*
 * Clears the search dialog's query box when clicked, which in turn fires the dialog's text
 * watcher.
 */
package unnamed;

import android.view.View;

class ContactSearchClearListener implements View.OnClickListener {
    final ContactSearchDialog dialog;
    ContactSearchClearListener(ContactSearchDialog d) {this.dialog = d;}
    public void onClick(View v) {
        dialog.searchInput.setText("");
    }
}
