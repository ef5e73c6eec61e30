/*
 * Gives access to contact data stored as persistence entities through one entity manager per
 * instance. getCard reads the database on every call. Extension info goes through extensionCache
 * first and falls back to the database only when the caller allows it and dbBlocked is false; only
 * rows actually found are cached. onDestroy closes the entity manager, so lookups are only valid
 * before it.
 */
package com.cyrevel;

import android.os.Looper;
import android.support.v4.util.MQLruCache;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.DateNickNameInfo;
import com.tencent.mobileqq.data.ExtensionInfo;
import com.tencent.mobileqq.data.SpecialCareInfo;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import mqq.manager.Manager;

public class CyreVelFriendManager implements Manager
{
  private AppInterface appInterface;
  private ConcurrentHashMap<String, ArrayList<Entity>> entityListCache = new ConcurrentHashMap(4);
  private MQLruCache<String, DateNickNameInfo> dateNickLru = new MQLruCache(500);
  private Map<String, DateNickNameInfo> dateNickCache = new ConcurrentHashMap();
  private ConcurrentHashMap<String, SpecialCareInfo> specialCareCache = new ConcurrentHashMap();
  private AtomicBoolean initialized = new AtomicBoolean(false);
  private ConcurrentHashMap<String, Entity> cardCache = new ConcurrentHashMap();
  private ConcurrentHashMap<String, Entity> entityCache = new ConcurrentHashMap();
  private ConcurrentHashMap<String, Entity> extensionCache = new ConcurrentHashMap();
  private EntityManager entityManager;
  /**
   * While true, queryExtensionInfo answers from the cache alone; volatile so a change from another
   * thread is seen at once.
   */
  private volatile boolean dbBlocked;


  public CyreVelFriendManager(AppInterface app)
  {
    this.appInterface = app;
    // Closed in onDestroy; every database read in this class goes through it.
    this.entityManager = app.getEntityManagerFactory().createEntityManager();
  }

  public Card getCard(String uin)
  {
    // No caching: each call is a database read on the calling thread, and the result is null when
    // no row has this uin.
    return (Card)this.entityManager.find(Card.class, uin);
  }

  public void onDestroy()
  {
    if (QLog.isColorLevel())
      QLog.d("Q.contacttab.", 2, "FriendsManager onDestory");
    this.entityManager.close();
  }

  public ExtensionInfo getExtensionInfo(String uin)
  {
    // Defaults to allowing a database read on a cache miss.
    return getExtensionInfo(uin, true);
  }

  public ExtensionInfo getExtensionInfo(String targetUin, boolean fromDb)
  {
    return (ExtensionInfo)queryExtensionInfo(targetUin, fromDb, false);
  }

  public ExtensionInfo queryExtensionInfo(String uin, boolean needDB, boolean paramBoolean2)
  {
    ExtensionInfo info = null;
    // A null or empty uin returns null without touching the cache or database.
    if ((uin != null) && (!"".equals(uin)))
    {
      if (this.extensionCache != null)
        info = (ExtensionInfo)this.extensionCache.get(uin);
      // Detects the main thread by comparing the current thread with the main looper's thread.
      if ((info == null) && (needDB) && (Thread.currentThread() == Looper.getMainLooper().getThread()))
      {
        // Only logged; the query below still runs on the main thread
        if (QLog.isColorLevel())
          QLog.e("Q.contacttab.extension", 2, "getExtensionInfo, query db in main thread, abort!!!");
      }
      // Example: a cache miss with needDB true and dbBlocked false reads the row; with needDB
      // false the result is whatever the cache held, possibly null.
      if ((info == null) && (needDB) && (!this.dbBlocked))
      {
        info = (ExtensionInfo)this.entityManager.find(ExtensionInfo.class, uin);
        if (info != null)
          synchronized (this.extensionCache)
          {
            // A uin with no row is not cached, so each later call with database access reads the
            // database again.
            this.extensionCache.put(uin, info);
          }
      }
    }
    return info;
  }
}
