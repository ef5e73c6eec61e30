/*
 * Stores friend feeds in one SQLite table and reads them back as cursors or view feeds; the
 * table's name and schema come from a FriendFeed prototype. The constructor creates the table and
 * sets the static TABLE_NAME, which every other method builds its SQL from, so construction must
 * come first. Writes go through saveFeed, an upsert keyed on feedid, which the public save methods
 * wrap in a transaction; batch saves also prune "MoreFeed" marker rows. Lookups scan the cursor
 * from getRecentFeedCursor, which holds only rows at or after the newest marker's pubDate, newest
 * first.
 */
package com.tencent.sc.data;

import android.database.Cursor;
import android.database.SQLException;

import cannon.QzoneFeed;

import com.tencent.sc.adapter.FeedListAdapter;
import com.tencent.sc.adapter.QZoneViewFeed;
import com.tencent.sc.persistence.TableBuilder;

import java.util.List;

public class FriendFeedDAO extends BaseDAO
{
  /**
   * Static, so all instances share it; it stays null until createTable runs with a non-null
   * database.
   */
  static String TABLE_NAME = null;
  
  static FriendFeedDAO mThis = null;
  
  /**
   * Synchronized so that concurrent first calls create a single shared instance; the public
   * constructor can still make more.
   */
  public static synchronized FriendFeedDAO getInstance()
  {
    if (mThis == null) {
      mThis = new FriendFeedDAO();
    }
    return mThis;
  }
  
  public FriendFeedDAO()
  {
    createTable();
  }
  
  /**
   * Does nothing, and leaves TABLE_NAME unset, when there is no database.
   */
  public final void createTable()
  {
    if (this.db == null) {
      return;
    }
    FriendFeed prototype = new FriendFeed();
    TABLE_NAME = prototype.getTableName();
    String sql = TableBuilder.createSQLStatement(prototype);
    this.db.execSQL(sql);
  }
  
  public final void dropTable()
  {
    if (this.db == null) {
      return;
    }
    String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
    this.db.execSQL(sql);
  }
  
  /**
   * Matches on feedid alone; any row count above zero counts as present.
   */
  private boolean hasFeed(FriendFeed feed)
  {
    Cursor cursor = this.db.query(TABLE_NAME, new String[] { "_id" }, "feedid=?", new String[] { feed.feedId }, null, null, null);
    if ((cursor != null) && (cursor.getCount() > 0))
    {
      cursor.close();
      return true;
    }
    cursor.close();
    return false;
  }
  
  /**
   * Upsert: a row with the same feedid is overwritten with all values of the FriendFeed built from
   * qzoneFeed; otherwise a new row is inserted. The caller supplies the transaction.
   */
  private void saveFeed(QzoneFeed qzoneFeed)
  {
    if (this.db == null) {
      return;
    }
    FriendFeed feed = new FriendFeed(qzoneFeed);
    if (hasFeed(feed)) {
      this.db.update(TABLE_NAME, feed.getValues(), "feedid=?", new String[] { feed.feedId });
    } else {
      this.db.insert(TABLE_NAME, null, feed.getValues());
    }
  }
  
  /**
   * Exceptions are printed and swallowed, so the caller gets no signal that the save failed.
   */
  public final void saveFeedInTransaction(QzoneFeed qzoneFeed)
  {
    if (this.db == null) {
      return;
    }
    try
    {
      if (this.db == null) {
        return;
      }
      this.db.beginTransaction();
      saveFeed(qzoneFeed);
      this.db.setTransactionSuccessful();
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // endTransaction without setTransactionSuccessful rolls the save back.
      this.db.endTransaction();
    }
  }
  
  /**
   * All feeds and the marker cleanup share one transaction, so an exception from any feed discards
   * the whole batch, including feeds saved before it. A null or empty list returns before any
   * transaction starts.
   */
  public final void saveFeeds(List feeds)
  {
    if ((feeds == null) || (feeds.size() <= 0) || (this.db == null)) {
      return;
    }
    try
    {
      if (this.db == null) {
        return;
      }
      this.db.beginTransaction();
      for (int i = 0; i < feeds.size(); i++) {
        saveFeed((QzoneFeed)feeds.get(i));
      }
      // The order matters: obsolete markers are deleted first, so trimMoreFeeds counts the table
      // after those deletions. Example: 11 rows with one obsolete marker leave 10 rows, and then
      // the remaining markers are removed as well.
      deleteOldMoreFeeds();
      trimMoreFeeds();
      this.db.setTransactionSuccessful();
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      this.db.endTransaction();
    }
  }
  
  // Drops the "MoreFeed" marker rows once ten or fewer rows are left.
  private void trimMoreFeeds()
  {
    // Loads every row, markers included, only to count them.
    Cursor cursor = this.db.query(TABLE_NAME, null, null, null, null, null, null);
    int count;
    if (cursor != null) {
      count = cursor.getCount();
      cursor.close();
    } else {
      count = 0;
    }
    if (count <= 10) {
      this.db.delete(TABLE_NAME, "feedName=?", new String[] { "MoreFeed" });
    }
  }
  
