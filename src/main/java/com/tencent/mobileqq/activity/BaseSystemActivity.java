package com.tencent.mobileqq.activity;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.utils.TimeFormatterUtils;

import java.util.HashSet;

/**
 * The base of a system conversation's list (the system messages): its title, and its messages
 * from the conversation's table through the adapter that the screen makes. A message shows its
 * time when it is the first one or came five minutes or more after the one before.
 */
public abstract class BaseSystemActivity extends IphoneTitleBarActivity
{
	/** Messages closer than this (seconds) to the one before share its time line. */
	static final int TIME_STAMP_GAP = 300;

	public ListView listView;
	protected CursorAdapter listAdapter;
	private final HashSet<Integer> timeStampIds = new HashSet<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_msg_list);
		setTitle(getActivityTitle());
		this.listView = (ListView) findViewById(R.id.system_msg_list);
		this.listView.setEmptyView(findViewById(R.id.system_msg_empty));
		this.listAdapter = createAdapter();
		if (this.listAdapter != null) {
			findTimeStamps(this.listAdapter.getCursor());
			this.listAdapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged()
				{
					findTimeStamps(listAdapter.getCursor());
				}
			});
			this.listView.setAdapter(this.listAdapter);
		}
	}

	/** The title of the list. */
	protected abstract CharSequence getActivityTitle();

	/** The adapter of the conversation's messages; null when there is no database. */
	protected abstract CursorAdapter createAdapter();

	/** The uin of the system conversation. */
	protected abstract String getSystemUin();

	/** msgId itself when its row shows a time line, else -1. */
	public int getTimeStampPosition(int msgId)
	{
		return this.timeStampIds.contains(Integer.valueOf(msgId)) ? msgId : -1;
	}

	/** A message's date and time as the message lists show it. */
	public String getMessageDateTime(long millis, boolean withSeconds)
	{
		return TimeFormatterUtils.getMessageDateTime(millis, withSeconds);
	}

	private void findTimeStamps(Cursor cursor)
	{
		this.timeStampIds.clear();
		if (cursor == null || cursor.isClosed()) {
			return;
		}
		int position = cursor.getPosition();
		int timeColumn = cursor.getColumnIndex("time");
		long last = Long.MIN_VALUE;
		if (cursor.moveToFirst()) {
			do {
				long time = timeColumn < 0 ? 0 : cursor.getLong(timeColumn);
				if (last == Long.MIN_VALUE || time - last >= TIME_STAMP_GAP) {
					this.timeStampIds.add(Integer.valueOf(cursor.getInt(0)));
				}
				last = time;
			} while (cursor.moveToNext());
		}
		cursor.moveToPosition(position);
	}
}
