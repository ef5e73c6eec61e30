/*
 * Stores count records in the SQLite table count and reads them back. insertOrReplaceList writes
 * each CountBean as one row and sets its id, query rebuilds every row through parseFromCursor, and
 * deleteCounts empties the table. Each call opens its own DatabaseHelper and writable database and
 * closes both in finally, so nothing stays open between calls. The long array of count values
 * lives in one text column as %-prefixed numbers, written by longsToString and parsed by
 * stringToLongs, so those two must agree on the format.
 */
package com.tencent.feedback.count;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.feedback.common.ELog;
import com.tencent.feedback.common.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * CountBean 增/查/删数据DAO实现类
 *
 */
public final class CountDAO {
    /**
     * 批量新增或更新CountBean
     * 
     * @param context 上下文
     * @param countBeans CountBean列表
     * @return boolean 是否新增成功
     */
    public static boolean insertOrReplaceList(Context context,
	    List<CountBean> countBeans) {
	ELog.debug("CountDAO.insert_Or_ReplaceList() start");
	boolean isSecc = false;
	// Null arguments return false without opening the database; an empty list opens and closes it
	// and returns true.
	if (context == null || countBeans == null) {
	    ELog.error("CountDAO.insert_Or_ReplaceList() have null args context "
		    + context + " list " + countBeans);
	    return isSecc;
	}
	// 批量增
	DatabaseHelper dbHelper = null;
	SQLiteDatabase db = null;
	try {
	    // 声明一个数据库
	    dbHelper = new DatabaseHelper(context);
	    db = dbHelper.getWritableDatabase();
	    for (int i = 0; i < countBeans.size(); i++) {
		CountBean countBean = countBeans.get(i);
		ContentValues cValues = new ContentValues();
		cValues.put("_countid", countBean.getCountId());
		// 数字越低，优先级越高
		cValues.put("_prority", countBean.isSystemCount() ? 0 : 5);
		// The local flag is stored inverted: 0 marks a local record and 1 a non-local one, and
		// parseFromCursor reads 0 back as local.
		cValues.put("_local", countBean.isLocalRecord() ? 0 : 1);
		cValues.put("_stime", countBean.getStartTime());
		cValues.put("_utime", countBean.getUpdateTime());
		cValues.put("_ctime", countBean.getCountTime());
		// For example {3, 10} is stored as "%3%10", and a null array is stored as an empty string.
		cValues.put("_cparams", "" + longsToString(countBean.getCountValue()));
		// 如果存在则替换，不存在则新增
		long result = db.replace("count", "_id", cValues);
		if (result < 0) {
		    ELog.error("CountDAO.insert_Or_ReplaceList() failure! return");
		    return isSecc;
		}
		ELog.debug("result id:" + result);
		// Copying the row id back lets the caller's bean objects carry their database id.
		countBean.setCid(result);
	    }
	} catch (Throwable e) {
	    ELog.debug(e.getMessage());
	    e.printStackTrace();
	    // Any exception also returns false, and finally still closes the database and helper.
	    return isSecc;
	} finally {
	    if (db != null && db.isOpen()) {
		db.close();
	    }
	    if (dbHelper != null) {
		dbHelper.close();
	    }
	    ELog.debug("CountDAO.insert_Or_ReplaceList() end");
	}
	// Reached only after every bean has been written with a non-negative row id.
	isSecc = true;
	return isSecc;
    }

    /**
     * 查询所有的统计数据
     * 
     * @param context 上下文
     * @return List<CountBean> 统计数据列表
     */
    public static List<CountBean> query(Context context) {
	ELog.debug("CountDAO.query() start");
	if (context == null) {
	    return null;
	}
	Cursor cursor = null;
	DatabaseHelper dbHelper = null;
	SQLiteDatabase db = null;
	CountBean countBean = null;
	List<CountBean> result = null;
	try {
	    // 声明一个数据库
	    dbHelper = new DatabaseHelper(context);
	    db = dbHelper.getWritableDatabase();
	    // No selection, grouping or order, so every row of the table is read in the order SQLite
	    // returns it.
	    cursor = db.query("count", null, null, null, null, null, null);
	    result = new ArrayList<CountBean>();
	    while (cursor.moveToNext()) {
		countBean = parseFromCursor(cursor);
		result.add(countBean);
	    }
	    ELog.debug("size:" + result.size());
	} catch (Throwable e) {
	    e.printStackTrace();
	    // On any failure the result is null rather than a partial list. Callers see null for an
	    // error or a null context, and an empty list when there are no rows.
	    result = null;
	} finally {
	    if (cursor != null && !cursor.isClosed()) {
		cursor.close();
	    }
	    if (db != null && db.isOpen()) {
		db.close();
	    }
	    if (dbHelper != null) {
		dbHelper.close();
	    }
	    ELog.debug("CountDAO.query() end");
	}
	return result;
    }

