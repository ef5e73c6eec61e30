/*
 * Reference-counts the holders of a per-uin CacheDatabase session. The constructor opens a session
 * on the shared database under this object's hash code, and each holder then registers by id
 * through onSessionStart. When the last registered holder ends its session, the DAO marks itself
 * closed, ends its own database session and calls onReleased. Once closed, new sessions are
 * refused and openWritableDatabase returns null.
 */
package com.syteria.business.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.component.cache.database.CacheDatabase;

import java.util.HashSet;

public abstract class BaseDAO
  implements Sessional
{
  // hash codes of the objects currently holding a session on this DAO
  HashSet<Integer> holders = new HashSet();
  /**
   * Mirrors holders.size(). It changes only under the lock and only when the set actually changes,
   * so a duplicate start or an unknown end leaves it as is.
   */
  int holderCount = 0;
  private boolean closed = false;
  CacheDatabase database;

  protected BaseDAO(Context context, long uin)
  {
    this.database = CacheDatabase.getInstance(context, uin);
    this.database.onSessionStart(hashCode());
  }

  final void checkNotClosed()
  {
    if (isClosed())
      throw new IllegalStateException("This DAO has already been closed");
  }

  protected final SQLiteDatabase openWritableDatabase()
  {
    SQLiteDatabase db;
    // Returns null instead of throwing once closed, so subclasses need to check the result.
    if (isClosed())
      db = null;
    else
      db = this.database.getWritableDatabase();
    return db;
  }

  private CacheDatabase getCacheDatabase()
  {
    return this.database;
  }

  @Override
  public final void onSessionStart(int holderId)
  {
    if (isClosed())
      throw new IllegalStateException("This DAO has already been closed");
    synchronized (this)
    {
      if (isClosed())
        throw new IllegalStateException("This DAO has already been closed");
      HashSet holderSet = this.holders;
      Integer holderKey = Integer.valueOf(holderId);
      boolean added = holderSet.add(holderKey);
      if (added)
        this.holderCount = (1 + this.holderCount);
    }
  }

  @Override
  public final void onSessionEnd(int holderId)
  {
    int released = 0;
    synchronized (this)
    {
      boolean removed = this.holders.remove(Integer.valueOf(holderId));
      if (removed)
      {
        this.holderCount = (-1 + this.holderCount);
        if (this.holderCount == 0)
        {
          released = 1;
          this.closed = true;
        }
      }
    }
    // the last holder is gone: release the database outside the lock
    if (released != 0)
    {
      this.database.onSessionEnd(hashCode());
      onReleased();
    }
  }

  public final synchronized boolean isClosed()
  {
    return this.closed;
  }

  protected void onReleased()
  {
  }
}
