/*
 * Dialog button listener that calls createFileDialog again with the uin, type and name given at
 * construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileSendClickListener implements DialogInterface.OnClickListener
{
   final ForwardFileSelectionActivity activity;
   /**
    * These three values are fixed when the listener is built, so each button keeps the contact it
    * was made for.
    */
   final String uin;
   final int type;
   final String name;

   public ForwardFileSendClickListener(ForwardFileSelectionActivity paramForwardFileSelectionActivity, String uin, int type, String name)
   {
      this.activity = paramForwardFileSelectionActivity;
      this.uin = uin;
      this.type = type;
      this.name = name;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      activity.createFileDialog(this.uin, this.type, this.name);
   }
}
