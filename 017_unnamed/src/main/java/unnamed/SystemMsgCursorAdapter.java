/*
 * Fills system-message list rows from a cursor for the system-message activity. newView inflates a
 * row layout. On a row's first bind, bindView caches the row's subviews in a holder and stores it
 * as the view tag. It then reads the msgtype column and hands the holder and cursor to the
 * activity's troop binder or general binder, depending on the type. The activity is given the
 * cursor when the adapter is built.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.SystemMsgActivity;
import com.tencent.mobileqq.data.SystemMsg;

public class SystemMsgCursorAdapter extends CursorAdapter
{
  final SystemMsgActivity activity;
  
  public SystemMsgCursorAdapter(SystemMsgActivity activity, Context context, Cursor cursor)
  {
    super(context, cursor);
    this.activity = activity;
    // Only the constructor's cursor reaches initCursor; a cursor swapped in later through
    // changeCursor is not passed to the activity.
    activity.initCursor(cursor);
  }
  
  @Override
  public void bindView(View view, Context context, Cursor cursor)
  {
    int type = cursor.getInt(cursor.getColumnIndex("msgtype"));
    // A recycled row already carries its holder, so the findViewById lookups run once per inflated
    // view.
    SystemMsgViewHolder holder = (SystemMsgViewHolder)view.getTag();
    if (holder == null)
    {
      holder = new SystemMsgViewHolder();
      holder.root = ((RelativeLayout)view.findViewById(2131296769));
      holder.icon = ((ImageView)view.findViewById(2131296770));
      holder.title = ((TextView)view.findViewById(2131296451));
      holder.subtitle = ((TextView)view.findViewById(2131296772));
      holder.hint = ((TextView)view.findViewById(2131296773));
      holder.badge = ((TextView)view.findViewById(2131296767));
      holder.extra = ((TextView)view.findViewById(2131296774));
      holder.summary = ((TextView)view.findViewById(2131296768));
      holder.indicator = ((ImageView)view.findViewById(2131296771));
      holder.detail = ((TextView)view.findViewById(2131296776));
      holder.actionButton = ((Button)view.findViewById(2131296775));
      view.setTag(holder);
    }
    // The troop test runs first, so a type that matches both tests is bound as troop. A type that
    // matches neither keeps whatever the recycled row last showed, except for the indicator, which
    // is always hidden below.
    if (SystemMsg.isTroopSystemMessage(type)) {
      activity.bindTroopSystemMsg(holder, cursor);
    } else if (SystemMsg.isSystemMessage(type)) {
      activity.bindSystemMsg(type, holder, cursor);
    }
    holder.indicator.setVisibility(View.GONE);
  }
  
  @Override
  public void changeCursor(Cursor cursor)
  {
    super.changeCursor(cursor);
    notifyDataSetChanged();
  }
  
  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent)
  {
    return activity.getLayoutInflater().inflate(2130903112, parent, false);
  }
}
