package com.tencent.sc.data;

import android.database.Cursor;
import android.database.SQLException;

import cannon.QzoneFeed;

import com.tencent.sc.adapter.FeedListAdapter;
import com.tencent.sc.adapter.QZoneViewFeed;
import com.tencent.sc.persistence.TableBuilder;

import java.util.List;

/**
 * Singleton DAO over the friend feed table; writes go through transactions and failures are
 * printed, not thrown.
 */
public class FriendFeedDAO extends BaseDAO
{
  /**
   * Set by createTable from the FriendFeed table name, so it stays null if db was null at
   * construction.
   */
  static String TABLE_NAME = null;
  
  static FriendFeedDAO mThis = null;
  
  public static synchronized FriendFeedDAO getInstance()
  {
    if (mThis == null) {
      mThis = new FriendFeedDAO();
    }
    return mThis;
  }
  
  /**
   * Creates the table on construction, so the first getInstance call issues the CREATE statement.
   */
  public FriendFeedDAO()
  {
    createTable();
  }
  
  public final void createTable()
  {
    if (this.db == null) {
      return;
    }
    FriendFeed localFriendFeed = new FriendFeed();
    TABLE_NAME = localFriendFeed.getTableName();
    String str = TableBuilder.createSQLStatement(localFriendFeed);
    this.db.execSQL(str);
  }
  
  public final void dropTable()
  {
    if (this.db == null) {
      return;
    }
    String str = "DROP TABLE IF EXISTS " + TABLE_NAME;
    this.db.execSQL(str);
  }
  
  /**
   * Matches on feedid only; callers must have a non-null db. A null cursor would throw at close.
   */
  private boolean hasFeed(FriendFeed paramFriendFeed)
  {
    Cursor localCursor = this.db.query(TABLE_NAME, new String[] { "_id" }, "feedid=?", new String[] { paramFriendFeed.feedId }, null, null, null);
    if ((localCursor != null) && (localCursor.getCount() > 0))
    {
      localCursor.close();
      return true;
    }
    localCursor.close();
    return false;
  }
  
  /**
   * Upsert keyed on feedid: an existing row is overwritten, never duplicated. Runs inside the
   * caller's transaction.
   */
  private void saveFeed(QzoneFeed paramQzoneFeed)
  {
    if (this.db == null) {
      return;
    }
    FriendFeed localFriendFeed = new FriendFeed(paramQzoneFeed);
    if (hasFeed(localFriendFeed)) {
      this.db.update(TABLE_NAME, localFriendFeed.getValues(), "feedid=?", new String[] { localFriendFeed.feedId });
    } else {
      this.db.insert(TABLE_NAME, null, localFriendFeed.getValues());
    }
  }
  
