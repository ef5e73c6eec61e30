/*
 * Maps one SQLite table to a CacheData type. The constructor reads the type's static CREATOR,
 * builds a CREATE TABLE statement from its column structures and runs it on the database shared
 * per cacheId. Subclasses then read rows through query, readItem and getId, write through the two
 * saveAll overloads, and remove rows through deleteById, deleteWhere and deleteAll, with each
 * write calling the subclass's onDataChanged. After release the database methods do nothing and
 * query returns null. release ends the database session opened in the constructor and runs
 * onReleased once.
 */
package com.tencent.component.cache.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import unnamed.BadCacheDataException;

public abstract class AbstractCacheManager
{
  private static final String ID = "_id";
  private static final String TAG = "CacheManager";
  /**
   * Column definitions from the creator, in the order they follow _id in the CREATE TABLE
   * statement; they are filled only in loadStructures.
   */
  private ArrayList structures = new ArrayList();
  private CacheDatabase database;
  public long cacheId;
  public String tableName;
  /**
   * Builds CacheData objects from cursor rows in readItem. It is set by loadStructures, which
   * throws rather than leave it null.
   */
  CacheData$Creator creator;
  /**
   * True after a CREATE TABLE succeeds and false again after dropTable.
   */
  private boolean tableCreated;
  /**
   * Read and written under this object's monitor through isReleased and release.
   */
  private boolean released = false;

