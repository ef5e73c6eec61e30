/*
 * Item click handler for the single-choice dialog. It stores the tapped position as checkedIndex
 * and makes the adapter redraw so the check moves. It then reports that position to the dialog's
 * click listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.utils.QQCustomSingleChoiceDialog;

public class SingleChoiceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public SingleChoiceItemClickListener(QQCustomSingleChoiceDialog qqcustomsingleChoicedialog)
    {
        dialog = qqcustomsingleChoicedialog;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        dialog.checkedIndex = i;
        dialog.adapter.notifyDataSetChanged();
        dialog.onClickListener.onClick(dialog, i);
    }

    final com.tencent.mobileqq.utils.QQCustomSingleChoiceDialog dialog;
}
