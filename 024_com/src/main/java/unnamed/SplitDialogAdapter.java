/*
 * List adapter for the split dialog that shows each entry of the dialog's items array as a
 * clickable text button. Each bind attaches a SplitItemClickListener carrying the row position.
 * Each button's background is chosen from the item count and the row's position. A title view is
 * shown only on the last row, and only when there are two or more items. Rows are recycled through
 * a SplitViewHolder tag, and the inflater is created lazily on the dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.utils.QQCustomSplitDialog;

public class SplitDialogAdapter extends BaseAdapter
{

    public SplitDialogAdapter(QQCustomSplitDialog qqcustomsplitdialog)
    {
        super();
        dialog = qqcustomsplitdialog;
    }

    public int getCount()
    {
        // A null items array gives zero rows.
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
        if (view == null)
        {
            view = dialog.inflater.inflate(0x7f0300c9, null);
            SplitViewHolder splitviewholder = new SplitViewHolder(dialog);
            splitviewholder.titleView = (TextView)view.findViewById(0x7f0903f5);
            splitviewholder.buttonView = (TextView)view.findViewById(0x7f0903da);
            view.setTag(splitviewholder);
        }
        SplitViewHolder splitviewholder1 = (SplitViewHolder)view.getTag();
        if (splitviewholder1.buttonView != null)
        {
            // With three items only row 2 shows its title view; with a single item no row does.
            if (dialog.items.length > 1 && i == dialog.items.length - 1)
                splitviewholder1.titleView.setVisibility(0);
            else
                splitviewholder1.titleView.setVisibility(8);
            splitviewholder1.buttonView.setText(dialog.items[i]);
            // A fresh listener is set on every bind, so a recycled row always reports its current
            // position.
            splitviewholder1.buttonView.setOnClickListener(new SplitItemClickListener(dialog, i));
            // the padding is saved so it survives the background change below
            int top = splitviewholder1.buttonView.getPaddingTop();
            int left = splitviewholder1.buttonView.getPaddingLeft();
            int right = splitviewholder1.buttonView.getPaddingRight();
            int bottom = splitviewholder1.buttonView.getPaddingBottom();
            // One or two items use the same background on every row, and exactly three items get a
            // distinct background per position. Four or more keep whatever background the layout,
            // or an earlier bind of a recycled row, left behind.
            if (dialog.items.length != 1 && dialog.items.length != 2)
            {
                if (dialog.items.length == 3)
                {
                    switch (i)
                    {
                    case 0:
                        splitviewholder1.buttonView.setBackgroundResource(0x7f02026a);
                        break;

                    case 1:
                        splitviewholder1.buttonView.setBackgroundResource(0x7f020268);
                        break;

                    case 2:
                        splitviewholder1.buttonView.setBackgroundResource(0x7f020269);
                        break;

                    default:
                        break;
                    }
                }
            } else
            {
                splitviewholder1.buttonView.setBackgroundResource(0x7f020269);
            }
            splitviewholder1.buttonView.setPadding(left, top, right, bottom);
        }
        return view;
    }

    final com.tencent.mobileqq.utils.QQCustomSplitDialog dialog;
}
