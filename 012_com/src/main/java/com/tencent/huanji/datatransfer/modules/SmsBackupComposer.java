package com.tencent.huanji.datatransfer.modules;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.huanji.protocol.jce.AddCSPToCloudRequest;
import com.tencent.huanji.protocol.jce.CSPItem;
import com.tencent.huanji.protocol.jce.ShortMessage;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.JceUtils;
import com.tencent.huanji.utils.XLog;

import java.io.File;
import java.util.ArrayList;

public class SmsBackupComposer extends Composer {
	private static final Uri SMS_URI = Uri.parse("content://sms");
	private static final String[] SMS_PROJECTION = new String[] { "address",
			"date", "read", "type", "body", "subject", "locked" };
	/**
	 * The selection used by init2 and getCountQuick has four placeholders, one per value here, so
	 * a message is kept when its type equals any of "1" to "4".
	 */
	private static final String[] typeFilterArgs = { "1", "2", "3", "4" };
	/**
	 * Opened by init2, then closed and set to null by onEnd2; after that getCount2 returns 0 and
	 * isAfterLast2 returns true.
	 */
	private Cursor cursor;
	private long startTime;
	private long endTime;
	private long readStartTime;
	private long readEndTime;
	private AddCSPToCloudRequest request;

	public SmsBackupComposer(Context context) {
		super(context);
	}
	
	public SmsBackupComposer(Context context, Composer$BackupType type) {
		super(context, type);
	}
	
	@Override
	public String getFilePath2() {
		// Same location that onStart2 creates, so the write in implementComposeOneEntity lands in
		// the file prepared there.
		return this.dirPath + File.separator + "sms" + File.separator + "sms.obj";
	}

	@Override
	public int getCount2() {
		int n = 0;
		if (this.cursor != null) {
			n = this.cursor.getCount();
		}
		XLog.d("miles", "【getCount】 return " + n);
		return n;
	}

	@Override
	public int getModuleType2() {
		return 2;
	}

	@Override
	public boolean init2() {
		boolean result = true;
		startTime = System.currentTimeMillis();
		cursor = context.getContentResolver().query(SMS_URI, SMS_PROJECTION,
				"type = ? or type = ? or type = ? or type = ?", typeFilterArgs,
				"date ASC");
		// Only a null cursor counts as failure; a query with no matching messages still returns a
		// cursor and true.
		if (cursor == null) {
			result = false;
		}
		XLog.d("miles", "【init】 result=" + result);
		return result;
	}
	
	/**
	 * Counts matching messages with count(*) under the same filter instead of loading rows, and
	 * does not touch the cursor field; returns 0 when the query gives null or no row, and always
	 * closes its own cursor.
	 */
	public int getCountQuick(){
		int count = 0;
		Cursor c = null;
		try {
			c = context.getContentResolver().query(SMS_URI, new String[]{"count(*)"},
					"type = ? or type = ? or type = ? or type = ?", typeFilterArgs,
					null);
			if(c != null && !c.isClosed()){
				if(c.getCount() > 0){
					c.moveToFirst();
					count = c.getInt(0);
				}
			}
			XLog.d("miles", "【getCountQuick】 return " + count);
		} finally{
			if(c != null){
				c.close();
			}
		}
		return count;
	}

	@Override
	public boolean isAfterLast2() {
		boolean finished = true;
		if (this.cursor != null) {
			finished = this.cursor.isAfterLast();
		}
		XLog.d("miles", "【isAfterLast】 " + finished);
		return finished;
	}

	@Override
	public boolean implementComposeOneEntity() {
		boolean result = true;
		readStartTime = System.currentTimeMillis();
		// On an empty cursor moveToFirst fails, so no request is built, nothing is written and the
		// result stays true.
		if (this.cursor != null && this.cursor.moveToFirst()) {
			this.request = new AddCSPToCloudRequest();
			this.request.cspType = 1;
			this.request.vtCSPMsg = new ArrayList<CSPItem>();
			// Runs until moveToNext fails, adding one CSPItem per row; the column indexes are
			// looked up again for every row.
			while (true) {
				int indexAddress = this.cursor
						.getColumnIndex(SMS_PROJECTION[0]);
				int indexDate = this.cursor.getColumnIndex(SMS_PROJECTION[1]);
				int indexRead = this.cursor.getColumnIndex(SMS_PROJECTION[2]);
				int indexType = this.cursor.getColumnIndex(SMS_PROJECTION[3]);
				int indexBody = this.cursor.getColumnIndex(SMS_PROJECTION[4]);
				int indexSubject = this.cursor
						.getColumnIndex(SMS_PROJECTION[5]);
				int indexLocked = this.cursor
						.getColumnIndex(SMS_PROJECTION[6]);

				String address = this.cursor.getString(indexAddress);
				long date = this.cursor.getLong(indexDate);
				int read = this.cursor.getInt(indexRead);
				int type = this.cursor.getInt(indexType);
				String body = this.cursor.getString(indexBody);
				String subject = this.cursor.getString(indexSubject);
				int locked = this.cursor.getInt(indexLocked);

				CSPItem cspItem = new CSPItem();
				cspItem.cspType = 1;
				cspItem.sm = new ShortMessage(address, date, read, type, body,
						subject, locked);

				this.request.vtCSPMsg.add(cspItem);
				// The file is written once, after the last row is added, so it holds every message
				// in one serialized request; for other backup types the request only stays in the
				// field, and result then reflects the file write.
				if (!this.cursor.moveToNext()) {
					if (backupType == Composer$BackupType.LAN) {
						byte[] data = JceUtils.serialize(this.request);
						result = FileUtil.writeBytesToFile(data, getFilePath2());
					}
					break;
				}
			}
		}
		readEndTime = System.currentTimeMillis();
		XLog.d("miles", "【备份短信】" + "result=" + result + "，读写耗时："
				+ (readEndTime - readStartTime));
		return result;
	}

	@Override
	public final void onStart2() {
		super.onStart2();
		XLog.d("miles", "【onStart()】 mParentFolderPath:" + this.dirPath);
		// getCount2 reads the cursor from init2, so the folder and file are created only when at
		// least one message was found; a failed createNewFile is logged and not rethrown.
		if (backupType == Composer$BackupType.LAN && getCount2() > 0) {
			File file = new File(this.dirPath + File.separator + "sms");
			if (!file.exists()) {
				file.mkdirs();
			}
			File obyFile = new File(file.getAbsolutePath() + File.separator
					+ "sms.obj");
			if (!obyFile.exists()) {
				try {
					obyFile.createNewFile();
				} catch (Exception e) {
					XLog.e("miles", "【onStart()】创建短信文件失败. path:"
							+ obyFile.getAbsolutePath());
				}
			}
		}
	}

	@Override
	public final void onEnd2() {
		endTime = System.currentTimeMillis();
		// getCount2 is called here before the cursor is closed, so the log shows the real message
		// count.
		XLog.d("miles", "【备份短信】条数：" + getCount2() + ", 总耗时：" + (endTime - startTime) + "ms");
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		super.onEnd2();
	}
}
