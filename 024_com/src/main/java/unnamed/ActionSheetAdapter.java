/*
 * A list adapter that draws one text row for each entry of the sheet's items array, using the
 * sheet's inflater and items fields directly. Rows are recycled through a holder stored as the
 * view tag, and each row's background depends on its position in the list.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ActionSheetAdapter
  extends BaseAdapter
{
  final ActionSheet actionSheet;
  /**
   * Constant state of the first inflated row's background that has one, shared by all rows so each
   * middle row gets its own fresh drawable from newDrawable.
   */
  private Drawable.ConstantState defaultBackground;
  
  ActionSheetAdapter(ActionSheet actionSheet)
  {
    this.actionSheet = actionSheet;
  }
  
  /**
   * Ids and items are not used: every id is 0 and every item is null.
   */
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
    if (this.actionSheet.items != null) {
      return this.actionSheet.items.length;
    }
    return 0;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // The inflater is created once and stored on the sheet for later calls.
    if (this.actionSheet.inflater == null) {
      this.actionSheet.inflater = ((LayoutInflater)this.actionSheet.getContext().getSystemService("layout_inflater"));
    }
    if (convertView == null)
    {
      convertView = this.actionSheet.inflater.inflate(2131558931, null);
      ItemViewHolder2 newHolder = new ItemViewHolder2(this.actionSheet);
      newHolder.textView = ((TextView)convertView.findViewById(2131368564));
      if ((newHolder.textView != null) && (newHolder.textView.getBackground() != null)) {
        this.defaultBackground = newHolder.textView.getBackground().getConstantState();
      }
      convertView.setTag(newHolder);
    }
    ItemViewHolder2 holder = (ItemViewHolder2)convertView.getTag();
    if (holder.textView != null)
    {
      holder.textView.setText(this.actionSheet.items[position]);
      // A new click handler is set on every bind, because a recycled row may still hold the
      // handler of an earlier position.
      holder.textView.setOnClickListener(new ItemClickListener(this.actionSheet, position));
      int paddingTop = holder.textView.getPaddingTop();
      int paddingLeft = holder.textView.getPaddingLeft();
      int paddingRight = holder.textView.getPaddingRight();
      int paddingBottom = holder.textView.getPaddingBottom();
      // One item takes a single-row background; first and last rows get their own, middle rows
      // get the layout default.
      if (this.actionSheet.items.length == 1) {
        holder.textView.setBackgroundResource(2130839359);
      } else if (position == 0) {
        holder.textView.setBackgroundResource(2130839360);
      } else if (position == this.actionSheet.items.length - 1) {
        holder.textView.setBackgroundResource(2130839358);
      } else {
        holder.textView.setBackgroundDrawable(this.defaultBackground != null ? this.defaultBackground.newDrawable() : null);
      }
      // setBackgroundResource resets the padding, so it is put back
      holder.textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
    return convertView;
  }
}
