/*
 * Cancel-button listener that closes the ForwardSearchDialog it was built with by calling
 * dismiss().
 */
package unnamed;

import android.view.View;

class SearchCancelClickListener implements View.OnClickListener
{
   final ForwardSearchDialog dialog;
   
   SearchCancelClickListener(ForwardSearchDialog trendFragment)
   {
     dialog = trendFragment;
   }
   
   @Override
   public void onClick(View v)
   {
     dialog.dismiss();
   }
}
