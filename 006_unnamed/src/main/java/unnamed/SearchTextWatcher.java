/*
 * Feeds every edit of the search field into ContactSearchDialog2.filterResults. It shows the clear
 * button only while the trimmed text is non-empty.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher
{
	final  ContactSearchDialog2 dialog;
	
	SearchTextWatcher(ContactSearchDialog2 dialogContactSearchDialog2) {
		this.dialog=dialogContactSearchDialog2;
	}
  public void afterTextChanged(Editable editable)
  {
	
    // Reads the dialog's field rather than the editable argument and trims it, so whitespace-only
    // input counts as empty and hides the clear button.
    String text = this.dialog.searchInput.getText().toString().trim();
    this.dialog.filterResults(text);
    if (text.equals(""))
    {
    	dialog.findViewById(R.id.ib_clear_text).setVisibility(View.GONE);
      return;
    }
    dialog.findViewById(R.id.ib_clear_text).setVisibility(View.VISIBLE);
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
