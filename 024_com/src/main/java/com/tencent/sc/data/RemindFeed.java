/*
 * Maps a Qzone feed to a database row and back. The QzoneFeed constructor copies the feed's fields
 * and builds its key. getValues writes the fields under the same column names that readFromCursor
 * reads, so a stored feed reads back with the same values.
 */
package com.tencent.sc.data;

import android.content.ContentValues;
import android.database.Cursor;

import cannon.QzoneFeed;

import com.tencent.sc.persistence.unique;

public class RemindFeed extends BaseData {
	@unique
	public String feedId;
	public int pubDate;
	public String feedName;
	public byte[] feedData;
	public String opName;
	public long opUin;
	public byte state;
	public byte type;
	public int cert;

	public RemindFeed() {

	}

	public RemindFeed(QzoneFeed qzoneFeed) {
		// The key joins opuin, feedname and pubdate as text; for example 12345, "MoreFeed" and
		// 1000 give "12345MoreFeed1000".
		feedId = qzoneFeed.opuin + qzoneFeed.feedname + qzoneFeed.pubdate;
		pubDate = qzoneFeed.pubdate;
		feedName = qzoneFeed.feedname;
		feedData = qzoneFeed.feeddata;
		opName = qzoneFeed.opname;
		opUin = qzoneFeed.opuin;
		state = qzoneFeed.state;
		type = qzoneFeed.feedtype;
		cert = qzoneFeed.cert;
	}

	/**
	 * Reads the cursor's current row, so the caller must move the cursor there first; a null or
	 * empty cursor leaves the object unchanged.
	 */
	public void readFromCursor(Cursor cursor) {
		if (cursor == null || cursor.getCount() <= 0)
			return;
		int feedId_idx = cursor.getColumnIndex("feedId");
		int pubDate_idx = cursor.getColumnIndex("pubDate");
		int feedName_idx = cursor.getColumnIndex("feedName");
		int feedData_idx = cursor.getColumnIndex("feedData");
		int opName_idx = cursor.getColumnIndex("opName");
		int opUin_idx = cursor.getColumnIndex("opUin");
		int state_idx = cursor.getColumnIndex("state");
		int type_idx = cursor.getColumnIndex("type");
		int cert_idx = cursor.getColumnIndex("cert");

		this.feedId = cursor.getString(feedId_idx);
		this.pubDate = cursor.getInt(pubDate_idx);
		this.feedName = cursor.getString(feedName_idx);
		this.feedData = cursor.getBlob(feedData_idx);
		this.opName = cursor.getString(opName_idx);
		this.opUin = cursor.getLong(opUin_idx);
		// state and type are stored as ints and narrowed back to bytes here.
		this.state = (byte) cursor.getInt(state_idx);
		this.type = (byte) cursor.getInt(type_idx);
		// cert is an int field, so it is read back as a full int.
		this.cert = cursor.getInt(cert_idx);
	}

	@Override
	public ContentValues getValues() {
		ContentValues values = new ContentValues();
		values.put("feedId", feedId);
		values.put("pubDate", pubDate);
		values.put("feedName", feedName);
		values.put("feedData", feedData);
		values.put("opName", opName);
		values.put("opUin", opUin);
		values.put("state", state);
		values.put("type", type);
		values.put("cert", cert);
		return values;
	}

}
