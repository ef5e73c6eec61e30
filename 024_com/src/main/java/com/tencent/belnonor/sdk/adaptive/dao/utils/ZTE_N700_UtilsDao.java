/*
 * Device adaptation that finds a conversation's text by looking up its newest message. It reads
 * the thread id from the given cursor at threadIDColumnIndex, queries the sms provider for bodies
 * in that thread sorted newest first, and returns the first body.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.belnonor.sdk.adaptive.core.DefaultContactUtils;

public class ZTE_N700_UtilsDao extends DefaultContactUtils {

	public ZTE_N700_UtilsDao(Context context) {
		super(context);
	}
	
	// 操作数据库的字段
	private final String smsUri = "content://sms";
	private final String idColumn = "_id";
	private final String bodyColumn = "body";
	private final String threadIdColumn = "thread_id";
	/**
	 * Descending date order puts the latest message first, so the first row is the one returned.
	 */
	private final String sortOrder = "date desc";
	
	@Override
	public String getConversationFromCursor(Cursor conversationCursor, int threadIDColumnIndex,ContentResolver contentResolver, int aIndex) {
		String body = null;
		
		long threadId = conversationCursor.getLong(threadIDColumnIndex);
		Cursor result2 = contentResolver.query(
				Uri.parse(smsUri), new String[] { bodyColumn }, threadIdColumn+"=?", new String[] { String.valueOf(threadId) }, sortOrder);
		// A null cursor or a thread with no messages leaves body null, and null is returned.
		if (result2 != null && result2.moveToFirst()) {
			body = result2.getString(0);
		}
		// Closes the query cursor whenever one was returned, including an empty one.
		if (result2 != null) {
			result2.close();
		}
		return body;
	}
	
}