  /**
   * Exceptions are swallowed, so a failed save leaves no row and the caller is not told.
   */
  public final void saveFeedInTransaction(QzoneFeed paramQzoneFeed)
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
      saveFeed(paramQzoneFeed);
      this.db.setTransactionSuccessful();
    }
    catch (SQLException localSQLException)
    {
      localSQLException.printStackTrace();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      // endTransaction without setTransactionSuccessful rolls the save back.
      this.db.endTransaction();
    }
  }
  
  /**
   * Null or empty lists are ignored. The whole batch, including marker cleanup, commits or rolls
   * back together.
   */
  public final void saveFeeds(List paramList)
  {
    if ((paramList == null) || (paramList.size() <= 0) || (this.db == null)) {
      return;
    }
    try
    {
      if (this.db == null) {
        return;
      }
      this.db.beginTransaction();
      for (int i = 0; i < paramList.size(); i++) {
        saveFeed((QzoneFeed)paramList.get(i));
      }
      // Cleanup runs after all inserts so the new feeds' pubDates are seen when deciding which
      // markers are stale.
      deleteOldMoreFeeds();
      trimMoreFeeds();
      this.db.setTransactionSuccessful();
    }
    catch (SQLException localSQLException)
    {
      localSQLException.printStackTrace();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      this.db.endTransaction();
    }
  }
  
  // Drops the "MoreFeed" marker rows once ten or fewer rows are left.
  private void trimMoreFeeds()
  {
    // Counts every row, markers included. With 10 or fewer rows in total, all markers go.
    Cursor localObject = this.db.query(TABLE_NAME, null, null, null, null, null, null);
    int j;
    if (localObject != null) {
      j = localObject.getCount();
      localObject.close();
    } else {
      j = 0;
    }
    if (j <= 10) {
      this.db.delete(TABLE_NAME, "feedName=?", new String[] { "MoreFeed" });
    }
  }
  
  // Removes each "MoreFeed" marker that has an older feed behind it.
  private void deleteOldMoreFeeds()
  {
    Cursor localCursor = null;
    Cursor localMoreFeedCursor = this.db.query(TABLE_NAME, new String[] { "_id", "pubDate" }, "feedName=?", new String[] { "MoreFeed" }, null, null, null);
    if (localMoreFeedCursor != null) {
      try
      {
        if (localMoreFeedCursor.getCount() > 0)
        {
          localMoreFeedCursor.moveToFirst();
          boolean bool;
          do
          {
            int id = localMoreFeedCursor.getInt(0);
            int pubDate = localMoreFeedCursor.getInt(1);
            // Limit "1": one older row is enough to make this marker obsolete. The previous
            // cursor is closed before each new query and the last one is closed below.
            if (localCursor != null) {
              localCursor.close();
            }
            localCursor = this.db.query(TABLE_NAME, new String[] { "_id" }, "pubDate<?", new String[] { String.valueOf(pubDate) }, null, null, null, "1");
            if ((localCursor != null) && (localCursor.getCount() > 0)) {
              this.db.delete(TABLE_NAME, "_id=?", new String[] { String.valueOf(id) });
            }
            bool = localMoreFeedCursor.moveToNext();
          } while (bool);
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    if (localMoreFeedCursor != null) {
      localMoreFeedCursor.close();
    }
    if (localCursor != null) {
      localCursor.close();
    }
  }
  
  /**
   * Returns every feed at or newer than the newest "MoreFeed" marker, newest first. With no marker
   * the cutoff is 0, so all rows with pubDate >= 0 come back. Returns null on error, and the
   * caller closes the cursor.
   */
  public final Cursor getRecentFeedCursor()
  {
    Cursor localObject;
    try
    {
      Cursor localCursor = this.db.query(TABLE_NAME, new String[] { "pubDate" }, "feedName=?", new String[] { "MoreFeed" }, null, null, "pubdate DESC", "1");
      int i;
      if ((localCursor != null) && (localCursor.getCount() > 0))
      {
        localCursor.moveToFirst();
        i = localCursor.getInt(0);
      }
      else
      {
        i = 0;
      }
      if (localCursor != null) {
        localCursor.close();
      }
      // The cutoff is an int read from the table, so concatenating it into the query does not
      // bring in outside text.
      String str = "SELECT * FROM " + TABLE_NAME + " WHERE pubDate>=" + i + " ORDER BY pubdate DESC";
      localObject = this.db.rawQuery(str, null);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localObject = null;
    }
    return localObject;
  }
  
  public final Cursor getAllFeedCursor()
  {
    return this.db.rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY pubdate DESC", null);
  }
  
  /**
   * Returns the number of rows deleted, or -1 when db is null or the delete failed.
   */
  public final int deleteFeed(String paramString)
  {
    int i = -1;
    if (this.db == null) {
      return i;
    }
    try
    {
      if (this.db == null) {
        return i;
      }
      this.db.beginTransaction();
      i = this.db.delete(TABLE_NAME, "feedid=?", new String[] { paramString });
      this.db.setTransactionSuccessful();
    }
    catch (SQLException localSQLException)
    {
      localSQLException.printStackTrace();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      this.db.endTransaction();
    }
    String sql = "DELETE * FROM " + TABLE_NAME + " WHERE feedid=" + paramString;
    return i;
  }
  
  private static void saveBrithDayData() {}
  
  /**
   * Walks recent feeds newest first and stops at the first one older than the given pubdate,
   * unless that pubdate is Integer.MAX_VALUE. It returns the view of the last row examined, which
   * is the match if one was found, otherwise the last row checked before stopping, or null.
   */
  public final QZoneViewFeed findFeed(QzoneFeed paramQzoneFeed, String paramString)
  {
    QZoneViewFeed localQZoneViewFeed = null;
    FriendFeed localFriendFeed = new FriendFeed();
    Cursor localCursor = null;
    try
    {
      localCursor = getRecentFeedCursor();
      if ((localCursor != null) && (localCursor.getCount() > 0))
      {
        localCursor.moveToFirst();
        for (int i = 0; i < localCursor.getCount(); i++)
        {
          localFriendFeed.readFromCursor(localCursor);
          // Rows are sorted by pubDate DESC, so once one is older nothing after it can match.
          if ((localFriendFeed.pubDate < paramQzoneFeed.pubdate) && (paramQzoneFeed.pubdate != Integer.MAX_VALUE)) {
            break;
          }
          localQZoneViewFeed = FeedListAdapter.createViewFeed(localFriendFeed);
          // A matching row has the same name and opUin, plus: the same mood id for MoodFeed, the
          // same blog id for BlogFeed (given a non-null id), and otherwise the same pubDate. A
          // non-numeric id makes Integer.valueOf throw, which is caught and gives the last view
          // built.
          if ((localFriendFeed.feedName.contentEquals(paramQzoneFeed.feedname))
              && (Long.valueOf(localFriendFeed.opUin).longValue() == paramQzoneFeed.opuin)
              && (((paramQzoneFeed.feedname.contains("MoodFeed")) && (paramString != null)
              && (localQZoneViewFeed.moodFeed.stringmoodid.contentEquals(paramString)))
              || ((paramQzoneFeed.feedname.contains("BlogFeed")) && (paramString != null)
              ? localQZoneViewFeed.blogFeed.getBlogid() == Integer.valueOf(paramString, 10).intValue()
              : localFriendFeed.pubDate == paramQzoneFeed.pubdate))) {
            break;
          }
          localCursor.moveToNext();
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return localQZoneViewFeed;
  }
  
  /**
   * Linear scan of only the recent window, so a feed older than the newest marker is not found and
   * the result is null.
   */
  public final QZoneViewFeed getFeedById(String paramString)
  {
    QZoneViewFeed localQZoneViewFeed = null;
    FriendFeed localFriendFeed = new FriendFeed();
    Cursor localCursor = null;
    try
    {
      localCursor = getRecentFeedCursor();
      if ((localCursor != null) && (localCursor.getCount() > 0))
      {
        localCursor.moveToFirst();
        for (int i = 0; i < localCursor.getCount(); i++)
        {
          localFriendFeed.readFromCursor(localCursor);
          if (localFriendFeed.feedId.contentEquals(paramString))
          {
            localQZoneViewFeed = FeedListAdapter.createViewFeed(localFriendFeed);
            break;
          }
          localCursor.moveToNext();
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return localQZoneViewFeed;
  }
  
  private static byte[] loadBrithDayData()
  {
    return null;
  }
  
  private static void deleteBrithDayData() {}
}
