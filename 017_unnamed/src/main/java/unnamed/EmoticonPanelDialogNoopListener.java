/*
 * Dialog button listener for the emoticon panel that takes no action of its own when any button is
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.emoticonview.EmoticonPanel;

public class EmoticonPanelDialogNoopListener implements DialogInterface.OnClickListener
{
 final EmoticonPanel panel;

 public EmoticonPanelDialogNoopListener(EmoticonPanel emoticonpanel)
 {
  panel = emoticonpanel;
 }

 @Override
 public void onClick(DialogInterface paramDialogInterface, int paramInt)
 {
 }
}
