/*
 * Runs the contact search dialog's performSearch after every edit, and shows the clear button only
 * while the trimmed text is non-empty.
 */
package unnamed;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher{

    final ContactSearchDialog3 dialog;

    SearchTextWatcher2(ContactSearchDialog3 dialog)
    {
        this.dialog = dialog;
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    public void afterTextChanged(Editable paramEditable)
    {
        // Text is read from the dialog's field and trimmed, so whitespace-only input searches with
        // "" and hides the clear button.
        String text = dialog.searchInput.getText().toString().trim();
        dialog.performSearch(text);
        if (text.equals(""))
            dialog.clearButton.setVisibility(View.GONE);
        else
            dialog.clearButton.setVisibility(View.VISIBLE);
    }
}
