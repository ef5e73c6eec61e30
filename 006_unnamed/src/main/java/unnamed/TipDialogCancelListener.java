/*
 * DialogInterface click listener that keeps an EmoticonPanel reference; its onClick body is empty,
 * so a click runs no code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.emoticonview.EmoticonPanel;

public class TipDialogCancelListener implements DialogInterface.OnClickListener {

    final EmoticonPanel panel;

    public TipDialogCancelListener(EmoticonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
