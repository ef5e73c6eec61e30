/*
 * Item click listener for the image cache report dialog built in DebugItemClickListener. The
 * onClick body is empty, so selecting an item triggers nothing of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.DebugActivity;

public class NoOpDialogClickListener
  implements DialogInterface.OnClickListener
{
  final DebugActivity activity;

  NoOpDialogClickListener(DebugActivity paramDebugActivity)
  {
    this.activity = paramDebugActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