  // Removes each "MoreFeed" marker that has an older feed behind it.
  private void deleteOldMoreFeeds()
  {
    Cursor olderCursor = null;
    Cursor moreFeedCursor = this.db.query(TABLE_NAME, new String[] { "_id", "pubDate" }, "feedName=?", new String[] { "MoreFeed" }, null, null, null);
    if (moreFeedCursor != null) {
      try
      {
        if (moreFeedCursor.getCount() > 0)
        {
          moreFeedCursor.moveToFirst();
          boolean hasNext;
          do
          {
            // Indices 0 and 1 follow the projection order, _id then pubDate.
            int id = moreFeedCursor.getInt(0);
            int pubDate = moreFeedCursor.getInt(1);
            // Limit "1": one older row is enough to make this marker obsolete. The previous
            // cursor is closed before each new query and the last one is closed below.
            if (olderCursor != null) {
              olderCursor.close();
            }
            olderCursor = this.db.query(TABLE_NAME, new String[] { "_id" }, "pubDate<?", new String[] { String.valueOf(pubDate) }, null, null, null, "1");
            if ((olderCursor != null) && (olderCursor.getCount() > 0)) {
              this.db.delete(TABLE_NAME, "_id=?", new String[] { String.valueOf(id) });
            }
            hasNext = moreFeedCursor.moveToNext();
          } while (hasNext);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    if (moreFeedCursor != null) {
      moreFeedCursor.close();
    }
    if (olderCursor != null) {
      olderCursor.close();
    }
  }
  
  /**
   * The cutoff is the pubDate of the newest "MoreFeed" marker, or 0 when none exists, so every row
   * is returned. Example: markers at 500 and 300 give a cutoff of 500, and a feed at 450 is left
   * out. The caller must close the returned cursor, which is null on error.
   */
  public final Cursor getRecentFeedCursor()
  {
    Cursor cursor;
    try
    {
      Cursor moreFeedCursor = this.db.query(TABLE_NAME, new String[] { "pubDate" }, "feedName=?", new String[] { "MoreFeed" }, null, null, "pubdate DESC", "1");
      int cutoff;
      if ((moreFeedCursor != null) && (moreFeedCursor.getCount() > 0))
      {
        moreFeedCursor.moveToFirst();
        cutoff = moreFeedCursor.getInt(0);
      }
      else
      {
        cutoff = 0;
      }
      if (moreFeedCursor != null) {
        moreFeedCursor.close();
      }
      // The cutoff is an int, so concatenating it into the SQL yields a plain number.
      String sql = "SELECT * FROM " + TABLE_NAME + " WHERE pubDate>=" + cutoff + " ORDER BY pubdate DESC";
      cursor = this.db.rawQuery(sql, null);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      cursor = null;
    }
    return cursor;
  }
  
  /**
   * No cutoff applies here, so marker rows are included as well; the caller closes the cursor.
   */
  public final Cursor getAllFeedCursor()
  {
    return this.db.rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY pubdate DESC", null);
  }
  
  /**
   * Returns the number of rows deleted, or -1 when there is no database or the delete throws
   * before assigning.
   */
  public final int deleteFeed(String feedId)
  {
    int deleted = -1;
    if (this.db == null) {
      return deleted;
    }
    try
    {
      if (this.db == null) {
        return deleted;
      }
      this.db.beginTransaction();
      deleted = this.db.delete(TABLE_NAME, "feedid=?", new String[] { feedId });
      this.db.setTransactionSuccessful();
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      this.db.endTransaction();
    }
    String sql = "DELETE * FROM " + TABLE_NAME + " WHERE feedid=" + feedId;
    return deleted;
  }
  
  private static void saveBrithDayData() {}
  
  /**
   * Scans the recent rows newest first and stops at the first row older than qzoneFeed.pubdate,
   * unless that pubdate is Integer.MAX_VALUE, which turns the age stop off. viewFeed is rebuilt
   * for every row it reaches, so the result is the view feed of the row where the loop stopped or
   * ended, or null if no row is reached.
   */
  public final QZoneViewFeed findFeed(QzoneFeed qzoneFeed, String itemId)
  {
    QZoneViewFeed viewFeed = null;
    FriendFeed feed = new FriendFeed();
    Cursor cursor = null;
    try
    {
      cursor = getRecentFeedCursor();
      if ((cursor != null) && (cursor.getCount() > 0))
      {
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++)
        {
          // The one FriendFeed object is refilled for each row rather than allocated anew.
          feed.readFromCursor(cursor);
          if ((feed.pubDate < qzoneFeed.pubdate) && (qzoneFeed.pubdate != Integer.MAX_VALUE)) {
            break;
          }
          viewFeed = FeedListAdapter.createViewFeed(feed);
          if ((feed.feedName.contentEquals(qzoneFeed.feedname))
              && (Long.valueOf(feed.opUin).longValue() == qzoneFeed.opuin)
              && (((qzoneFeed.feedname.contains("MoodFeed")) && (itemId != null)
              && (viewFeed.moodFeed.stringmoodid.contentEquals(itemId)))
              || ((qzoneFeed.feedname.contains("BlogFeed")) && (itemId != null)
              ? viewFeed.blogFeed.getBlogid() == Integer.valueOf(itemId, 10).intValue()
              : feed.pubDate == qzoneFeed.pubdate))) {
            break;
          }
          cursor.moveToNext();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return viewFeed;
  }
  
  /**
   * Searches only the rows that getRecentFeedCursor returns, so feeds older than the newest marker
   * are never found; returns null when no feedId matches.
   */
  public final QZoneViewFeed getFeedById(String feedId)
  {
    QZoneViewFeed viewFeed = null;
    FriendFeed feed = new FriendFeed();
    Cursor cursor = null;
    try
    {
      cursor = getRecentFeedCursor();
      if ((cursor != null) && (cursor.getCount() > 0))
      {
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++)
        {
          feed.readFromCursor(cursor);
          if (feed.feedId.contentEquals(feedId))
          {
            viewFeed = FeedListAdapter.createViewFeed(feed);
            break;
          }
          cursor.moveToNext();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return viewFeed;
  }
  
  private static byte[] loadBrithDayData()
  {
    return null;
  }
  
  private static void deleteBrithDayData() {}
}