    /**
     * 从DB中取出统计数据对象
     * 
     * @param cursor Cursor对象
     * @return CountBean 统计数据bean
     */
    private static CountBean parseFromCursor(Cursor cursor) {
	ELog.debug("CountDAO.parseFromCursor() start");
	CountBean ccBean = null;
	// Returns null when the cursor is not positioned on a row.
	if (cursor == null || cursor.isAfterLast() || cursor.isBeforeFirst()) {
	    return ccBean;
	}
	// The prefix strings are only tested with startsWith, so in effect system means _prority is 0
	// and local means _local is 0.
	String countYY = cursor.getInt(cursor.getColumnIndex("_prority")) == 0 ? "system_"
		: "";
	String localRecord = cursor.getInt(cursor.getColumnIndex("_local")) == 0 ? "local_"
		: "";
	String countId = cursor.getString(cursor.getColumnIndex("_countid"));
	ccBean = new CountBean(countYY.startsWith("system"), countId,
		localRecord.startsWith("local"));
	ccBean.setCid(cursor.getLong(cursor.getColumnIndex("_id")));
	ccBean.setCountTime(cursor.getInt(cursor.getColumnIndex("_ctime")));
	ccBean.setStartTime(cursor.getLong(cursor.getColumnIndex("_stime")));
	ccBean.setUpdateTime(cursor.getLong(cursor.getColumnIndex("_utime")));
	ccBean.setCountValue(stringToLongs(cursor.getString(cursor.getColumnIndex("_cparams"))));
	ELog.debug("CountDAO.parseFromCursor() end");
	return ccBean;
    }
    
    /**
     * 删除所有的统计数据
     * 
     * @param context 上下文
     * @return 删除的行数，参数为null时为-1
     */
    public static int deleteCounts(Context context) {
        ELog.debug("CountDAO.deleteCounts() start");
        if (context == null) {
            ELog.error("CountDAO.insert_Or_ReplaceList() have null args context " + context );
            return -1;
        }
        DatabaseHelper dbHelper = null;
        SQLiteDatabase db = null;
        int deleteCode = -1;
        try {
            // 声明一个数据库
            dbHelper = new DatabaseHelper(context);
            db = dbHelper.getWritableDatabase();
            // A null where clause deletes every row and returns how many were removed; if an
            // exception is thrown, deleteCode stays -1.
            deleteCode = db.delete("count", null, null);
        } catch (Throwable thr) {
            ELog.error("db deleted error!");
            thr.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
            ELog.debug("CountDAO.deleteCounts() end");
        }
        return deleteCode;
    }

    /**
     * 将数组转换为%countValue0%countValue1格式的字符串
     * 
     * @param value 长整型数组
     * @return String 拼装好的字符串
     */
    private static String longsToString(long[] value) {
	ELog.debug("CountDAO.parseToStr()");
	String valueStr = "";
	if (value == null) {
	    return valueStr;
	}
	int len = value.length;
	for (int i = 0; i < len; i++) {
	    valueStr += "%" + value[i];
	}
	return valueStr;
    }

    /**
     * 将%countValue0%countValue1格式的字符串转换成数组
     * 
     * @param value 拼装好的字符串
     * @return long[] 长整型数组
     */
    private static long[] stringToLongs(String value) {
	ELog.debug("CountDAOparseToArray()");
	long[] result = null;
	if (value == null || value.trim().length() <= 0) {
	    return result;
	}

	try {
	    // "%3%10" splits into "", "3", "10". The blank leading piece is counted and skipped, so
	    // the result length is 3 - 1 = 2.
	    String[] strs = value.split("%");
	    if (strs == null) {
		return result;
	    }
	    int nullStrCount = 0;
	    for (int a = 0; a < strs.length; a++) {
		if (strs[a] == null || strs[a].trim().length() <= 0) {
		    nullStrCount++;
		}
	    }
	    result = new long[strs.length - nullStrCount];
	    for (int a = 0, i = 0; a < strs.length && i < result.length; a++) {
		if (strs[a] == null || strs[a].trim().length() <= 0) {
		    continue;
		}
		// A piece that is not a number throws here, and the catch below turns the whole result
		// into null.
		result[i++] = Long.parseLong(strs[a]);
	    }
	} catch (Throwable e) {
	    e.printStackTrace();
	    ELog.error(value + "");
	    result = null;
	}
	return result;
    }
}
