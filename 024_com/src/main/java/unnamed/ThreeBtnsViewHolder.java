package unnamed;

import android.widget.TextView;

import com.tencent.mobileqq.utils.QQCustomDialogThreeBtns;

/**
 * Holder for one text view of the three-button dialog, kept with a final reference to that dialog.
 */
public class ThreeBtnsViewHolder
{

    ThreeBtnsViewHolder(QQCustomDialogThreeBtns qqcustomdialogthreebtns)
    {
        dialog = qqcustomdialogthreebtns;
    }

    TextView textView;
    final com.tencent.mobileqq.utils.QQCustomDialogThreeBtns dialog;
}
