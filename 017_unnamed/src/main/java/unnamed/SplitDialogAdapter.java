/*
 * Supplies the rows of a QQCustomSplitDialog list, one per entry of the dialog's items array. Each
 * row view is inflated once and reused through a SplitDialogViewHolder kept as its tag. getView
 * fills in the item text and a click listener carrying the row position. It also sets a divider
 * shown only on the last row and a background chosen by item count and position. The inflater is
 * created lazily from the dialog's context and cached on the dialog itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.utils.QQCustomSplitDialog;

public class SplitDialogAdapter extends BaseAdapter {
    final QQCustomSplitDialog dialog;

    public SplitDialogAdapter(QQCustomSplitDialog dialog) {
        this.dialog = dialog;
    }

    public int getCount() {
        int count;
        // A null items array counts as zero rows, so the list requests no rows from getView.
        if(this.dialog.items != null) {
            count = this.dialog.items.length;
        } else {
            count = 0;
        }

        return count;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(this.dialog.inflater == null) {
            this.dialog.inflater = (LayoutInflater)this.dialog.getContext().getSystemService("layout_inflater");
        }

        if(convertView == null) {
            convertView = this.dialog.inflater.inflate(2130903178, null);
            SplitDialogViewHolder newHolder = new SplitDialogViewHolder(this.dialog);
            newHolder.divider = (TextView)convertView.findViewById(2131296990);
            newHolder.label = (TextView)convertView.findViewById(2131296981);
            convertView.setTag(newHolder);
        }

        SplitDialogViewHolder holder = (SplitDialogViewHolder)convertView.getTag();
        if(holder.label != null) {
            // Visibility 0 shows and 8 hides the divider (View.VISIBLE and View.GONE); a single
            // item is also the last row, yet it gets no divider.
            if(this.dialog.items.length > 1 && position == this.dialog.items.length - 1) {
                holder.divider.setVisibility(0);
            } else {
                holder.divider.setVisibility(8);
            }

            holder.label.setText(this.dialog.items[position]);
            holder.label.setOnClickListener(new SplitDialogItemClickListener(this.dialog, position));
            // setBackgroundResource resets the padding, so it is saved and restored
            int paddingTop = holder.label.getPaddingTop();
            int paddingLeft = holder.label.getPaddingLeft();
            int paddingRight = holder.label.getPaddingRight();
            int paddingBottom = holder.label.getPaddingBottom();
            // With one or two items every row gets the same background, and with three items each
            // position has its own. With four or more, the background stays as the reused view
            // already had it.
            if(this.dialog.items.length != 1 && this.dialog.items.length != 2) {
                if(this.dialog.items.length == 3) {
                    switch(position) {
                        case 0:
                            holder.label.setBackgroundResource(2130838195);
                            break;
                        case 1:
                            holder.label.setBackgroundResource(2130838193);
                            break;
                        case 2:
                            holder.label.setBackgroundResource(2130838194);
                    }
                }
            } else {
                holder.label.setBackgroundResource(2130838194);
            }

            holder.label.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        return convertView;
    }
}
