/*
 * Dialog button handler that holds a contact uin, type and text and passes them unchanged to
 * forwardToContact on click, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileDialogClickListener
    implements DialogInterface.OnClickListener
{
  final ForwardFileSelectionActivity activity;
  final String uin;
  final int type;
  final String text;

  public ForwardFileDialogClickListener(ForwardFileSelectionActivity activity, String uin, int type, String text)
  {
    this.activity = activity;
    this.uin = uin;
    this.type = type;
    this.text = text;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    activity.forwardToContact(uin, type, text);
  }
}
