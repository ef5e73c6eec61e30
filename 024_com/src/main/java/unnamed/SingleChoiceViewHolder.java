/*
 * Row holder kept in each single-choice row's tag, so the adapter reuses the title and check box
 * views it looked up once.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mobileqq.utils.QQCustomSingleChoiceDialog;

public class SingleChoiceViewHolder
{

    SingleChoiceViewHolder(QQCustomSingleChoiceDialog qqcustomsingleChoicedialog)
    {
        dialog = qqcustomsingleChoicedialog;
    }

    CheckBox checkBox;
    final com.tencent.mobileqq.utils.QQCustomSingleChoiceDialog dialog;
    TextView titleView;
}
