/*
 * Saves the text typed into a watermark dialog under the owner's watermarkId. It then refreshes
 * the shown watermark and closes both the input dialog and the owner's dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.watermark.WaterMarkDictionary;
import com.tencent.watermark.WatermarkShow;
import com.tencent.zebra.foundation.widget.StyleableDialog;

class WatermarkConfirmClickListener implements View.OnClickListener
{
  final WatermarkEditor owner;
  final EditText inputText;
  final StyleableDialog dialog;
  
   WatermarkConfirmClickListener(WatermarkEditor owner, EditText text, StyleableDialog dialog)
   {
     this.owner = owner;
     this.inputText = text;
     this.dialog = dialog;
   }
   
   @Override
   public void onClick(View v)
   {
     String input = inputText.getText().toString();
     // The stored value is the input with "_$SUF$_" appended; for example, "Hi" becomes
     // "Hi_$SUF$_".
     WaterMarkDictionary.getInstance().put(owner.watermarkId, input + "_$SUF$_");
     WatermarkShow.getInstance().refresh();
     dialog.dismiss();
     // The window animation is set before dismiss, so the closing uses it.
     owner.dialog.getWindow().setWindowAnimations(2131558791);
     owner.dialog.dismiss();
   }
}
