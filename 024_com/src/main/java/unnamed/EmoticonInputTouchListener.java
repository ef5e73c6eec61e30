/*
 * Touch handler that hides the owning dialog's emoticon panel (visibility gone) and switches the
 * emoticon button to another image on every touch. It returns false, so the touched view still
 * handles the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.utils.QQCustomDialogWtihEmoticonInput;

public class EmoticonInputTouchListener
    implements android.view.View.OnTouchListener
{

    public EmoticonInputTouchListener(QQCustomDialogWtihEmoticonInput qqcustomdialogwtihemoticoninput)
    {
        dialog = qqcustomdialogwtihemoticoninput;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        this.dialog.emoticonPanel.setVisibility(8);
        this.dialog.emoticonButton.setImageResource(0x7f020ac4);
        return false;
    }

    final com.tencent.mobileqq.utils.QQCustomDialogWtihEmoticonInput dialog;
}
