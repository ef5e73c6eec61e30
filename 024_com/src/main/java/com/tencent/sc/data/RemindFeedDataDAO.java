/*
 * Stores remind feeds in a table through the inherited database handle and reads the newest ones
 * back. A lazily made singleton creates the table when constructed, setting the shared TABLE_NAME
 * only when a database exists. saveFeeds upserts each QzoneFeed by feedId inside one transaction
 * and then prunes "MoreFeed" rows. The cursor getters hand open cursors to the caller.
 */
package com.tencent.sc.data;

import android.database.Cursor;
import android.database.SQLException;

import cannon.QzoneFeed;

import com.tencent.sc.persistence.TableBuilder;

import java.util.List;

public class RemindFeedDataDAO extends BaseDAO {

	static RemindFeedDataDAO mThis = null;
	/**
	 * Static and set by initTable; it stays null if no database was present.
	 */
	static String TABLE_NAME = null;

	public RemindFeedDataDAO() {
		initTable();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static RemindFeedDataDAO getInstance() {
		if (mThis == null) {
			mThis = new RemindFeedDataDAO();
		}
		return mThis;
	}

	private static void dataReset() {

	}

	public final void initTable() {
		if (database != null) {
			TABLE_NAME = (new RemindFeed()).getTableName();
			String sql = TableBuilder.createSQLStatement(new RemindFeed());
			database.execSQL(sql);
		}
	}

	private void dropTable() {
		if (database != null) {
			String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
			database.execSQL(sql);
		}

	}

	private boolean hasFeed(RemindFeed remindFeed) {
		boolean found = false;
		Cursor cursor = database.query(TABLE_NAME, new String[] { "_id" },
				"feedid=?", new String[] { remindFeed.feedId }, null, null,
				null);
		if ((cursor != null) && (cursor.getCount() > 0)) {
			found = true;
			cursor.close();
		} else {
			cursor.close();
		}
		return found;
	}

	private void saveFeed(QzoneFeed feed) {
		if (database != null) {
			RemindFeed remindFeed = new RemindFeed(feed);
			boolean hasFeed = false;
			Cursor cursor = null;
			// Upsert: a row that already has this feedId is updated, and otherwise a new row is
			// inserted.
			cursor = database.query(TABLE_NAME, new String[] { "_id" },
					"feedid=?", new String[] { remindFeed.feedId }, null, null,
					null);
			if ((cursor != null) && (cursor.getCount() > 0)) {
				hasFeed = true;
				cursor.close();
			} else {
				cursor.close();
			}
			if (hasFeed) {
				database.update(TABLE_NAME, remindFeed.getValues(),
						"feedid=?", new String[] { remindFeed.feedId });
			} else {
				database.insert(TABLE_NAME, null, remindFeed.getValues());
			}
		}
	}

	/** Whether a feed with this feed's key (feedId) is stored already. */
	public final boolean isFeedExist(RemindFeed feed) {
		if (database == null || feed == null || feed.feedId == null) {
			return false;
		}
		// The limit of "1" stops after the first match, since only existence matters.
		Cursor cursor = database.query(TABLE_NAME, new String[] { "_id" }, "feedId=?",
				new String[] { feed.feedId }, null, null, null, "1");
		try {
			return cursor != null && cursor.getCount() > 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public final void saveFeeds(List arrayList) {
		if (arrayList == null || arrayList.size() <= 0)
			return;
		try {
			if (database != null) {
				database.beginTransaction();
				for (int i = 0; i < arrayList.size(); i++) {
					saveFeed((QzoneFeed) arrayList.get(i));
				}
				// Pruning runs in the same transaction, so it commits or rolls back together with
				// the saves.
				deleteOldMoreFeeds();
				// Skipped when anything throws, so endTransaction then rolls back every save in
				// the batch.
				database.setTransactionSuccessful();
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only ends a transaction when a database was there to begin one.
			if (database != null) {
				database.endTransaction();
			}
		}
	}

	/**
	 * Deletes each "MoreFeed" row when any row has an earlier pubDate. Example: a MoreFeed at 500
	 * is deleted when another row has 300, but one at 200 stays when the oldest other row has 300.
	 */
	private void deleteOldMoreFeeds() {
		Cursor cursor = null;
		int feedId = 0;
		int pubDate = 0;
		Cursor moreFeedCursor = database.query(TABLE_NAME,
				new String[] { "_id", "pubDate" }, "feedName=?",
				new String[] { "MoreFeed" }, null, null, null);
		if ((moreFeedCursor != null) && (moreFeedCursor.getCount() > 0)) {
			moreFeedCursor.moveToFirst();
			do {
				feedId = moreFeedCursor.getInt(0);
				pubDate = moreFeedCursor.getInt(1);
				cursor = database.query(TABLE_NAME, new String[] { "_id" },
						"pubDate<?", new String[] { String.valueOf(pubDate) },
						null, null, null, "1");
				if ((cursor != null) && (cursor.getCount() > 0)) {
					database.delete(TABLE_NAME, "_id=?",
							new String[] { String.valueOf(feedId) });
				}
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			} while (moreFeedCursor.moveToNext());
		}
		if (moreFeedCursor != null) {
			moreFeedCursor.close();
		}
		// Inner cursors are closed within the loop.
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Finds the newest MoreFeed's pubDate and returns every row at or after it, newest first; with
	 * no MoreFeed the threshold stays 0. The caller must close the returned cursor.
	 */
	public final Cursor getLatestMoreFeedsCursor() {
		Cursor cursor = null;
		int pubDate = 0;
		Cursor moreFeedCursor = database.query(TABLE_NAME,
				new String[] { "pubDate" }, "feedName=?",
				new String[] { "MoreFeed" }, null, null, "pubdate DESC", "1");
		if ((moreFeedCursor != null) && (moreFeedCursor.getCount() > 0)) {
			moreFeedCursor.moveToFirst();
			pubDate = moreFeedCursor.getInt(0);
		}
		if (moreFeedCursor != null) {
			moreFeedCursor.close();
		}
		String sql = "SELECT * FROM " + TABLE_NAME + " WHERE pubDate>="
				+ pubDate + " ORDER BY pubdate DESC";
		cursor = database.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * Returns at most the one newest row, and the caller must close the cursor.
	 */
	public final Cursor getLatestFeedCursor() {
		String sql = "SELECT * FROM " + TABLE_NAME
				+ " ORDER BY pubdate DESC limit 0,1";
		Cursor cursor = database.rawQuery(sql, null);
		return cursor;
	}

	private static void saveBrithDayData() {
	}

	private static byte[] loadBrithDayData() {
		return null;
	}

	private static void deleteBrithDayData() {
	}

}
