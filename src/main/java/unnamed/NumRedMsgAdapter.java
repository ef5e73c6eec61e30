package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.pb.getnumred.NumRedPoint$NumRedMsg;

import java.util.Collections;
import java.util.List;

/**
 * The list of a NumRedMsgTestActivity (the debug one or the red touch one): one row per message it
 * got (its pathList), showing the message's id and text; the row carries the id (a Long tag) and
 * the screen's click listener, which marks the message opened.
 */
public class NumRedMsgAdapter extends BaseAdapter
{
	private final Context context;
	private final com.tencent.mobileqq.debug.NumRedMsgTestActivity debugScreen;
	private final com.tencent.mobileqq.redtouch.NumRedMsgTestActivity screen;
	private final View.OnClickListener listener;

	public NumRedMsgAdapter(Context context, com.tencent.mobileqq.debug.NumRedMsgTestActivity debugScreen, View.OnClickListener listener)
	{
		this.context = context;
		this.debugScreen = debugScreen;
		this.screen = null;
		this.listener = listener;
	}

	public NumRedMsgAdapter(Context context, com.tencent.mobileqq.redtouch.NumRedMsgTestActivity screen, View.OnClickListener listener)
	{
		this.context = context;
		this.debugScreen = null;
		this.screen = screen;
		this.listener = listener;
	}

	private List msgs()
	{
		List list = debugScreen != null ? debugScreen.pathList : screen.pathList;
		return list == null ? Collections.emptyList() : list;
	}

	public int getCount()
	{
		return msgs().size();
	}

	public Object getItem(int position)
	{
		return msgs().get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		NumRedPoint$NumRedMsg msg = (NumRedPoint$NumRedMsg) getItem(position);
		row.setText(msg.uint64_msgid.get() + ": " + msg.str_content.get());
		row.setPadding(20, 20, 20, 20);
		row.setTag(Long.valueOf(msg.uint64_msgid.get()));
		row.setOnClickListener(listener);
		return row;
	}
}
