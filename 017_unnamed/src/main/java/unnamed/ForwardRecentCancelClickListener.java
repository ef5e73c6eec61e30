/*
 * Dialog button listener for ForwardRecentActivity whose onClick does nothing; it only holds the
 * activity reference.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ForwardRecentActivity;

public class ForwardRecentCancelClickListener implements DialogInterface.OnClickListener
{
   final ForwardRecentActivity activity;

   public ForwardRecentCancelClickListener(ForwardRecentActivity paramForwardRecentActivity)
   {
      activity = paramForwardRecentActivity;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
   }
}
