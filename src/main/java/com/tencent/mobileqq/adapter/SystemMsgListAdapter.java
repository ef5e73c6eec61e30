package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.systemmsg.MessageForSystemMsg;

import java.util.ArrayList;
import java.util.List;

import tencent.mobileim.structmsg.structmsg;

/**
 * The system message list: one row a MessageForSystemMsg of the system conversation. The adapter
 * makes each row's holder and hands it, with the row's position, to its screen, which fills a
 * friend message (msg_type 1) or a troop message (msg_type 2).
 */
public class SystemMsgListAdapter extends BaseAdapter
{
	/** msg_type of a friend message. */
	public static final int MSG_TYPE_FRIEND = 1;
	/** msg_type of a troop message. */
	public static final int MSG_TYPE_TROOP = 2;

	/** The screen that fills the rows. */
	public interface RowBinder
	{
		void bindBuddySystemMsgView(ViewHolder holder, int position);

		void bindTroopSystemMsgView(ViewHolder holder, int position);
	}

	/**
	 * The views of one row and the message it shows: the structured message, its database id,
	 * the uin and nick it is about, its time (seconds) and source, its message type and how its
	 * description names the acting user (1 requester, 2 acting user).
	 */
	public static class ViewHolder
	{
		public structmsg.StructMsg structMsg;
		public long msgId;
		public int position;
		public String uin;
		public String nick;
		public long msgTime;
		public String msgSource;
		public int groupMsgType;
		public int describeUinType;
		public View clickView;
		public ImageView avatarView;
		public ImageView flagView;
		public TextView titleView;
		public TextView timeView;
		public TextView groupNameView;
		public TextView describeView;
		public TextView additionalView;
		public TextView sourceView;
		public TextView decidedView;
		public TextView actionView;
	}

	private Context context;
	private QQAppInterface app;
	private RowBinder binder;
	private List data = new ArrayList();

	public SystemMsgListAdapter(Context context, QQAppInterface app)
	{
		this.context = context;
		this.app = app;
		this.binder = context instanceof RowBinder ? (RowBinder)context : null;
	}

	/** Shows the given messages (none for null). */
	public void setData(List list)
	{
		this.data = list != null ? list : new ArrayList();
		notifyDataSetChanged();
	}

	/** Lets go of the messages and the screen; the list is empty afterwards. */
	public void release()
	{
		this.data = new ArrayList();
		this.binder = null;
		this.app = null;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return this.data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return (position >= 0 && position < this.data.size()) ? this.data.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		Object item = getItem(position);
		return item instanceof MessageRecord ? ((MessageRecord)item).getId() : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		ViewHolder holder = view != null ? (ViewHolder)view.getTag() : null;
		if (holder == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.qq_sysmsg_friendlist_item, parent, false);
			holder = new ViewHolder();
			holder.clickView = view;
			holder.avatarView = (ImageView)view.findViewById(R.id.sysmsg_avatar);
			holder.flagView = (ImageView)view.findViewById(R.id.sysmsg_flag);
			holder.titleView = (TextView)view.findViewById(R.id.sysmsg_title);
			holder.timeView = (TextView)view.findViewById(R.id.sysmsg_time);
			holder.groupNameView = (TextView)view.findViewById(R.id.sysmsg_name);
			holder.describeView = (TextView)view.findViewById(R.id.sysmsg_describe);
			holder.additionalView = (TextView)view.findViewById(R.id.sysmsg_additional);
			holder.sourceView = (TextView)view.findViewById(R.id.sysmsg_source);
			holder.decidedView = (TextView)view.findViewById(R.id.sysmsg_decided);
			holder.actionView = (TextView)view.findViewById(R.id.sysmsg_action);
			view.setTag(holder);
		}
		Object item = getItem(position);
		structmsg.StructMsg structMsg = item instanceof MessageForSystemMsg ? ((MessageForSystemMsg)item).getSystemMsg() : null;
		holder.position = position;
		holder.msgId = item instanceof MessageRecord ? ((MessageRecord)item).getId() : -1L;
		// A message whose structured message can't be read shows as an empty row.
		holder.structMsg = structMsg != null ? structMsg : new structmsg.StructMsg();
		if (this.binder != null) {
			if (holder.structMsg.msg_type.get() == MSG_TYPE_TROOP) {
				this.binder.bindTroopSystemMsgView(holder, position);
			} else if (holder.structMsg.msg_type.get() == MSG_TYPE_FRIEND) {
				this.binder.bindBuddySystemMsgView(holder, position);
			} else {
				// Neither kind: the row shows nothing of the message it was last used for.
				holder.titleView.setText("");
				holder.timeView.setText("");
				holder.groupNameView.setText("");
				holder.describeView.setText("");
				holder.additionalView.setVisibility(View.GONE);
				holder.sourceView.setVisibility(View.GONE);
				holder.decidedView.setVisibility(View.GONE);
				holder.actionView.setVisibility(View.GONE);
				holder.flagView.setVisibility(View.GONE);
			}
		}
		return view;
	}
}
