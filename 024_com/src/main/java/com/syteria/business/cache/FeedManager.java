/*
 * Presents one owner's cached feeds as a filtered Cursor plus an index from feed id to row
 * position. Each instance opens a session on its FeedDataDAO under its own hash code and registers
 * an observer. refresh re-queries the DAO with the current author filter and filter value and
 * rebuilds the index, and the setters call it whenever a value changes. close ends the session and
 * detaches the observer, while a static list of weak references lets clearData reach every live
 * manager. Reads of the cursor and index are guarded by the instance lock.
 */
package com.syteria.business.cache;

import android.content.Context;
import android.database.Cursor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.FeedManagerDataObserver;

public class FeedManager
{
  /**
   * Weak references let cached managers still be collected; stale entries are pruned only by
   * clearData.
   */
  private static ArrayList<WeakReference<FeedManager>> sFeedManagerCache = new ArrayList();
  public Cursor cursor;
  private long authorFilter = 0L;
  private FeedDataDAO dao;
  private FeedDataDAO$FeedDataObserver daoObserver = new FeedManagerDataObserver(this);
  private int filter = 0;
  private boolean closed = false;
  private long ownerId;
  /**
   * Rebuilt by refresh; maps a feed id to its row in cursor, so it is valid only for the current
   * cursor.
   */
  private HashMap<String, Integer> positionsByFeedId = new HashMap();

  private FeedManager(long paramLong, String paramString)
  {
    this.ownerId = paramLong;
    this.dao = FeedDataDAO.getInstance(paramLong, paramString);
    this.dao.onSessionStart(hashCode());
    this.dao.addObserver(this.daoObserver);
  }

  public final long getAuthorFilter()
  {
    return this.authorFilter;
  }

  public final void setAuthorFilter(long paramLong)
  {
    // The unsynchronized check skips the lock when nothing changes, and the check is repeated
    // under the lock. The cursor is closed first, so refresh finds it already closed and does not
    // close it again.
    if (this.authorFilter != paramLong)
    {
      synchronized (this)
      {
        if (this.authorFilter != paramLong)
        {
          this.authorFilter = paramLong;
          if (this.cursor != null)
            this.cursor.close();
          refresh();
        }
      }
    }
  }

  public final void setFilter(int paramInt)
  {
    if (this.filter != paramInt)
    {
      synchronized (this)
      {
        if (this.filter != paramInt)
        {
          this.filter = paramInt;
          if (this.cursor != null)
            this.cursor.close();
          refresh();
        }
      }
    }
  }

  public final FeedData getFeedDataById(String paramString)
  {
    FeedData localFeedData;
    if (paramString == null)
    {
      localFeedData = null;
    }
    else
    {
      synchronized (this)
      {
        // An id absent from the last refresh yields null instead of a row lookup.
        Integer localInteger = (Integer)this.positionsByFeedId.get(paramString);
        if (localInteger == null)
          localFeedData = null;
        else
          localFeedData = getFeedDataAt(localInteger.intValue());
      }
    }
    return localFeedData;
  }

  public final FeedData getFeedDataAt(int paramInt)
  {
    FeedData localFeedData;
    synchronized (this)
    {
      Cursor localCursor = this.cursor;
      localFeedData = FeedDataDAO.generateFeedData(localCursor, paramInt);
    }
    return localFeedData;
  }

  public final int getCount()
  {
    int i;
    synchronized (this)
    {
      // Before the first refresh (getInstance with false) or after close there is no cursor, so
      // the count is 0.
      if (this.cursor != null)
        i = this.cursor.getCount();
      else
        i = 0;
    }
    return i;
  }

  public final void saveFeeds(List paramList, int paramInt)
  {
    this.dao.saveFeeds(paramList, paramInt);
  }

  public final void deleteFeed(String paramString)
  {
    this.dao.deleteFeed(paramString);
  }

  public final void deleteCurrent()
  {
    FeedDataDAO localFeedDataDAO = this.dao;
    long l = this.authorFilter;
    int i = this.filter;
    // Passes the same author filter and filter values that refresh uses for its query.
    localFeedDataDAO.deleteByAuthor(l, i);
  }

  private void deleteAll()
  {
    this.dao.deleteAll();
  }

