/*
 * Empties the dialog's search box when clicked, so the text watcher then runs on empty text.
 */
package unnamed;

import android.view.View;

class ClearSearchClickListener2 implements View.OnClickListener{

    final ContactSearchDialog3 dialog;

    ClearSearchClickListener2(ContactSearchDialog3 dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View paramView)
    {
        dialog.searchInput.setText("");
    }
}
