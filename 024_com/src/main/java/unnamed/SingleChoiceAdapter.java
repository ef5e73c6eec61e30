/*
 * List adapter for a single-choice dialog that draws one row per entry of the dialog's items
 * array, each with a title and a check box. The row whose position equals the dialog's
 * checkedIndex is checked and every other row is cleared. Changing checkedIndex and then notifying
 * the adapter therefore moves the check. The layout inflater is created lazily and stored on the
 * dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mobileqq.utils.QQCustomSingleChoiceDialog;

public class SingleChoiceAdapter extends BaseAdapter
{

    public SingleChoiceAdapter(QQCustomSingleChoiceDialog qqcustomsingleChoicedialog)
    {
        super();
        dialog = qqcustomsingleChoicedialog;
    }

    public int getCount()
    {
        // A null items array yields an empty list rather than an exception.
        return dialog.items != null ? dialog.items.length : 0;
    }

    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if (dialog.inflater == null)
            dialog.inflater = (LayoutInflater)dialog.getContext().getSystemService("layout_inflater");
        // Rows are recycled: a new row is inflated and tagged with its holder only when no old
        // view is passed in.
        if (view == null)
        {
            view = dialog.inflater.inflate(0x7f0300c0, null);
            SingleChoiceViewHolder singlechoiceviewholder = new SingleChoiceViewHolder(dialog);
            singlechoiceviewholder.titleView = (TextView)view.findViewById(0x7f0903da);
            singlechoiceviewholder.checkBox = (CheckBox)view.findViewById(0x7f0903db);
            view.setTag(singlechoiceviewholder);
        }
        SingleChoiceViewHolder singlechoiceviewholder1 = (SingleChoiceViewHolder)view.getTag();
        if (singlechoiceviewholder1.titleView != null)
        {
            singlechoiceviewholder1.titleView.setText(dialog.items[i]);
            if (dialog.checkedIndex == i)
                singlechoiceviewholder1.checkBox.setChecked(true);
            else
                singlechoiceviewholder1.checkBox.setChecked(false);
        }
        return view;
    }

    final com.tencent.mobileqq.utils.QQCustomSingleChoiceDialog dialog;
}
