/*
 * Forwards item clicks from the com.tencent.widget list to the activity's own onItemClick, passing
 * every argument unchanged.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;
import com.tencent.widget.AdapterView;

public class ForwardFileItemClickListener implements AdapterView.OnItemClickListener
{
   final ForwardFileSelectionActivity activity;

   public ForwardFileItemClickListener(ForwardFileSelectionActivity arg1)
   {
      activity = arg1;
   }
   
   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int id, long type)
   {
      activity.onItemClick(adapterView, view, id, type);
   }
}
