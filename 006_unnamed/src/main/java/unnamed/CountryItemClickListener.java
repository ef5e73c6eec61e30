/*
 * Row click handler for the country list. It closes the search dialog, then forwards the clicked
 * view to CountryActivity.onItemClick with a null adapter view and position and id both 0.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.AdapterView;

class CountryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CountryCodeDialog host;

  CountryItemClickListener(CountryCodeDialog host)
  {
    this.host = host;
  }

  public void onItemClick(AdapterView adapterView, View view, int position, long id)
  {
    this.host.dismiss();
    this.host.activity.onItemClick(null, view, 0, 0L);
  }
}
