/*
 * Routes a back-button tap to the activity's onBackEvent, so the button and the back event share
 * one code path.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileBackClickListener implements View.OnClickListener
{
   final ForwardFileSelectionActivity activity;

   public ForwardFileBackClickListener(ForwardFileSelectionActivity arg1)
   {
      activity = arg1;
   }
   
   @Override
   public void onClick(View v)
   {
      activity.onBackEvent();
   }
}
