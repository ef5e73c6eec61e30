/*
 * Refilters the search results after each text change and shows the clear button only while the
 * trimmed query is non-empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher3 implements TextWatcher
{
   final ForwardSearchDialog dialog;
   
   SearchTextWatcher3(ForwardSearchDialog trendFragment)
   {
     dialog = trendFragment;
   }
   
   @Override
   public void afterTextChanged(Editable s)
   {
     // The text is trimmed first, so input of only spaces hides both the clear button and the
     // results; "  a " searches for "a".
     String query = dialog.searchInput.getText().toString().trim();
     dialog.filterResults(query);
     
     if (query.equals("")) {
       dialog.findViewById(2131298228).setVisibility(View.GONE);
     } else {
       dialog.findViewById(2131298228).setVisibility(View.VISIBLE);
     }
   }
   
   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
   
   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
