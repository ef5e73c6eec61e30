/*
 * Turns a tap on a row view into an item click on the activity's list, passing the view's id as
 * the item id.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.widget.AdapterView;

public class ForwardRecentItemClickListener implements View.OnClickListener
{
   final ForwardRecentActivity activity;

   public ForwardRecentItemClickListener(ForwardRecentActivity paramForwardRecentActivity)
   {
      activity = paramForwardRecentActivity;
   }
   
   @Override
   public void onClick(View v)
   {
      // The header count is added to the stored position; for example, tag 2 with one header row
      // gives position 3.
      int headerCount = activity.listView.getHeaderViewsCount();
      // tag -3 holds the row position without the header rows
      activity.onItemClick((AdapterView) activity.listView,
              v, ((Integer) v.getTag(-3)).intValue() + headerCount, v.getId());
   }
}
