/*
 * A second dialog button listener for the emoticon panel. Like the first, it takes no action of
 * its own on any button.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.emoticonview.EmoticonPanel;

public class EmoticonPanelDialogNoopListener2 implements DialogInterface.OnClickListener
{
 final EmoticonPanel panel;

 public EmoticonPanelDialogNoopListener2(EmoticonPanel emoticonpanel)
 {
  panel = emoticonpanel;
 }

 @Override
 public void onClick(DialogInterface paramDialogInterface, int paramInt)
 {
 }
}
