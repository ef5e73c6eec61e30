/*
 * Touch listener that calls hideItemsPanel(2) when a touch event's action is 1.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileTouchListener implements View.OnTouchListener
{
   final ForwardFileSelectionActivity activity;

   public ForwardFileTouchListener(ForwardFileSelectionActivity arg1)
   {
      activity = arg1;
   }
   
   @Override
   public boolean onTouch(View v, MotionEvent event)
   {
      if (event.getAction() == 1) {
        activity.hideItemsPanel(2);
      }
      // Returning true consumes every touch, including those with other actions.
      return true;
   }
}
