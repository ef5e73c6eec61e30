/*
 * Dialog key listener that returns true for back, consuming it so back leaves the dialog open, and
 * returns false for every other key.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.mobileqq.activity.phone.DialogBaseActivity;

public class DialogBaseBackKeyListener
  implements DialogInterface.OnKeyListener
{
  final DialogBaseActivity activity;

  public DialogBaseBackKeyListener(DialogBaseActivity activity)
  {
    this.activity = activity;
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return keyCode == KeyEvent.KEYCODE_BACK;
  }
}
