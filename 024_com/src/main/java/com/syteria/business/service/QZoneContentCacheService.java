/*
 * Keeps an in-memory list of BusinessContentCacheData entries for one uin, mirrored in a
 * DbCacheManager table named by the constructor argument. open binds the uin, gets the db cache
 * and copies its rows into the list. getByKey then reads only the list, while save and remove
 * change the list and the database together. Methods that touch the list or db cache run under
 * this object's lock, and they do nothing while dbCache is null, so open must run first. Past 50
 * entries, save sends the handler thread a delete message for the oldest entry; close purges
 * expired rows, releases the database and stops that thread.
 */
package com.syteria.business.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.business.data.BusinessContentCacheData;
import com.tencent.component.cache.CacheManager;
import com.tencent.component.cache.database.DbCacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ContentCacheHandler;

public class QZoneContentCacheService
{
  public static final int CONTENT_CACHE_DELETE = 2;
  static final int CONTENT_CACHE_EXPIRE_TIME = 43200;
  public static final int CONTENT_CACHE_GET = 0;
  static final int CONTENT_CACHE_MAX_NUM = 50;
  public static final int CONTENT_CACHE_SAVE_MODE_FORCE = 1;
  public static final int CONTENT_CACHE_SAVE_MODE_NORMAL = 2;
  public static final int CONTENT_CACHE_SAVE_PERIOD = 5;
  public static final int CONTENT_CACHE_UPDATE = 1;
  private boolean closed;
  private HandlerThread cacheThread;
  public ContentCacheHandler cacheHandler;
  private String cacheKey = "";
  private List contentList = new ArrayList();
  private DbCacheManager dbCache = null;
  private long uin = 0L;

  /**
   * The handler thread starts here, before open, so getHandler works at once; the table name
   * becomes cacheKey, which open passes to getCacheManager.
   */
  public QZoneContentCacheService(String tableName)
  {
    this.cacheKey = tableName;
    this.cacheThread = new HandlerThread("ContentCache");
    this.cacheThread.start();
    this.cacheHandler = new ContentCacheHandler(this, this.cacheThread.getLooper());
  }

  /**
   * Drops every stored row of the current uin but leaves contentList unchanged.
   */
  private synchronized void clearStoredForUin()
  {
    if (this.dbCache != null)
    {
      String where = "uin=" + this.uin;
      this.dbCache.delete(where);
    }
  }

  /**
   * With the clock at 1,000,000 s the filter is timestamp<956800, so rows written at 956800 or
   * later survive.
   */
  private synchronized void deleteExpired()
  {
    if (this.dbCache != null)
    {
      // entries older than 12 hours (timestamps in seconds)
      String where = "timestamp<" + (int)(System.currentTimeMillis() / 1000L - 43200L);
      this.dbCache.delete(where);
    }
  }

  private int getDbCount()
  {
    int result = 0;
    synchronized (this)
    {
      if (this.dbCache != null)
        result = this.dbCache.getCount();
    }
    return result;
  }

  private BusinessContentCacheData getDbItem(int index)
  {
    BusinessContentCacheData result = null;
    synchronized (this)
    {
      if (this.dbCache != null)
      {
        result = (BusinessContentCacheData)this.dbCache.getItem(index);
        if (result == null)
        {
          result = null;
        }
      }
    }
    return result;
  }

  private synchronized DbCacheManager getDbCache()
  {
    return this.dbCache;
  }

  private synchronized boolean isClosed()
  {
    return this.closed;
  }

  /**
   * Appends rows to whatever contentList already holds, and only close empties it. Each row is
   * fetched under its own lock, so this relies on open holding the lock across the loop. Rows that
   * come back null are skipped.
   */
  private void loadList()
  {
    int dbCount = getDbCount();
    for (int index = 0; index < dbCount; index++)
    {
      BusinessContentCacheData data = getDbItem(index);
      if (data != null)
        this.contentList.add(data);
    }
  }

  /**
   * Picks the entry with the smallest timestamp (100, 50, 70 selects the second) and posts its
   * unikey with what 2, the value of CONTENT_CACHE_DELETE. The list is not shortened here, and
   * each call picks just one entry.
   */
  private synchronized void trimOldest()
  {
    if ((this.contentList != null) && (this.contentList.size() > 50))
    {
      int oldestSec = 0;
      String keyName = "";
      Iterator it = this.contentList.iterator();
      while (it.hasNext())
      {
        BusinessContentCacheData obj = (BusinessContentCacheData)it.next();
        if ((oldestSec == 0) || (obj.getTimestamp() < oldestSec))
        {
          oldestSec = obj.getTimestamp();
          keyName = obj.getUnikey();
        }
      }
      Message msg = Message.obtain();
      msg.what = 2;
      msg.obj = keyName;
      this.cacheHandler.sendMessage(msg);
    }
  }