  /**
   * Order matters here: loadStructures must fill structures before buildCreateTableSql reads them,
   * and getDatabase needs released still false.
   */
  protected AbstractCacheManager(Context context, Class dataClass, long cacheId, String tableName)
  {
    // An Activity is swapped for its application context before it reaches
    // CacheDatabase.getInstance, so the database obtained for this cacheId is not handed a
    // short-lived Activity.
    this.database = CacheDatabase.getInstance((context instanceof Activity) ? context.getApplicationContext() : context, cacheId);
    // The session is keyed by this object's hashCode, and release ends it with the same key.
    this.database.onSessionStart(hashCode());
    this.cacheId = cacheId;
    this.tableName = tableName;
    loadStructures(dataClass);
    SQLiteDatabase db = getDatabase();
    // SQL errors while creating the table are printed and swallowed, leaving tableCreated false.
    if ((db != null) && (!this.tableCreated))
      try
      {
        db.execSQL(buildCreateTableSql());
        this.tableCreated = true;
        return;
      }
      catch (SQLException e)
      {
        e.printStackTrace();
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
  }

  /**
   * Returns a cursor over all columns of the rows matching selection, or null when released, when
   * no database is available or when the query throws. A null orderBy keeps SQLite's default
   * order. The caller owns the returned cursor.
   */
  protected final Cursor query(String selection, String orderBy)
  {
    Cursor cursor = null;
    if (!isReleased())
    {
      SQLiteDatabase db = getDatabase();
      if (db != null)
      {
        String order = null;
        if (orderBy != null)
          order = orderBy;
        try
        {
          Cursor result = db.query(this.tableName, null, selection, null, null, null, order);
          return result;
        }
        catch (SQLException e)
        {
          e.printStackTrace();
          return null;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          return null;
        }
      }
    }
    return cursor;
  }

  /**
   * Moves the cursor to position and lets the creator build one object from that row. A null or
   * closed cursor, or a position outside 0..count-1, gives null. The cursor is left at the
   * requested row.
   */
  protected final CacheData readItem(Cursor cursor, int position)
  {
    CacheData data = null;
    if ((cursor != null) && (!cursor.isClosed()) && (position >= 0) && (position < cursor.getCount()))
    {
      boolean moved = cursor.moveToPosition(position);
      if (moved)
        data = this.creator.createFromCursor(cursor);
    }
    return data;
  }

  /**
   * Reads the _id column of the row at position, returning 0 for a null or closed cursor or an
   * out-of-range position. Example: on a 3-row cursor, position 3 returns 0 without moving the
   * cursor.
   */
  protected static long getId(Cursor cursor, int position)
  {
    long id = 0L;
    if ((cursor != null) && (!cursor.isClosed()) && (position >= 0) && (position < cursor.getCount()))
    {
      boolean moved = cursor.moveToPosition(position);
      if (moved)
        id = cursor.getLong(cursor.getColumnIndex("_id"));
    }
    return id;
  }

  /**
   * Writes all items in one transaction. applyStrategy runs first, so with CLEAR the old rows are
   * deleted inside the same transaction and come back if any write throws. Each row goes through
   * replaceOrThrow, so a row that collides on a key replaces the old one. Nothing happens when
   * released or for a null or empty collection. Otherwise onDataChanged runs after the transaction
   * ends, whether it committed or rolled back.
   */
  protected final void saveAll(int strategy, Collection items)
  {
    if ((isReleased()) || (items == null) || (items.size() == 0))
      return;
    SQLiteDatabase db = getDatabase();
    if (db == null)
      return;
    try
    {
      db.beginTransaction();
      applyStrategy(db, strategy);
      Iterator iterator = items.iterator();
      while (iterator.hasNext())
      {
        CacheData data = (CacheData)iterator.next();
        ContentValues values = new ContentValues();
        data.fillValues(values);
        db.replaceOrThrow(this.tableName, null, values);
      }
      db.setTransactionSuccessful();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // endTransaction commits only if setTransactionSuccessful was reached; a failure here is
      // printed and swallowed.
      try
      {
        db.endTransaction();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    onDataChanged();
  }

  /**
   * Same as the Collection overload but for an array or varargs list. A null element makes
   * fillValues throw inside the loop, which rolls back the whole batch.
   */
  protected final void saveAll(int strategy, CacheData... items)
  {
    if ((isReleased()) || (items == null) || (items.length == 0))
      return;
    SQLiteDatabase db = getDatabase();
    if (db == null)
      return;
    try
    {
      db.beginTransaction();
      applyStrategy(db, strategy);
      int count = items.length;
      for (int index = 0; index < count; index++)
      {
        CacheData data = items[index];
        ContentValues values = new ContentValues();
        data.fillValues(values);
        db.replaceOrThrow(this.tableName, null, values);
      }
      db.setTransactionSuccessful();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        db.endTransaction();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    onDataChanged();
  }

  // An id of 0 deletes every row
  protected final void deleteById(long id)
  {
    deleteWhere(id == 0L ? null : "_id=" + id);
  }

  /**
   * Deletes the rows matching selection, or every row when selection is null. onDataChanged
   * follows even if the delete threw, but not when released or without a database.
   */
  protected final void deleteWhere(String selection)
  {
    if (!isReleased())
    {
      SQLiteDatabase db = getDatabase();
      if (db != null)
      {
        try
        {
          db.delete(this.tableName, selection, null);
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        onDataChanged();
      }
    }
  }

  protected void deleteAll()
  {
    deleteWhere(null);
  }

  /**
   * Drops the table through the shared database and clears tableCreated so a later CREATE would
   * run again.
   */
  private void dropTable()
  {
    if (!isReleased())
    {
      SQLiteDatabase db = getDatabase();
      if (db != null)
      {
        try
        {
          db.execSQL("DROP TABLE IF EXISTS " + this.tableName);
          this.tableCreated = false;
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        onDataChanged();
      }
    }
  }

  /**
   * The unlocked check skips the lock when already released. The second check inside the lock
   * makes onSessionEnd and onReleased run once even when two threads race.
   */
  public final void release()
  {
    if (!isReleased())
    {
      synchronized (this)
      {
        if (!isReleased())
        {
          this.database.onSessionEnd(hashCode());
          this.released = true;
        }
        else
        {
          return;
        }
      }
      // onReleased runs outside the lock after released is already true, so subclass cleanup finds
      // every database method a no-op.
      onReleased();
    }
  }

  public final synchronized boolean isReleased()
  {
    return this.released;
  }

  /**
   * Releases the session if the owner never called release before the object was collected.
   */
  @Override
  public void finalize()
    throws Throwable
  {
    release();
    super.finalize();
  }

  final long getCacheId()
  {
    return this.cacheId;
  }

  public final String getUniqueKey()
  {
    return uniqueKey(this.cacheId, this.tableName);
  }

  protected abstract void onReleased();

  protected abstract void onDataChanged();

  /**
   * Example: cacheId 42 and table feeds give 42_feeds.
   */
  public static String uniqueKey(long cacheId, String tableName)
  {
    return String.valueOf(cacheId) + "_" + tableName;
  }

  /**
   * Only CLEAR (2) deletes every row before a save; APPEND (1) and any other value leave the table
   * as it is. This is called inside the saveAll transaction.
   */
  protected void applyStrategy(SQLiteDatabase db, int strategy)
  {
    switch (strategy)
    {
    default:
      return;
    case 2:
    }
    db.delete(this.tableName, null, null);
  }

  /**
   * Runs the same query as query() on a given database, without the release check or exception
   * handling.
   */
  private Cursor queryInternal(SQLiteDatabase db, String selection, String orderBy)
  {
    String order = null;
    if (orderBy != null)
      order = orderBy;
    return db.query(this.tableName, null, selection, null, null, null, order);
  }

  /**
   * Writes one item with replace semantics, the same step saveAll runs for each item.
   */
  private void writeData(SQLiteDatabase db, CacheData data)
  {
    ContentValues values = new ContentValues();
    data.fillValues(values);
    db.replaceOrThrow(this.tableName, null, values);
  }

  /**
   * Deletes on a given database without the release check or onDataChanged.
   */
  final void deleteRows(SQLiteDatabase db, String selection)
  {
    db.delete(this.tableName, selection, null);
  }

  private void notifyDataChanged()
  {
    onDataChanged();
  }

  // Reads the static CREATOR field of the data class and collects its column structures
  private void loadStructures(Class dataClass)
  {
    String className = dataClass.getName();
    CacheData$Creator loadedCreator;
    try
    {
      // The field is static, so get is passed null. A missing field, a wrong type or an
      // inaccessible field all end in BadCacheDataException.
      loadedCreator = (CacheData$Creator)dataClass.getField("CREATOR").get(null);
    }
    catch (IllegalAccessException e)
    {
      QZLog.e("CacheManager", "Class not found when access: " + className + ", e: " + e);
      throw new BadCacheDataException("IllegalAccessException when access: " + className);
    }
    catch (ClassCastException e)
    {
      throw new BadCacheDataException("CacheData protocol requires a CacheData.Creator object called  CREATOR on class " + className);
    }
    catch (NoSuchFieldException e)
    {
      throw new BadCacheDataException("CacheData protocol requires a CacheData.Creator object called  CacheData on class " + className);
    }
    if (loadedCreator == null)
      throw new BadCacheDataException("CacheData protocol requires a CacheData.Creator object called  CREATOR on class " + className);
    this.creator = loadedCreator;
    CacheData$Structure[] structureArray = loadedCreator.getStructures();
    // Null entries in the structure array are skipped. If none remain, the class is rejected,
    // since the table would have no columns besides _id.
    if (structureArray != null)
      for (CacheData$Structure structure : structureArray)
        if (structure != null)
          this.structures.add(structure);
    if (this.structures.size() == 0)
      throw new BadCacheDataException("CacheData protocol requires a valid CacheData.Structure from CacheData.Creator object called  CREATOR on class " + className);
  }

  /**
   * Builds and runs the same statement as buildCreateTableSql on the given database, and only when
   * tableCreated is false.
   */
  private void createTable(SQLiteDatabase db)
  {
    if ((db != null) && (!this.tableCreated))
      try
      {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS " + this.tableName + " (");
        builder.append("_id INTEGER PRIMARY KEY");
        Iterator iterator = this.structures.iterator();
        while (iterator.hasNext())
        {
          CacheData$Structure structure = (CacheData$Structure)iterator.next();
          builder.append(',');
          builder.append(structure.name);
          builder.append(' ');
          builder.append(structure.type);
        }
        builder.append(')');
        db.execSQL(builder.toString());
        this.tableCreated = true;
        return;
      }
      catch (SQLException e)
      {
        e.printStackTrace();
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
  }

  private void dropTable(SQLiteDatabase db)
  {
    db.execSQL("DROP TABLE IF EXISTS " + this.tableName);
    this.tableCreated = false;
  }

  /**
   * Returns null once released, which turns every caller into a no-op; otherwise returns the
   * writable database from the shared CacheDatabase.
   */
  private SQLiteDatabase getDatabase()
  {
    if (isReleased())
      return null;
    return this.database.getWritableDatabase();
  }

  /**
   * Columns follow _id in structure order. Example: table feed with (title, TEXT) and (time,
   * INTEGER) gives CREATE TABLE IF NOT EXISTS feed (_id INTEGER PRIMARY KEY,title TEXT,time
   * INTEGER). IF NOT EXISTS lets a second manager on the same table run it without error.
   */
  private String buildCreateTableSql()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("CREATE TABLE IF NOT EXISTS " + this.tableName + " (");
    builder.append("_id INTEGER PRIMARY KEY");
    Iterator iterator = this.structures.iterator();
    while (iterator.hasNext())
    {
      CacheData$Structure structure = (CacheData$Structure)iterator.next();
      builder.append(',');
      builder.append(structure.name);
      builder.append(' ');
      builder.append(structure.type);
    }
    builder.append(')');
    return builder.toString();
  }

  private String buildDropTableSql()
  {
    return "DROP TABLE IF EXISTS " + this.tableName;
  }
}
