/*
 * Maps LocalApkInfo objects to and from rows of the local_appinfo table, where the update and
 * query methods pick rows by package name and an installed status value. Every data method gets
 * the shared AstDbHelper through getDbHelper for each call. insertAppInfo and updateAppInfo copy
 * the object's fields into ContentValues, and queryByInstalled turns each matching row back into
 * an object through buildFromCursor. deleteByPackageName removes rows by package alone. The create
 * and upgrade SQL come through the IBaseTable methods, so the table has to exist before any data
 * method runs.
 */
package com.tencent.huanji.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.db.helper.AstDbHelper;
import com.tencent.huanji.db.helper.SQLiteDatabaseWrapper;
import com.tencent.huanji.db.helper.SqliteHelper;
import com.tencent.huanji.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.List;

import mqq.app.MobileQQ;

public class LocalAppTable implements IBaseTable {
	public LocalAppTable() {
	}

	/**
	 * The Context argument is ignored, and neither constructor sets any state, because every
	 * method fetches the database helper itself.
	 */
	public LocalAppTable(Context context) {
	}

	/**
	 * Calls getMobileQQ without using its result, then gets the helper from
	 * AstDbHelper.getInstance with MobileQQ's static context; every data method calls this once
	 * per operation.
	 */
	public SqliteHelper getDbHelper() {
		QHuanjiAppInterface.getMobileQQ();
		return AstDbHelper.getInstance(MobileQQ.getContext());
	}

	/**
	 * Reads only the current row and never moves the cursor, so the caller has to position it
	 * first, as queryByInstalled does with moveToFirst and moveToNext. Every column read here
	 * exists in getCreateSql, and the installed column is not read back.
	 */
	protected LocalApkInfo buildFromCursor(Cursor cursor) {
		LocalApkInfo localappinfo = new LocalApkInfo();
		localappinfo.mAppid = cursor.getLong(cursor.getColumnIndex("appid"));
		localappinfo.mPackageName = cursor.getString(cursor.getColumnIndex("packagename"));
		localappinfo.mAppName = cursor.getString(cursor.getColumnIndex("appname"));
		localappinfo.mVersionCode = cursor.getInt(cursor.getColumnIndex("versioncode"));
		localappinfo.mVersionName = cursor.getString(cursor.getColumnIndex("versionname"));
		// appsize is declared TEXT in the schema, so SQLite stores the numeric size as text and
		// getLong converts it back to a number.
		localappinfo.occupySize = cursor.getLong(cursor.getColumnIndex("appsize"));
		localappinfo.mInstallDate = cursor.getLong(cursor.getColumnIndex("installtime"));
		localappinfo.mLocalFilePath = cursor.getString(cursor.getColumnIndex("filepath"));
		localappinfo.mSortKey = cursor.getString(cursor.getColumnIndex("sortkey"));
		localappinfo.mAppIconRes = cursor.getInt(cursor.getColumnIndex("iconRes"));
		localappinfo.launchCount = cursor.getInt(cursor.getColumnIndex("launchCount"));
		localappinfo.flags = cursor.getInt(cursor.getColumnIndex("flags"));
		localappinfo.signature = cursor.getString(cursor.getColumnIndex("signature"));
		localappinfo.manifestMd5 = cursor.getString(cursor.getColumnIndex("manifest_md5"));
		localappinfo.mLastLaunchTime = cursor.getLong(cursor.getColumnIndex("lastLaunchTime"));
		localappinfo.mFakeLastLaunchTime = cursor.getLong(cursor.getColumnIndex("fakeLastLaunchTime"));
		localappinfo.mDataUsage = cursor.getLong(cursor.getColumnIndex("dataUsage"));
		localappinfo.mBatteryUsage = cursor.getLong(cursor.getColumnIndex("batteryUsage"));
		// The int is narrowed to a byte, which keeps only the low eight bits: a stored 300 comes
		// back as 44, and 200 comes back as -56. grayVersionCode below is narrowed the same way.
		localappinfo.mInstalleLocation = (byte) cursor.getInt(cursor
				.getColumnIndex("installeLocation"));
		localappinfo.mUid = cursor.getInt(cursor.getColumnIndex("uid"));
		localappinfo.mGrayVersionCode = ((byte) cursor.getInt(cursor
				.getColumnIndex("grayVersionCode")));
		return localappinfo;
	}

	/**
	 * Always adds a new row and never replaces one, since the schema has no unique key other than
	 * _id, so two calls for the same package and status leave two rows. The result is true only
	 * when the returned row id is above zero.
	 */
	public synchronized boolean insertAppInfo(LocalApkInfo localapkinfo, long installedStatus) {
		ContentValues values = new ContentValues();
		// installedStatus goes into its own column, and it is the value that queryByInstalled and
		// updateAppInfo later match on.
		values.put("installed", installedStatus);
		values.put("packagename", localapkinfo.mPackageName);
		values.put("appname", localapkinfo.mAppName);
		values.put("versioncode", localapkinfo.mVersionCode);
		values.put("versionname", localapkinfo.mVersionName);
		values.put("appsize", localapkinfo.occupySize);
		values.put("installtime", localapkinfo.mInstallDate);
		values.put("filepath", localapkinfo.mLocalFilePath);
		values.put("sortkey", localapkinfo.mSortKey);
		values.put("iconRes", localapkinfo.mAppIconRes);
		values.put("launchCount", localapkinfo.launchCount);
		values.put("flags", localapkinfo.flags);
		values.put("signature", localapkinfo.signature);
		values.put("manifest_md5", localapkinfo.manifestMd5);
		values.put("lastLaunchTime", localapkinfo.mLastLaunchTime);
		values.put("fakeLastLaunchTime", localapkinfo.mFakeLastLaunchTime);
		values.put("dataUsage", localapkinfo.mDataUsage);
		values.put("batteryUsage", localapkinfo.mBatteryUsage);
		values.put("installeLocation", localapkinfo.mInstalleLocation);
		values.put("uid", localapkinfo.mUid);
		values.put("grayVersionCode", Integer.valueOf(localapkinfo.mGrayVersionCode));
		SQLiteDatabaseWrapper db = getDbHelper().getWritableWrapper();
		return db.insert("local_appinfo", null, values) > 0L;
	}

