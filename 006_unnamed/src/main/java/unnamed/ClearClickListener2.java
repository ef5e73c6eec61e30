/*
 * Click handler that empties the country search box. The text change reaches SearchTextWatcher3,
 * which refilters and hides the clear button.
 */
package unnamed;

import android.view.View;

class ClearClickListener2
  implements View.OnClickListener
{
  final CountryCodeDialog dialog;

  ClearClickListener2(CountryCodeDialog dialog)
  {
    this.dialog = dialog;
  }

  public void onClick(View v)
  {
    this.dialog.searchInput.setText("");
  }
}
