/*
 * Stores FeedData rows in one SQLite table per table name, inside the CacheDatabase for an owner
 * id, and notifies registered observers after writes. Instances come from getInstance, which needs
 * initiate to have supplied a Context and keeps one DAO per owner id and table name. Reads and
 * writes go through openWritableDatabase, so after BaseDAO closes the DAO they do nothing or
 * return null. Each WHERE clause is built by generateSql from optional feed id, extra id, author,
 * publish-date bounds and filter. Authors are matched in the same encrypted form that saveFeeds
 * stores.
 */
package com.syteria.business.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.syteria.component.util.SecurityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.DefaultFeedDataDAOListener;
import unnamed.FeedDataDAOListener;

public class FeedDataDAO extends BaseDAO
{
  /**
   * Newest first; every query in this class uses this order.
   */
  private static final String DEFAULT_ORDER = "feed_publish_date DESC";
  private static final String FEED_AUTHOR = "feed_author";
  private static final String FEED_DATA = "feed_data";
  private static final String FEED_EXTRA_ID = "feed_extra_id";
  private static final String FEED_FILTER = "feed_filter";
  private static final String FEED_ID = "feed_id";
  private static final String ID = "_id";
  private static final String MODIFY_DATE = "feed_modify_date";
  private static final String PUBLISH_DATE = "feed_publish_date";
  /**
   * Set by initiate and handed to every new DAO; getInstance throws while this is null.
   */
  private static Context sContext = null;
  /**
   * Given to each DAO that getInstance creates, and called from onReleased when that DAO's last
   * session ends.
   */
  private static FeedDataDAOListener sCallback = new DefaultFeedDataDAOListener();
  /**
   * Maps owner id to an inner map from table name to DAO. It also serves as the lock for initiate
   * and getInstance.
   */
  public static HashMap sFeedDataDAOMap = new HashMap();
  private FeedDataDAOListener listener;
  public long ownerId;
  /**
   * Guarded by synchronizing on the list itself.
   */
  private ArrayList<FeedDataDAO$FeedDataObserver> observers = new ArrayList();
  /**
   * Set after CREATE TABLE succeeds and reset by the drop methods.
   */
  private boolean tableCreated = false;
  public String tableName;

