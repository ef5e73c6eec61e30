/*
 * Builds one fixed row view for a list adapter. getView inflates its layout only when no recycled
 * view is given, and caches the text and icon views in an EmptyStateViewHolder stored as the
 * view's tag. On every call it sets the same string and image resources, so the position, item,
 * flags and listeners passed in have no effect on the result.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;

public class EmptyStateItemBuilder
  extends BaseItemBuilder
{
  protected int layoutType = 0;
  
  public EmptyStateItemBuilder(QQAppInterface app, Context context, BaseAdapter adapter, int mode)
  {
    super(app, context, adapter, mode);
  }
  
  @Override
  public View getView(int position, PadItem padItem, View convertView, ViewGroup parent, boolean flag1, boolean flag2, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, boolean flag3, int extra)
  {
    EmptyStateViewHolder holder;
    // A recycled view already carries its holder in the tag, so inflation and view lookups run
    // only once per row view; the recycled view must come from this builder or the cast fails.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(2131559172, null);
      holder = new EmptyStateViewHolder();
      holder.text = ((TextView)convertView.findViewById(2131367357));
      holder.icon = ((ImageView)convertView.findViewById(2131367358));
      convertView.setTag(holder);
    }
    else
    {
      holder = (EmptyStateViewHolder)convertView.getTag();
    }
    holder.text.setText(2131693319);
    holder.icon.setImageResource(2130840074);
    return convertView;
  }
}
