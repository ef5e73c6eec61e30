/*
 * Lists the broadcast session's messages from the message facade. doOnCreate registers the screen
 * as the facade's observer and calls refresh, and doOnDestroy removes it. refresh rebuilds the
 * messages list, which the inner adapter reads directly, clears the unread count and scrolls to
 * the last row. update ignores every change but a record of the broadcast uin and reruns refresh
 * on the UI thread.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.utils.TimeFormatterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The system broadcasts: the messages of the broadcast session (AppConstants.QQBROADCAST_MSG_UIN)
 * from the message store, oldest first, each with its time. Opening the list marks them read; a
 * broadcast that arrives while it shows is added.
 */
public class QQBroadcastActivity extends BaseActivity implements Observer
{
	public ListView listView;
	private final List<MessageRecord> messages = new ArrayList<MessageRecord>();
	private final BroadcastAdapter adapter = new BroadcastAdapter();

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.qqbroadcast_list);
		setTitle(R.string.qqbroadcast_title);
		this.listView = (ListView) findViewById(R.id.qqbroadcast_list);
		this.listView.setEmptyView(findViewById(R.id.qqbroadcast_empty));
		this.listView.setAdapter(this.adapter);
		if (this.app != null) {
			this.app.getMessageFacade().addObserver(this);
		}
		refresh();
		return true;
	}

	/** Reads the broadcasts again and marks them read. */
	public void refresh()
	{
		// The list is cleared and refilled, not appended to, so repeated refreshes never duplicate
		// rows; with no app it stays empty and the empty view shows.
		this.messages.clear();
		if (this.app != null) {
			QQMessageFacade facade = this.app.getMessageFacade();
			this.messages.addAll(facade.getMessageList(AppConstants.QQBROADCAST_MSG_UIN, 0));
			// setReaded runs only when something is unread, so a refresh with nothing new makes no
			// such call.
			if (facade.getUnreadCount(AppConstants.QQBROADCAST_MSG_UIN, 0) > 0) {
				facade.setReaded(AppConstants.QQBROADCAST_MSG_UIN, 0);
			}
		}
		this.adapter.notifyDataSetChanged();
		// The selection is the last index, so with 5 messages it is 4; an empty list is skipped,
		// as its last index would be -1.
		if (!this.messages.isEmpty()) {
			this.listView.setSelection(this.messages.size() - 1);
		}
	}

	/** The message store changed: a new broadcast is shown. */
	@Override
	public void update(Observable observable, Object data)
	{
		if (data instanceof MessageRecord && AppConstants.QQBROADCAST_MSG_UIN.equals(((MessageRecord) data).frienduin)) {
			// refresh touches the list and adapter, so it is posted to the UI thread; the
			// isFinishing check skips it on a screen that is closing.
			runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					if (!isFinishing()) {
						refresh();
					}
				}
			});
		}
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.app != null) {
			// Without this the facade would keep calling update on a destroyed screen and keep a
			// reference to it.
			this.app.getMessageFacade().deleteObserver(this);
		}
		super.doOnDestroy();
	}

	private class BroadcastAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return messages.size();
		}

		@Override
		public MessageRecord getItem(int position)
		{
			return messages.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Ids are positions, so the same record can get a new id after a refresh.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.chatitem_qqbroadcast, parent, false);
			}
			// r.time is taken as seconds and scaled to milliseconds, so 60 becomes 60000; a null
			// msg shows as empty text.
			MessageRecord r = getItem(position);
			((TextView) convertView.findViewById(R.id.qqbroadcast_time)).setText(TimeFormatterUtils.getMessageDateTime(r.time * 1000L, false));
			((TextView) convertView.findViewById(R.id.qqbroadcast_content)).setText(r.msg == null ? "" : r.msg);
			return convertView;
		}
	}
}