  /**
   * Creates the table at once with IF NOT EXISTS, so reopening an existing table keeps its rows.
   * SQL errors are printed and swallowed, which leaves tableCreated false.
   */
  private FeedDataDAO(Context paramContext, long paramLong, String paramString)
  {
    super(paramContext, paramLong);
    this.ownerId = paramLong;
    this.tableName = paramString;
    SQLiteDatabase localSQLiteDatabase;
    // closed starts false, so this normally takes the writable database; a null here skips table
    // creation.
    if (isClosed())
      localSQLiteDatabase = null;
    else
      localSQLiteDatabase = this.database.getWritableDatabase();
    if (!this.tableCreated)
    {
      try
      {
        // Because feed_id is UNIQUE, replaceOrThrow replaces any existing row with the same id
        // instead of adding a second row. feed_filter defaults to 0.
        String str = "CREATE TABLE IF NOT EXISTS " + this.tableName + " (" + "_id" + " INTEGER PRIMARY KEY," + "feed_id" + " TEXT UNIQUE," + "feed_extra_id" + " TEXT," + "feed_author" + " TEXT," + "feed_publish_date" + " LONG," + "feed_modify_date" + " LONG," + "feed_data" + " BLOB," + "feed_filter" + " INTEGER DEFAULT 0" + ")";
        if (localSQLiteDatabase != null)
        {
          localSQLiteDatabase.execSQL(str);
          this.tableCreated = true;
        }
      }
      catch (SQLException localSQLException)
      {
        localSQLException.printStackTrace();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  /**
   * Null and duplicate observers are ignored, so each observer is called once per change.
   */
  public final void addObserver(FeedDataDAO$FeedDataObserver paramFeedDataObserver)
  {
    if (paramFeedDataObserver != null)
    {
      synchronized (this.observers)
      {
        if (!this.observers.contains(paramFeedDataObserver))
          this.observers.add(paramFeedDataObserver);
      }
    }
  }

  public final void removeObserver(FeedDataDAO$FeedDataObserver paramFeedDataObserver)
  {
    if (paramFeedDataObserver != null)
    {
      synchronized (this.observers)
      {
        this.observers.remove(paramFeedDataObserver);
      }
    }
  }

  private Cursor queryAll()
  {
    // Author 0, filter 0 and date -1 add no conditions, so the selection is null and all rows come
    // back.
    return queryInternal(0L, 0, -1L);
  }

  private Cursor queryAllEntries()
  {
    return queryInternal(0L, 0, -1L);
  }

  /**
   * Returns only rows whose publish date is at or before the given time.
   */
  private Cursor queryBefore(long paramLong)
  {
    return queryInternal(0L, 0, paramLong);
  }

  /**
   * Returns rows matching the author (0 = any) and filter (0 = any), newest first. The result is
   * null if the DAO is closed or the query fails. The caller closes the returned cursor.
   */
  public final Cursor query(long paramLong, int paramInt)
  {
    return queryInternal(paramLong, paramInt, -1L);
  }

  private Cursor queryFiltered(long paramLong, int paramInt)
  {
    return queryInternal(paramLong, paramInt, -1L);
  }

  /**
   * The arguments are author, filter and an upper publish-date bound (negative = none); no lower
   * bound is applied here.
   */
  private Cursor queryInternal(long paramLong1, int paramInt, long paramLong2)
  {
    SQLiteDatabase localSQLiteDatabase = openWritableDatabase();
    Cursor localCursor;
    if (localSQLiteDatabase == null)
    {
      localCursor = null;
    }
    else
    {
      try
      {
        // Example: queryInternal(5, 3, -1) produces feed_author='<encrypted "5">' AND
        // (feed_filter='3').
        String str = generateSql(null, null, paramLong1, paramInt, paramLong2, -1L, null);
        localCursor = localSQLiteDatabase.query(this.tableName, null, str, null, null, null, "feed_publish_date DESC");
      }
      catch (SQLException localSQLException)
      {
        localSQLException.printStackTrace();
        localCursor = null;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        localCursor = null;
      }
    }
    return localCursor;
  }

  /**
   * Deletes the row with this feed id. A null id gives a null where clause, and
   * SQLiteDatabase.delete then removes every row.
   */
  public final void deleteFeed(String paramString)
  {
    SQLiteDatabase localSQLiteDatabase = openWritableDatabase();
    if (localSQLiteDatabase != null)
    {
      try
      {
        String str = generateSql(paramString, null, 0L, 0, -1L, -1L, null);
        localSQLiteDatabase.delete(this.tableName, str, null);
      }
      catch (SQLException localSQLException)
      {
        localSQLException.printStackTrace();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      // Observers are notified whenever the database was open, even if the delete threw.
      notifyObservers();
    }
  }

  /**
   * No conditions apply, so every row of this table is deleted; other tables in the same database
   * are untouched.
   */
  public final void deleteAll()
  {
    deleteInternal(0L, 0, -1L);
  }

  private void clearAll()
  {
    deleteInternal(0L, 0, -1L);
  }

  private void deleteBefore(long paramLong)
  {
    deleteInternal(0L, 0, paramLong);
  }

  /**
   * Author 0 and filter 0 each add no condition, so deleteByAuthor(0, 0) empties the table.
   */
  public final void deleteByAuthor(long paramLong, int paramInt)
  {
    deleteInternal(paramLong, paramInt, -1L);
  }

  private void deleteFiltered(long paramLong, int paramInt)
  {
    deleteInternal(paramLong, paramInt, -1L);
  }

  private void deleteInternal(long paramLong1, int paramInt, long paramLong2)
  {
    SQLiteDatabase localSQLiteDatabase = openWritableDatabase();
    if (localSQLiteDatabase != null)
    {
      try
      {
        String str = generateSql(null, null, paramLong1, paramInt, paramLong2, -1L, null);
        localSQLiteDatabase.delete(this.tableName, str, null);
      }
      catch (SQLException localSQLException)
      {
        localSQLException.printStackTrace();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      notifyObservers();
    }
  }

  /**
   * tableCreated is reset only if the DROP succeeds. Observers are not notified.
   */
  private void dropTable()
  {
    SQLiteDatabase localSQLiteDatabase = openWritableDatabase();
    if (localSQLiteDatabase != null)
    {
      try
      {
        localSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + this.tableName);
        this.tableCreated = false;
      }
      catch (SQLException localSQLException)
      {
        localSQLException.printStackTrace();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  private void appendFeeds(List<FeedData> paramList)
  {
    saveFeeds(paramList, 1);
  }

  /**
   * Writes all feeds in one transaction. Mode 2 (CLEAR) first deletes every row; other modes such
   * as 1 (APPEND) keep existing rows. A null or empty list returns before any change, so CLEAR
   * with no feeds leaves the table as it is. If any write throws, setTransactionSuccessful is
   * skipped and the whole batch, including the clear, is rolled back.
   */
  public final void saveFeeds(List<FeedData> paramList, int paramInt)
  {
    if ((paramList == null) || (paramList.size() == 0))
      return;
    SQLiteDatabase localSQLiteDatabase = openWritableDatabase();
    if (localSQLiteDatabase == null)
      return;
    try
    {
      localSQLiteDatabase.beginTransaction();
      switch (paramInt)
      {
      case 2:
        {
          // clear mode: wipe the table before writing the new feeds
          String str = generateSql(null, null, 0L, 0, -1L, -1L, null);
          localSQLiteDatabase.delete(this.tableName, str, null);
          break;
        }
      default:
        break;
      }
      // An existing row with the same feed_id is replaced, not duplicated.
      for (FeedData localFeedData : paramList)
      {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("feed_id", localFeedData.feedId);
        localContentValues.put("feed_extra_id", localFeedData.extraId);
        // Author 0 becomes null; other authors are stored in the same encrypted form that
        // generateSql uses for matching.
        String str = encryptLong(localFeedData.author);
        localContentValues.put("feed_author", str);
        localContentValues.put("feed_publish_date", Long.valueOf(localFeedData.publishDate));
        // The modify date is always the save time, not a value taken from FeedData.
        localContentValues.put("feed_modify_date", Long.valueOf(System.currentTimeMillis()));
        localContentValues.put("feed_data", localFeedData.data);
        localContentValues.put("feed_filter", Integer.valueOf(localFeedData.filter));
        localSQLiteDatabase.replaceOrThrow(this.tableName, null, localContentValues);
      }
      localSQLiteDatabase.setTransactionSuccessful();
    }
    catch (SQLException localSQLException)
    {
      localSQLException.printStackTrace();
    }
    catch (Exception localException2)
    {
      localException2.printStackTrace();
    }
    finally
    {
      try
      {
        // The transaction is ended even after an error; it commits only if
        // setTransactionSuccessful ran.
        localSQLiteDatabase.endTransaction();
      }
      catch (Exception localException4)
      {
        localException4.printStackTrace();
      }
    }
    // Observers are notified even if the writes rolled back.
    notifyObservers();
  }

  /**
   * Moves the cursor to row paramInt and copies it into a new FeedData. It returns null for a null
   * or closed cursor, or for a position outside 0..count-1. Author and modify date are not read.
   */
  public static FeedData generateFeedData(Cursor paramCursor, int paramInt)
  {
    FeedData localFeedData = null;
    if ((paramCursor != null) && (!paramCursor.isClosed()) && (paramInt >= 0) && (paramInt < paramCursor.getCount()) && (paramCursor.moveToPosition(paramInt)))
    {
      localFeedData = new FeedData();
      String str1 = paramCursor.getString(paramCursor.getColumnIndex("feed_id"));
      String str2 = paramCursor.getString(paramCursor.getColumnIndex("feed_extra_id"));
      long l = paramCursor.getLong(paramCursor.getColumnIndex("feed_publish_date"));
      byte[] arrayOfByte = paramCursor.getBlob(paramCursor.getColumnIndex("feed_data"));
      int i = paramCursor.getInt(paramCursor.getColumnIndex("feed_filter"));
      localFeedData.feedId = str1;
      localFeedData.extraId = str2;
      localFeedData.publishDate = l;
      localFeedData.data = arrayOfByte;
      localFeedData.filter = i;
    }
    return localFeedData;
  }

  /**
   * Uses the same bounds checks as generateFeedData but reads only feed_id; this moves the cursor.
   */
  public static String getFeedId(Cursor paramCursor, int paramInt)
  {
    String str = null;
    if ((paramCursor != null) && (!paramCursor.isClosed()) && (paramInt >= 0) && (paramInt < paramCursor.getCount()) && (!paramCursor.isClosed()) && (paramCursor.moveToPosition(paramInt)))
      str = paramCursor.getString(paramCursor.getColumnIndex("feed_id"));
    return str;
  }

  /**
   * Runs after BaseDAO releases the database; getInstance sets the listener to sCallback.
   */
  @Override
  protected final void onReleased()
  {
    if (this.listener != null)
      this.listener.onDAOReleased(this);
  }

  private void setListener(FeedDataDAOListener paramListener)
  {
    this.listener = paramListener;
  }

  /**
   * Uses the same schema as the constructor, with a caller-supplied database. It does nothing once
   * tableCreated is set.
   */
  private void createTable(SQLiteDatabase paramSQLiteDatabase)
  {
    if (!this.tableCreated)
    {
      try
      {
        String str = "CREATE TABLE IF NOT EXISTS " + this.tableName + " (" + "_id" + " INTEGER PRIMARY KEY," + "feed_id" + " TEXT UNIQUE," + "feed_extra_id" + " TEXT," + "feed_author" + " TEXT," + "feed_publish_date" + " LONG," + "feed_modify_date" + " LONG," + "feed_data" + " BLOB," + "feed_filter" + " INTEGER DEFAULT 0" + ")";
        if (paramSQLiteDatabase != null)
        {
          paramSQLiteDatabase.execSQL(str);
          this.tableCreated = true;
        }
      }
      catch (SQLException localSQLException)
      {
        localSQLException.printStackTrace();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  /**
   * Unlike dropTable, this lets SQL exceptions propagate and needs a non-null database.
   */
  private void dropTableWith(SQLiteDatabase paramSQLiteDatabase)
  {
    paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + this.tableName);
    this.tableCreated = false;
  }

  private void notifyObservers()
  {
    // copy under the lock, notify outside it
    ArrayList<FeedDataDAO$FeedDataObserver> localArrayList = null;
    synchronized (this.observers)
    {
      if (this.observers.size() > 0)
      {
        localArrayList = new ArrayList();
        localArrayList.addAll(this.observers);
      }
    }
    // Calling outside the lock means an observer can add or remove observers during its callback
    // without changing this loop.
    if (localArrayList != null)
    {
      for (FeedDataDAO$FeedDataObserver localFeedDataObserver : localArrayList)
      {
        if (localFeedDataObserver != null)
          localFeedDataObserver.onFeedDataChanged();
      }
    }
  }

  /**
   * Uses the same column mapping as the loop in saveFeeds, for callers that manage their own
   * transaction. Exceptions propagate.
   */
  private void insertFeed(SQLiteDatabase paramSQLiteDatabase, FeedData paramFeedData)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("feed_id", paramFeedData.feedId);
    localContentValues.put("feed_extra_id", paramFeedData.extraId);
    String str = encryptLong(paramFeedData.author);
    localContentValues.put("feed_author", str);
    localContentValues.put("feed_publish_date", Long.valueOf(paramFeedData.publishDate));
    localContentValues.put("feed_modify_date", Long.valueOf(System.currentTimeMillis()));
    localContentValues.put("feed_data", paramFeedData.data);
    localContentValues.put("feed_filter", Integer.valueOf(paramFeedData.filter));
    paramSQLiteDatabase.replaceOrThrow(this.tableName, null, localContentValues);
  }

  /**
   * Unlike queryInternal, this also takes a lower publish-date bound (paramLong3, negative = none)
   * and lets exceptions propagate.
   */
  private Cursor queryWithDb(SQLiteDatabase paramSQLiteDatabase, long paramLong1, int paramInt, long paramLong2, long paramLong3)
  {
    String str = generateSql(null, null, paramLong1, paramInt, paramLong2, paramLong3, null);
    return paramSQLiteDatabase.query(this.tableName, null, str, null, null, null, "feed_publish_date DESC");
  }

  private void deleteWithDb(SQLiteDatabase paramSQLiteDatabase, long paramLong1, int paramInt, long paramLong2, long paramLong3)
  {
    String str = generateSql(null, null, paramLong1, paramInt, paramLong2, paramLong3, null);
    paramSQLiteDatabase.delete(this.tableName, str, null);
  }

  private void deleteByFeedId(SQLiteDatabase paramSQLiteDatabase, String paramString)
  {
    String str = generateSql(paramString, null, 0L, 0, -1L, -1L, null);
    paramSQLiteDatabase.delete(this.tableName, str, null);
  }

  /**
   * paramInt is compared like the save mode in saveFeeds: only 2 deletes anything, and then it
   * deletes every row.
   */
  private void deleteByFilter(SQLiteDatabase paramSQLiteDatabase, int paramInt)
  {
    switch (paramInt)
    {
    case 2:
      {
        String str = generateSql(null, null, 0L, 0, -1L, -1L, null);
        paramSQLiteDatabase.delete(this.tableName, str, null);
        break;
      }
    default:
      break;
    }
  }

  /**
   * Each feed matches on feed_id, plus feed_extra_id when that is non-empty. A feed with a null
   * feedId and an empty extraId gives a null clause, which deletes every row.
   */
  private void deleteFeeds(SQLiteDatabase paramSQLiteDatabase, List<FeedData> paramList)
  {
    HashSet localHashSet = new HashSet();
    localHashSet.addAll(paramList);
    for (FeedData localFeedData : paramList)
    {
      String str = generateSql(localFeedData.feedId, localFeedData.extraId, 0L, 0, -1L, -1L, null);
      paramSQLiteDatabase.delete(this.tableName, str, null);
    }
  }

  // Joins the given conditions with AND and appends the optional suffix
  private static String generateSql(String paramString1, String paramString2, long paramLong1, int paramInt, long paramLong2, long paramLong3, String paramString3)
  {
    // The parameters are feed id, extra id, author (0 = any), filter (0 = any), upper and lower
    // publish-date bounds (negative = none), and a suffix. Single quotes in ids are doubled to
    // stay inside the SQL literal. The result is null when no condition and no suffix apply.
    String str1;
    if (paramString1 == null)
      str1 = null;
    else
      str1 = "feed_id='" + paramString1.replace("'", "''") + "'";
    String str2;
    if ((paramString2 != null) && (!paramString2.equals("")))
      str2 = "feed_extra_id='" + paramString2.replace("'", "''") + "'";
    else
      str2 = null;
    str1 = concatString(str1, str2, " AND ");
    String str3;
    if (paramLong1 == 0L)
      str3 = null;
    else
      str3 = "feed_author='" + encryptLong(paramLong1) + "'";
    str1 = concatString(str1, str3, " AND ");
    str1 = concatString(str1, paramLong2 < 0L ? null : "feed_publish_date<=" + paramLong2, " AND ");
    str1 = concatString(str1, paramLong3 >= 0L ? "feed_publish_date>=" + paramLong3 : null, " AND ");
    // Example: ("a'b", null, 0, 2, 100, -1, null) gives feed_id='a''b' AND feed_publish_date<=100
    // AND (feed_filter='2').
    String str4 = concatString(str1, bracketString(generateSqlForFilter(paramInt)), " AND ");
    String str5;
    // The suffix is appended with no separator; when there are no conditions, the suffix alone is
    // returned.
    if ((str4 != null) && (paramString3 != null))
      str5 = str4 + paramString3;
    else if (paramString3 == null)
      str5 = str4;
    else
      str5 = paramString3;
    return str5;
  }

  /**
   * 0 means all filters and adds no condition. Other values compare the column with a quoted
   * number, and SQLite applies the column's integer affinity to that value before comparing.
   */
  private static String generateSqlForFilter(int paramInt)
  {
    String str1;
    if (paramInt == 0)
      str1 = null;
    else
      str1 = "feed_filter" + "='" + paramInt + "'";
    return str1;
  }

  /**
   * Null-tolerant join: when one operand is null the other is returned, and both null gives null.
   * A null separator counts as empty.
   */
  private static String concatString(String paramString1, String paramString2, String paramString3)
  {
    if (paramString3 == null)
      paramString3 = "";
    String str;
    if ((paramString1 != null) && (paramString2 != null))
      str = paramString1 + paramString3 + paramString2;
    else if (paramString1 == null)
      str = paramString2;
    else
      str = paramString1;
    return str;
  }

  /**
   * Wraps non-empty text in parentheses; null and empty strings are returned unchanged.
   */
  private static String bracketString(String paramString)
  {
    String str;
    if ((paramString != null) && (!paramString.equals("")))
      str = "(" + paramString + ")";
    else
      str = paramString;
    return str;
  }

  /**
   * 0 maps to null, matching generateSql's treatment of author 0 as no condition. Other values
   * pass through SecurityUtil.encrypt as decimal text.
   */
  private static String encryptLong(long paramLong)
  {
    String str;
    if (paramLong == 0L)
      str = null;
    else
      str = SecurityUtil.encrypt(String.valueOf(paramLong));
    return str;
  }

  /**
   * A null context is ignored, so any earlier context is kept.
   */
  static void initiate(Context paramContext)
  {
    synchronized (sFeedDataDAOMap)
    {
      if (paramContext != null)
        sContext = paramContext;
      return;
    }
  }

  /**
   * Returns the cached DAO for this owner id and table name, creating it and its table on the
   * first request. It throws if initiate has not supplied a context. Creation happens under the
   * map lock, so concurrent callers for the same pair get one instance.
   */
  static FeedDataDAO getInstance(long paramLong, String paramString)
  {
    synchronized (sFeedDataDAOMap)
    {
      HashMap localHashMap;
      if (sContext == null)
        throw new RuntimeException("call initiate(Context applicationContext) before this");
      // The outer keys are boxed Long owner ids; the inner map is keyed by table name.
      localHashMap = (HashMap)sFeedDataDAOMap.get(paramLong);
      if (localHashMap == null)
      {
        localHashMap = new HashMap();
        sFeedDataDAOMap.put(paramLong, localHashMap);
      }
      FeedDataDAO localFeedDataDAO2 = (FeedDataDAO)localHashMap.get(paramString);
      if (localFeedDataDAO2 == null)
      {
        FeedDataDAO localFeedDataDAO3 = new FeedDataDAO(sContext, paramLong, paramString);
        localFeedDataDAO2 = localFeedDataDAO3;
        localFeedDataDAO2.listener = sCallback;
        localHashMap.put(paramString, localFeedDataDAO2);
      }
      return localFeedDataDAO2;
    }
  }
}
