/*
 * Dialog button listener for ForwardFileSelectionActivity whose onClick does nothing; it only
 * keeps a reference to the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileCancelClickListener implements DialogInterface.OnClickListener
{
   final ForwardFileSelectionActivity activity;

   public ForwardFileCancelClickListener(ForwardFileSelectionActivity paramForwardFileSelectionActivity)
   {
      activity = paramForwardFileSelectionActivity;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
   }
}
