/*
 * Dialog button listener that finishes ForwardRecentActivity when pressed, whichever dialog and
 * button index it receives.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ForwardRecentActivity;

public class ForwardRecentCloseClickListener implements DialogInterface.OnClickListener
{
   final ForwardRecentActivity activity;

   public ForwardRecentCloseClickListener(ForwardRecentActivity paramForwardRecentActivity)
   {
      activity = paramForwardRecentActivity;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      activity.finish();
   }
}
