/*
 * Keeps one icon URL per user uin in a SQLite table behind one shared instance. saveIconUrl asks
 * hasIconUrl whether a row exists for the uin, then updates or inserts, and getIconUrl reads the
 * URL back. Each method skips its database work when the inherited database is null.
 */
package com.tencent.sc.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.tencent.sc.persistence.TableBuilder;

public class UserIconUrlDAO extends BaseDAO {

	static UserIconUrlDAO mThis = null;
	static String TABLE_NAME = null;

	Context context = null;

	public UserIconUrlDAO() {
		initTable();
	}

	public synchronized static UserIconUrlDAO getInstance() {
		if (mThis == null) {
			mThis = new UserIconUrlDAO();
		}
		return mThis;
	}

	private static void dataReset() {
	}

	public final void initTable() {
		if (database != null) {
			// TABLE_NAME is static and set only here, so later queries need this to have run with
			// a database.
			TABLE_NAME = (new UserIconUrl()).getTableName();
			String sql = TableBuilder.createSQLStatement(new UserIconUrl());
			database.execSQL(sql);
		}
	}

	public final void dropTable() {
		if (database != null) {
			String localStringBuilder = "DROP TABLE IF EXISTS " + TABLE_NAME;
			database.execSQL(localStringBuilder);
		}

	}

	/**
	 * Always returns a new UserIconUrl; when no row matches or the query throws, uin stays 0 and
	 * url stays null.
	 */
	public final BaseData getIconUrl(long uid) {
		UserIconUrl localUserIconUrl = new UserIconUrl();
		long uin = uid;
		Cursor localCursor = null;
		try {
			if (database != null) {
				localCursor = database.query(TABLE_NAME, null, "uin=?",
						new String[] { String.valueOf(uin) }, null, null, null);
				if ((localCursor != null) && (localCursor.getCount() > 0)) {
					localCursor.moveToFirst();

					localUserIconUrl.uin = uin;
					localUserIconUrl.url = localCursor.getString(localCursor
							.getColumnIndex("url"));
					if (localCursor != null) {
						localCursor.close();
						localCursor = null;
					}
				}
			}
		} catch (SQLException localSQLException) {
			localSQLException.printStackTrace();
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (localCursor != null) {
				localCursor.close();
			}
		}
		return localUserIconUrl;
	}

	public final void saveIconUrl(BaseData baseData) {
		String uin = String.valueOf(((UserIconUrl) baseData).uin);
		// hasIconUrl reports true when its query throws, so that case takes the update path, which
		// changes no rows if none exists.
		if (hasIconUrl(uin)) {
			updateIconUrl(baseData);
		} else {
			insertIconUrl(baseData);
		}
	}

	private boolean hasIconUrl(String uin) {
		boolean localObject = true;
		Cursor localCursor = null;
		if (database == null)
			localObject = false;
		else {
			// a failed query counts as an existing row
			int count = 1;
			try {
				String localStringBuilder = "SELECT uin FROM " + TABLE_NAME
						+ " WHERE uin = " + uin;
				localCursor = database.rawQuery(localStringBuilder, null);
				if (localCursor != null) {
					count = localCursor.getCount();
					localCursor.close();
					localCursor = null;
				}
			} catch (SQLException localSQLException) {
				localSQLException.printStackTrace();
			} catch (Exception localException) {
				localException.printStackTrace();
			} finally {
				if (localCursor != null)
					localCursor.close();
			}

			// Once the database exists, only a zero count reports that no row is present.
			if (count <= 0) {
				localObject = false;
			}
		}
		return localObject;
	}

	private void insertIconUrl(BaseData baseData) {
		if (database != null) {
			UserIconUrl iconUrl = (UserIconUrl) baseData;

			ContentValues values = new ContentValues();
			// uin is stored as text here and matched as text in updateIconUrl's where clause.
			values.put("uin", String.valueOf(iconUrl.uin));
			values.put("url", iconUrl.url);
			database.insert(TABLE_NAME, null, values);
		}
	}

	private void updateIconUrl(BaseData baseData) {
		if (database != null) {
			UserIconUrl iconUrl = (UserIconUrl) baseData;

			ContentValues values = new ContentValues();
			values.put("uin", String.valueOf(iconUrl.uin));
			values.put("url", iconUrl.url);
			database.update(TABLE_NAME, values, "uin=?",
					new String[] { String.valueOf(iconUrl.uin) });
		}
	}
}
