/*
 * Opens the database through SQLiteOpenHelper and applies the schema migration when the stored
 * version is older. Creation adds no tables. The only step handled is version 1 to 2, which adds
 * columns to two tables when they exist.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.util.data.database.DBHelper;

/**
 * SQLiteOpenHelper that upgrades the database schema.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	/**
	 * Kept from the constructor; the upgrade code calls only DBHelper's static existTable.
	 */
	final DBHelper dbHelper;
	
	public DatabaseOpenHelper(DBHelper helper, Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		dbHelper = helper;
	}

	/**
	 * Left empty, so a newly created database gets no tables from this helper.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		QLog.d("zebra", "oldVersion , newVersion = " + oldVersion + " , " + newVersion);
		QLog.d("zebra", "DBHelper>>> oldVersion , newVersion = " + oldVersion + " , " + newVersion);
		// Errors are logged and rethrown, so the helper rolls back the upgrade and does not
		// record the new version; the upgrade runs again on the next open.
		try {
			// Only the exact 1-to-2 step is migrated; any other version pair leaves the schema as
			// it is.
			if(oldVersion == 1 && newVersion == 2) {
				// Each table is checked first, so a database without it skips that table's ALTERs
				// instead of failing.
				if(DBHelper.existTable(db, "TABLE_MARK_TYPE")) {
					// ADD COLUMN with no default leaves existing rows with NULL in the new
					// columns.
					db.execSQL("ALTER TABLE TABLE_MARK_TYPE ADD COLUMN ICON_SELECTED_URL TEXT " );
					db.execSQL("ALTER TABLE TABLE_MARK_TYPE ADD COLUMN LOCAL_INDEX INTEGER " );
					db.execSQL("ALTER TABLE TABLE_MARK_TYPE ADD COLUMN SVR_INDEX INTEGER " );
					db.execSQL("ALTER TABLE TABLE_MARK_TYPE ADD COLUMN CUR_MARK_NUM INTEGER " );					
				}
				if(DBHelper.existTable(db, "TABLE_WATERMARK")) {
					db.execSQL("ALTER TABLE TABLE_WATERMARK ADD COLUMN JSNURL TEXT " );
					db.execSQL("ALTER TABLE TABLE_WATERMARK ADD COLUMN MAIN_FILE TEXT " );
					db.execSQL("ALTER TABLE TABLE_WATERMARK ADD COLUMN LOCAL_INDEX INTEGER " );
					db.execSQL("ALTER TABLE TABLE_WATERMARK ADD COLUMN SVR_INDEX INTEGER " );
				}
			}
		} catch (Exception e) {
			QLog.e("zebra", "Error in db upgrade oldVersion , newVersion = " + oldVersion + " , " + newVersion, e);
			QLog.d("zebra", "DBHelper>>> Error in db upgrade oldVersion , newVersion = " + oldVersion + " , " + newVersion, e);
			// Wrapping lets checked exceptions leave onUpgrade, which declares none.
			throw new RuntimeException(e);
		}
	}

	
}
