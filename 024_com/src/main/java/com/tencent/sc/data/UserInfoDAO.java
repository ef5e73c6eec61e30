package com.tencent.sc.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.tencent.sc.persistence.TableBuilder;

import java.util.ArrayList;

/**
 * Data access for the UserInfo table. The table name is static and shared, and it is only set once
 * a constructor or createTable has run with a non-null database.
 */
public class UserInfoDAO extends BaseDAO {
	static String TABLE_NAME = null;
	Context context 	   	 = null;
	static UserInfoDAO mThis = null;
	public UserInfoDAO() {
		super();
		if (database != null) {
			TABLE_NAME = ((new UserInfo()).getTableName());
			String sql = TableBuilder.createSQLStatement((new UserInfo()));
			database.execSQL(sql);
		}
	}
	
	/**
	 * Lazy singleton. It is synchronized so that two threads cannot both build an instance and run
	 * the CREATE statement twice.
	 */
	public synchronized static UserInfoDAO getInstance() {
		if (null == mThis) {
			mThis = new UserInfoDAO();
		}
		return mThis;
	}
	
	private static void dataReset() {
		
	}
	
	private void createTable() {
		if (database != null) {
			TABLE_NAME = ((new UserInfo()).getTableName());
			String sql = TableBuilder.createSQLStatement((new UserInfo()));
			database.execSQL(sql);
		}
	}

	private void dropTable() {
		if (database != null) {
			// TABLE_NAME is still null here if no constructor has run with a database, which gives
			// "DROP TABLE IF EXISTS null".
			String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
			database.execSQL(sql);
		}
	}

    @SuppressWarnings("unused")
	private BaseData loadByUin(long uin) {
		Cursor cursor = null;
		UserInfo data = new UserInfo();
		try {
			if (database != null) {
				cursor = database.query(TABLE_NAME, null, "uin=?",
							new String[] { String.valueOf(uin) }, null, null,
							null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						data.readFrom(cursor);
						if (cursor != null) {
							cursor.close();
							cursor = null;
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}

		if (cursor != null) {
			cursor.close();
		}
		return data;
	}
    
    /**
     * Upsert keyed on uin. A row that exists is updated in place and any other row is inserted, so
     * repeated saves never duplicate a uin.
     */
    public final void save(BaseData data){
    	// When the database is null, hasUin returns false, so control reaches the insert branch,
    	// which also checks for null and does nothing.
    	if (hasUin(String.valueOf(((UserInfo)data).uin))){
    		if (database != null) {
				UserInfo userInfo = (UserInfo)data;
    			database.update(TABLE_NAME, userInfo.getValues(), "uin=?", new String[] { String.valueOf(userInfo.uin) });
    		}
    	}
    	else{
    		if (database != null)
    		database.insert(TABLE_NAME, null, data.getValues());
    	}
    }
    
	/**
	 * Existence check. The count starts at 1, so a failed query reports that the row exists, and
	 * save then chooses update over insert.
	 */
	private boolean hasUin(String uin) {
		boolean flag = true;
		int count = 1;
		Cursor cursor = null;
		if (database == null) {
			return false;
		}
		try {
			// The uin is built into the SQL text instead of bound as a parameter, so it must be
			// numeric for the WHERE clause to parse.
			String sql = "SELECT uin FROM " + TABLE_NAME + " WHERE uin = " + uin;
			cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
				cursor = null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}

		if (cursor != null) {
			cursor.close();
		}

		if (count > 0) {
			flag = true;
		} else {
			flag = false;
		}

		return flag;
	}
	
	@SuppressWarnings("unused")
	private void insert(BaseData data) {
		if (database != null) {
			database.insert(TABLE_NAME, null, data.getValues());
		}
	}

	@SuppressWarnings("unused")
	private void update(BaseData data) {
		if (database != null) {
			UserInfo userInfo = (UserInfo)data;
			database.update(TABLE_NAME, userInfo.getValues(), "uin=?", new String[] { String.valueOf(userInfo.uin) });
		}
	}

	/**
	 * Returns every row, or an empty list when the table is empty or the query throws, including
	 * when database is null.
	 */
	public final ArrayList loadAll() {
		ArrayList alUserInfo = new ArrayList(0);
		Cursor cursor = null;
		try {
			cursor = database.query(TABLE_NAME, null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					UserInfo item = new UserInfo();
					item.readFrom(cursor);
					alUserInfo.add(item);
				} while (cursor.moveToNext());
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor != null) {
			cursor.close();
		}
		return alUserInfo;
	}
}