  /**
   * deleteExpired has to run before dbCache is nulled, because it does nothing without the db
   * cache. cacheHandler still points at the quit thread's handler until open builds a new one.
   */
  public final synchronized void close()
  {
    deleteExpired();
    if (this.dbCache != null)
    {
      this.dbCache.close();
      this.dbCache = null;
    }
    this.closed = true;
    if (this.cacheThread != null)
    {
      this.cacheThread.quit();
      this.cacheThread = null;
    }
    if (this.contentList != null)
      this.contentList.clear();
  }

  /**
   * An entry counts only if now minus 43200 s is below its timestamp. At now 100000, a timestamp
   * of 60000 passes (56800 < 60000), but 50000 gives null. Only the first entry with the key is
   * checked, and a new object built from it is returned, never the list entry itself.
   */
  public final synchronized BusinessContentCacheData getByKey(String key)
  {
    BusinessContentCacheData result = null;
    if ((key != null) && (!TextUtils.isEmpty(key)) && (this.contentList != null) && (!this.contentList.isEmpty()))
    {
      Iterator it = this.contentList.iterator();
      while (it.hasNext())
      {
        BusinessContentCacheData obj = (BusinessContentCacheData)it.next();
        if (!key.equals(obj.getUnikey()))
          continue;
        if (System.currentTimeMillis() / 1000L - 43200L < obj.getTimestamp())
          return new BusinessContentCacheData(obj);
        break;
      }
      return null;
    }
    return result;
  }

  public final Handler getHandler()
  {
    return this.cacheHandler;
  }

  /**
   * If getDbCacheService returns null, the uin is still set, but dbCache and closed keep their old
   * values and nothing is loaded.
   */
  public final synchronized void open(long key)
  {
    if (this.cacheThread == null)
    {
      this.cacheThread = new HandlerThread("ContentCache");
      this.cacheThread.start();
      this.cacheHandler = new ContentCacheHandler(this, this.cacheThread.getLooper());
    }
    this.uin = key;
    if (CacheManager.getDbCacheService() != null)
    {
      this.dbCache = CacheManager.getDbCacheService().getCacheManager(BusinessContentCacheData.class, this.uin, this.cacheKey);
      this.closed = false;
      this.dbCache.setDefaultWhere("uin=" + key);
      loadList();
    }
  }

  /**
   * Only the first match is removed, and the loop breaks at once, because stepping the iterator
   * after List.remove would throw ConcurrentModificationException. Quotes are doubled for the SQL
   * literal, so a'b becomes 'a''b'. The row is deleted only if the key was in the list.
   */
  public final synchronized void remove(String unikey)
  {
    if ((unikey != null) && (!TextUtils.isEmpty(unikey)) && (this.dbCache != null) && (this.contentList != null))
    {
      BusinessContentCacheData obj = null;
      Iterator it = this.contentList.iterator();
      while (it.hasNext())
      {
        BusinessContentCacheData candidate = (BusinessContentCacheData)it.next();
        if (unikey.equals(candidate.getUnikey()))
        {
          obj = candidate;
          this.contentList.remove(obj);
          break;
        }
      }
      if (obj != null)
      {
        String where = "uin=" + this.uin + " AND unikey='" + unikey.replace("'", "''") + "'";
        this.dbCache.delete(where);
      }
    }
  }

  /**
   * Stamps the caller's object with the current uin and matches entries by unikey. Identical
   * content returns early, which keeps the old timestamp and skips the db write. Changed content
   * updates the list entry and the row for uin and unikey. A new key is inserted with mode 1
   * (CONTENT_CACHE_SAVE_MODE_FORCE), and a new object built from data is added to the list.
   */
  public final synchronized void save(BusinessContentCacheData data)
  {
    if ((this.dbCache != null) && (data != null) && (this.contentList != null))
    {
      data.setUin(this.uin);
      boolean exists = false;
      Iterator it = this.contentList.iterator();
      while (it.hasNext())
      {
        BusinessContentCacheData obj = (BusinessContentCacheData)it.next();
        if (!data.getUnikey().equals(obj.getUnikey()))
          continue;
        exists = true;
        if (data.getContent().equals(obj.getContent()))
          return;
        obj.setContent(data.getContent());
        obj.setTimestamp(data.getTimestamp());
        break;
      }
      if (exists)
      {
        String where = "uin=" + this.uin + " AND unikey='" + String.valueOf(data.getUnikey()).replace("'", "''") + "'";
        this.dbCache.update(data, where);
      }
      else
      {
        List data2 = new ArrayList();
        data2.add(data);
        this.dbCache.insert(data2, 1);
        BusinessContentCacheData dataCopy = new BusinessContentCacheData(data);
        this.contentList.add(dataCopy);
        if (this.contentList.size() > 50)
          trimOldest();
      }
    }
  }
}
