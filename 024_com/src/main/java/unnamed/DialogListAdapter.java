/*
 * Draws rows the same way as the action sheet adapter, but for a QQCustomDialog. Rows come from
 * the dialog's items, the row layout from getDialogListItemLayout, and each row gets a click
 * handler bound to its position. Each recycled row keeps its own default background in its holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.utils.QQCustomDialog;

public class DialogListAdapter
  extends BaseAdapter
{
  final QQCustomDialog dialog;
  
  public DialogListAdapter(QQCustomDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public long getItemId(int position)
  {
    return 0L;
  }
  
  public Object getItem(int position)
  {
    return null;
  }
  
  public int getCount()
  {
    // Null items give an empty list instead of an error.
    if (this.dialog.items != null) {
      return this.dialog.items.length;
    }
    return 0;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (this.dialog.inflater == null) {
      this.dialog.inflater = ((LayoutInflater)this.dialog.getContext().getSystemService("layout_inflater"));
    }
    if (convertView == null)
    {
      // The row layout id is asked of the dialog each time a new row is inflated.
      convertView = this.dialog.inflater.inflate(this.dialog.getDialogListItemLayout(), null);
      Holder newHolder = new Holder();
      newHolder.textView = ((TextView)convertView.findViewById(2131368564));
      if (newHolder.textView != null) {
        // The Drawable object itself is kept, not its constant state, so a middle row gets back
        // the drawable it was inflated with.
        newHolder.defaultBackground = newHolder.textView.getBackground();
      }
      convertView.setTag(newHolder);
    }
    Holder holder = (Holder)convertView.getTag();
    if (holder.textView != null)
    {
      holder.textView.setText(this.dialog.items[position]);
      holder.textView.setOnClickListener(new ArrayItemClickListener(this.dialog, position));
      int paddingTop = holder.textView.getPaddingTop();
      int paddingLeft = holder.textView.getPaddingLeft();
      int paddingRight = holder.textView.getPaddingRight();
      int paddingBottom = holder.textView.getPaddingBottom();
      // With two items, position 0 gets the top background and position 1 the bottom one; the
      // default background needs three or more items.
      if (this.dialog.items.length == 1) {
        holder.textView.setBackgroundResource(2130839359);
      } else if (position == 0) {
        holder.textView.setBackgroundResource(2130839360);
      } else if (position == this.dialog.items.length - 1) {
        holder.textView.setBackgroundResource(2130839358);
      } else {
        holder.textView.setBackgroundDrawable(holder.defaultBackground);
      }
      // setBackgroundResource resets the padding, so it is put back
      holder.textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
    return convertView;
  }

  /**
   * Filled once when a row is inflated and found again through the row's tag.
   */
  static class Holder
  {
    TextView textView;
    android.graphics.drawable.Drawable defaultBackground;
  }
}
