/*
 * Handles a tap on a search result: it dismisses the search dialog, then passes the tapped row
 * view to the activity's own item-click handler with position and id set to 0.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.AdapterView;

class ResultItemClickListener2 implements AdapterView.OnItemClickListener {

    final CountrySearchDialog dialog;

    ResultItemClickListener2(CountrySearchDialog countrySearchDialog) {
        this.dialog = countrySearchDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.dialog.dismiss();
        this.dialog.activity.onItemClick(null, view, 0, 0);
    }
}
