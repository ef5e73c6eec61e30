/*
 * Drives the country dialog's search: after every edit it passes the trimmed text to
 * filterCountries and shows the clear button only when that text is non-empty. Because of the
 * trim, input such as "  " hides the button.
 */
package unnamed;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher3
  implements TextWatcher
{
  final CountryCodeDialog dialog;

  SearchTextWatcher3(CountryCodeDialog dialog)
  {
    this.dialog = dialog;
  }

  public void afterTextChanged(Editable s)
  {
    String key = this.dialog.searchInput.getText().toString().trim();
    this.dialog.filterCountries(key);
    if (key.equals(""))
      this.dialog.clearButton.setVisibility(View.GONE);
    else
      this.dialog.clearButton.setVisibility(View.VISIBLE);
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