  @Override
  public void finalize()
    throws Throwable
  {
    close();
    super.finalize();
  }

  public final void close()
  {
    if (!isClosed())
    {
      synchronized (this)
      {
        if (isClosed())
          return;
        // Set before anything is released, so a concurrent second close returns at the check
        // above; the observer and session are released outside the lock.
        this.closed = true;
        if ((this.cursor != null) && (!this.cursor.isClosed()))
        {
          this.cursor.close();
          this.cursor = null;
        }
      }
      FeedDataDAO localFeedDataDAO = this.dao;
      FeedDataDAO$FeedDataObserver localFeedDataObserver = this.daoObserver;
      localFeedDataDAO.removeObserver(localFeedDataObserver);
      int i = hashCode();
      // Ends this manager's session on the DAO, matching the onSessionStart in the constructor.
      localFeedDataDAO.onSessionEnd(i);
    }
  }

  private synchronized boolean isClosed()
  {
    return this.closed;
  }

  public final void refresh()
  {
    try
    {
      synchronized (this)
      {
        FeedDataDAO localFeedDataDAO = this.dao;
        long l1 = this.authorFilter;
        int i = this.filter;
        Cursor localOldCursor = this.cursor;
        this.cursor = localFeedDataDAO.query(l1, i);
        // The old cursor is closed only when the DAO returned a different one and it is still
        // open, which also covers a cursor the setters already closed.
        if ((localOldCursor != null) && (localOldCursor != this.cursor) && (!localOldCursor.isClosed()))
          localOldCursor.close();
        this.positionsByFeedId.clear();
        if ((this.cursor != null) && (!this.cursor.isClosed()))
        {
          // Every row is visited and rows whose feed id is null are skipped; for example, ids a,
          // null, c give {a=0, c=2}.
          for (int j = 0; j < this.cursor.getCount(); j++)
          {
            if (!this.cursor.isClosed())
            {
              Cursor localCursor = this.cursor;
              String str = FeedDataDAO.getFeedId(localCursor, j);
              if (str != null)
              {
                Integer localInteger = Integer.valueOf(j);
                this.positionsByFeedId.put(str, localInteger);
              }
            }
          }
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      synchronized (this)
      {
        // If the failure left a closed cursor behind, it and its index are dropped, so getCount
        // reports 0 and getFeedDataById finds nothing.
        if ((this.cursor != null) && (this.cursor.isClosed()))
        {
          this.cursor = null;
          this.positionsByFeedId.clear();
        }
      }
    }
  }

  public static void initiate(Context paramContext)
  {
    if (paramContext == null)
      throw new RuntimeException("context should not be null in initiate(Context applicationContext");
    FeedDataDAO.initiate(paramContext);
  }

  public static FeedManager getInstance(long paramLong, String paramString)
  {
    return getInstance(paramLong, paramString, true);
  }

  public static FeedManager getInstance(long paramLong, String paramString, boolean paramBoolean)
  {
    // A null or empty table name is rejected before any DAO session is opened.
    if ((paramString == null) || (paramString.equals("")))
      throw new RuntimeException("invalid table name");
    FeedManager localFeedManager = new FeedManager(paramLong, paramString);
    if (paramBoolean)
      localFeedManager.refresh();
    synchronized (sFeedManagerCache)
    {
      // Every created manager is tracked, whether or not it was refreshed.
      sFeedManagerCache.add(new WeakReference(localFeedManager));
    }
    return localFeedManager;
  }

  public static void clearData()
  {
    clearData(0L);
  }

  public static void clearData(long paramLong)
  {
    synchronized (sFeedManagerCache)
    {
      Iterator localIterator = sFeedManagerCache.iterator();
      while (localIterator.hasNext())
      {
        WeakReference localWeakReference = (WeakReference)localIterator.next();
        FeedManager localFeedManager;
        if (localWeakReference == null)
          localFeedManager = null;
        else
          localFeedManager = (FeedManager)localWeakReference.get();
        if ((localFeedManager != null) && (!localFeedManager.isClosed()))
        {
          // 0 clears every owner's data
          if ((paramLong == 0L) || (paramLong == localFeedManager.ownerId))
            localFeedManager.dao.deleteAll();
        }
        else
        {
          // drop managers that were collected or closed
          localIterator.remove();
        }
      }
    }
  }
}