	/**
	 * Rewrites every mapped column except packagename and installed, which form the where clause
	 * instead, so a row's key is never changed here. Returns true when at least one row matched; a
	 * package stored under a different installed value is left alone and gives false.
	 */
	public boolean updateAppInfo(LocalApkInfo localapkinfo, long installedStatus) {
		ContentValues values = new ContentValues();
		values.put("appname", localapkinfo.mAppName);
		values.put("versioncode", localapkinfo.mVersionCode);
		values.put("versionname", localapkinfo.mVersionName);
		values.put("appsize", localapkinfo.occupySize);
		values.put("installtime", localapkinfo.mInstallDate);
		values.put("filepath", localapkinfo.mLocalFilePath);
		values.put("sortkey", localapkinfo.mSortKey);
		values.put("iconRes", localapkinfo.mAppIconRes);
		values.put("launchCount", localapkinfo.launchCount);
		values.put("flags", localapkinfo.flags);
		values.put("signature", localapkinfo.signature);
		values.put("manifest_md5", localapkinfo.manifestMd5);
		values.put("lastLaunchTime", localapkinfo.mLastLaunchTime);
		values.put("fakeLastLaunchTime", localapkinfo.mFakeLastLaunchTime);
		values.put("dataUsage", localapkinfo.mDataUsage);
		values.put("batteryUsage", localapkinfo.mBatteryUsage);
		values.put("installeLocation", localapkinfo.mInstalleLocation);
		values.put("uid", localapkinfo.mUid);
		values.put("grayVersionCode", Integer.valueOf(localapkinfo.mGrayVersionCode));
		SQLiteDatabaseWrapper db = getDbHelper().getWritableWrapper();
		return db.update("local_appinfo", values, "packagename=? and installed=?",
				new String[] { localapkinfo.mPackageName, Long.toString(installedStatus) }) > 0;
	}

	/**
	 * Builds one LocalApkInfo per row whose installed column equals installedStatus, in the order
	 * the query returns them; no match gives an empty list.
	 */
	public List queryByInstalled(long installedStatus) {
		List list = new ArrayList();
		Cursor cursor = null;
		SQLiteDatabaseWrapper db = getDbHelper().getReadableWrapper();
		try {
			cursor = db.query("local_appinfo", null, "installed = ?",
					new String[] { Long.toString(installedStatus) }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst())
					do {
						list.add(buildFromCursor(cursor));
					} while (cursor.moveToNext());
				}
		} catch (Exception e) {
			// A failure partway through is printed and swallowed, so the caller gets the rows
			// built before it rather than an exception.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor on both the normal path and the exception
			// path.
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/**
	 * Only packagename is matched, so rows for that package are removed whatever their installed
	 * value; the number of deleted rows is returned.
	 */
	public int deleteByPackageName(LocalApkInfo localapkinfo) {
		SQLiteDatabaseWrapper db = getDbHelper().getWritableWrapper();
		return db.delete("local_appinfo", "packagename=?",
				new String[] { localapkinfo.mPackageName });
	}

	@Override
	public String getTableName() {
		return "local_appinfo";
	}

	@Override
	public String getCreateSql() {
		// _id is filled by AUTOINCREMENT. No other column has a uniqueness constraint, so repeated
		// rows for one package can coexist.
		return "CREATE TABLE if not exists local_appinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"

				+ "appid INTEGER,"

				+ "packagename TEXT,"

				+ "appname TEXT,"

				+ "versioncode INTEGER,"

				+ "versionname TEXT,"

				+ "appsize TEXT,"

				+ "installtime INTEGER,"

				+ "filepath TEXT,"

				+ "issysapp INTEGER,"

				+ "issysupdated INTEGER,"

				+ "sortkey TEXT,"

				+ "iconRes INTEGER,"

				+ "launchCount INTEGER,"

				+ "flags INTEGER,"

				+ "signature TEXT,"

				+ "manifest_md5 TEXT,"

				+ "installed INTEGER, "

				+ "lastLaunchTime INTEGER, "

				+ "fakeLastLaunchTime INTEGER, "

				+ "dataUsage INTEGER, "

				+ "batteryUsage INTEGER, "

				+ "installeLocation INTEGER, "

				+ "uid INTEGER,"

				+ "grayVersionCode INTEGER);";
	}

	@Override
	public String[] getUpgradeSql(int oldVersion, int newVersion) {
		String sql = null;
		// Only a target version of 2 yields SQL, the full create statement. Versions 3 to 8 and
		// every other value leave sql null, so the method returns null. For example, newVersion 5
		// returns null and newVersion 2 returns a one-element array.
		switch (newVersion) {
		case 2:
			sql = getCreateSql();
			break;
		default:
			sql = null;
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		case 7:
			break;
		case 8:
			break;
		}
		if (sql == null) {
			return null;
		}
		return (new String[] { sql });
	}

	/**
	 * Both hooks are empty, so this table makes no schema change of its own beyond what
	 * getUpgradeSql returns.
	 */
	@Override
	public void onUpgrade(int currentVersion, int newVerion, SQLiteDatabase db) {
	}

	@Override
	public void onDowngrade(int oldVersion, int newVersion, SQLiteDatabase db) {
	}

}
