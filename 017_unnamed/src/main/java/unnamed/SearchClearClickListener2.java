/*
 * Clear-button listener that empties the search box. The text change then reaches
 * SearchTextWatcher3, which refilters the results.
 */
package unnamed;

import android.view.View;

class SearchClearClickListener2 implements View.OnClickListener
{
   final ForwardSearchDialog dialog;
   
   SearchClearClickListener2(ForwardSearchDialog trendFragment)
   {
     dialog = trendFragment;
   }
   
   @Override
   public void onClick(View v)
   {
     dialog.searchInput.setText("");
   }
}
