/*
 * Caches a user's icon URL per uin in a table, using the inherited database handle. A lazily made
 * singleton creates the table when constructed. saveIconUrl checks whether the uin has a row and
 * then updates or inserts, and getIconUrl reads the URL back.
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

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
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
			TABLE_NAME = (new UserIconUrl()).getTableName();
			String sql = TableBuilder.createSQLStatement(new UserIconUrl());
			database.execSQL(sql);
		}
	}

	public final void dropTable() {
		if (database != null) {
			String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
			database.execSQL(sql);
		}

	}

	/**
	 * Always returns a UserIconUrl. When no row matches or there is no database, its fields keep
	 * their defaults and uin is not set. Only the first matching row is read.
	 */
	public final BaseData getIconUrl(long uid) {
		UserIconUrl iconUrl = new UserIconUrl();
		long uin = uid;
		Cursor cursor = null;
		try {
			if (database != null) {
				cursor = database.query(TABLE_NAME, null, "uin=?",
						new String[] { String.valueOf(uin) }, null, null, null);
				if ((cursor != null) && (cursor.getCount() > 0)) {
					cursor.moveToFirst();

					iconUrl.uin = uin;
					iconUrl.url = cursor.getString(cursor
							.getColumnIndex("url"));
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
				}
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return iconUrl;
	}

	public final void saveIconUrl(BaseData baseData) {
		String uin = String.valueOf(((UserIconUrl) baseData).uin);
		// Picks update or insert by whether this uin already has a row.
		if (hasIconUrl(uin)) {
			updateIconUrl(baseData);
		} else {
			insertIconUrl(baseData);
		}
	}

	private boolean hasIconUrl(String uin) {
		boolean exists = true;
		Cursor cursor = null;
		// With no database it reports no row, and insertIconUrl then does nothing either.
		if (database == null)
			exists = false;
		else {
			// a failed query counts as an existing row
			int count = 1;
			try {
				String sql = "SELECT uin FROM " + TABLE_NAME
						+ " WHERE uin = " + uin;
				cursor = database.rawQuery(sql, null);
				if (cursor != null) {
					count = cursor.getCount();
					cursor.close();
					cursor = null;
				}
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}

			if (count <= 0) {
				exists = false;
			}
		}
		return exists;
	}

	private void insertIconUrl(BaseData baseData) {
		if (database != null) {
			UserIconUrl iconUrl = (UserIconUrl) baseData;

			ContentValues values = new ContentValues();
			// uin is stored as its decimal text, the same string the update's where clause
			// matches.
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
			// Rewrites every row for this uin, setting url and writing uin back unchanged.
			database.update(TABLE_NAME, values, "uin=?",
					new String[] { String.valueOf(iconUrl.uin) });
		}
	}
}
