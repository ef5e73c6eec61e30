package com.tencent.mobileqq.transfile;

import android.database.Cursor;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.qphone.base.util.QLog;

/**
 * The text a picture message keeps in the message table (its msg column): the transfer protocol
 * fields of TransfileUtile (path, size, file type, sent flag) followed by the picture's server
 * names, its size type and how it was sent (extraFlag).
 */
public class TranDbRecord$PicDbRecord {
	static final String TAG = "PicDbRecord";

	/** A picture sent from the album or camera. */
	public static final int EXTRA_FLAG_SEND_PHOTO = 0;
	/** A picture forwarded from another chat. */
	public static final int EXTRA_FLAG_FOWARD_PHOTO = 1;
	/** A picture sent at its original size. */
	public static final int EXTRA_FLAG_SEND_RAW_PHOTO = 2;

	public String path;
	public long size;
	public int fileType;
	public boolean isSend;
	public String uuid;
	public String md5;
	public String serverPath;
	public String thumbPath;
	public String bigPath;
	public String rawPath;
	public int fileSizeType;
	public int extraFlag = EXTRA_FLAG_SEND_PHOTO;
	/** What a forwarded picture carries besides (set by the forwarding code). */
	public Object extras;

	/** The record text of a picture message. */
	public static String makeDbRecord(String path, long size, int fileType, boolean isSend, String uuid, String md5,
			String serverPath, String thumbPath, String bigPath, String rawPath, int fileSizeType, int extraFlag) {
		StringBuilder sb = new StringBuilder(TransfileUtile.makeTransFileProtocolData(path, size, fileType, isSend));
		String[] names = {uuid, md5, serverPath, thumbPath, bigPath, rawPath};
		for (String n : names) {
			sb.append(TransfileUtile.SEPARATOR).append(n == null ? "" : n);
		}
		sb.append(TransfileUtile.SEPARATOR).append(fileSizeType);
		sb.append(TransfileUtile.SEPARATOR).append(extraFlag);
		return sb.toString();
	}

	/** Reads a record text; fields it lacks keep their defaults. Returns whether it was a transfer record. */
	public boolean parse(String msg) {
		if (!TransfileUtile.isTransFileProtocolData(msg)) {
			return false;
		}
		String[] f = TransfileUtile.analysisTransFileProtocolData(msg);
		path = field(f, 0);
		size = toLong(field(f, 1), 0);
		fileType = (int) toLong(field(f, 2), 0);
		isSend = "1".equals(field(f, 3));
		uuid = field(f, 4);
		md5 = field(f, 5);
		serverPath = field(f, 6);
		thumbPath = field(f, 7);
		bigPath = field(f, 8);
		rawPath = field(f, 9);
		fileSizeType = (int) toLong(field(f, 10), 0);
		extraFlag = (int) toLong(field(f, 11), EXTRA_FLAG_SEND_PHOTO);
		return true;
	}

	/** Reads the record of the message uniseq of the chat with uin (of type uinType) from the account's database. */
	public boolean loadFromDb(QQAppInterface app, String uin, int uinType, long uniseq) {
		if (app == null || uin == null) {
			return false;
		}
		Cursor c = null;
		try {
			SQLiteDatabase db = app.getWritableDatabase();
			if (db == null) {
				return false;
			}
			c = db.query(MessageRecord.getTableName(uin, uinType), new String[] {"msg"}, "uniseq=?",
					new String[] {String.valueOf(uniseq)}, null, null, null);
			if (c != null && c.moveToFirst()) {
				return parse(c.getString(0));
			}
		} catch (RuntimeException e) {
			QLog.e(TAG, QLog.CLR, "loadFromDb " + uin + " " + uniseq, e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	private static String field(String[] f, int i) {
		if (i >= f.length || f[i].length() == 0) {
			return null;
		}
		return f[i];
	}

	private static long toLong(String s, long def) {
		if (s == null) {
			return def;
		}
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
