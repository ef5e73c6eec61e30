/*
 * Keeps ArticleInfo rows in an in-memory LRU cache, created with 100, in front of an
 * EntityManager. Single lookups check the cache and fall back to the database. Channel queries
 * load rows and cache them without writing back. Saves always update the cache and can also
 * persist through saveEntity, which chooses insert or update from the entity status.
 */
package com.tencent.qqreadinjoy.struct;

import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.util.LRULinkedHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArticleInfoManager
{
  private static final String TAG = "ArticleInfoManager";
  private LRULinkedHashMap articleCache = new LRULinkedHashMap(100);
  private EntityManager entityManager;

  public ArticleInfoManager(EntityManager paramEntityManager)
  {
    this.entityManager = paramEntityManager;
  }

  /**
   * An id of -1 is never looked up and yields null. A cache miss loads from the database and
   * caches the result only when a row was found, so a missing id is queried again on every call.
   */
  public ArticleInfo getArticleInfo(Long paramLong)
  {
    ArticleInfo localArticleInfo = null;
    if (paramLong.longValue() != -1L) {
      localArticleInfo = (ArticleInfo)this.articleCache.get(paramLong);
      if (localArticleInfo == null) {
        localArticleInfo = loadArticle(paramLong.longValue());
        if (localArticleInfo != null) {
          this.articleCache.put(paramLong, localArticleInfo);
        }
      }
    }
    return localArticleInfo;
  }

  public List getArticlesByChannel(long paramLong)
  {
    // Rows come newest first by mTime. Each is cached with persist set to false, since it was just
    // read from the database.
    List localList = this.entityManager.query(ArticleInfo.class, true, "mChannelID = ?", new String[] { String.valueOf(paramLong) }, null, null, "mTime desc", null);
    if (localList != null) {
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext()) {
        saveArticle((ArticleInfo)localIterator.next(), false);
      }
    }
    return localList;
  }

  /**
   * Scans the cache, not the database, so only articles currently held in the LRU cache are
   * returned.
   */
  public List getArticleIdsByChannel(long paramLong) {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = this.articleCache.keySet().iterator();
    while (localIterator.hasNext()) {
      Long localLong = (Long)localIterator.next();
      if (((ArticleInfo)this.articleCache.get(localLong)).mChannelID == paramLong) {
        localArrayList.add(localLong);
      }
    }
    return localArrayList;
  }

  /**
   * The cache is updated even when persisting fails. The return value reflects only the persist
   * step, and is true when no persist was requested.
   */
  public boolean saveArticle(ArticleInfo paramArticleInfo, boolean paramBoolean) {
    this.articleCache.put(paramArticleInfo.mArticleID, paramArticleInfo);
    if (paramBoolean) {
      return persistArticle(paramArticleInfo);
    }
    return true;
  }

  public void evictArticle(Long paramLong)
  {
  }

  public void clearCache() {
    this.articleCache.clear();
  }

  public ArticleInfo loadArticle(long paramLong) {
    return (ArticleInfo)this.entityManager.find(ArticleInfo.class, new String[] { "mArticleID=?", String.valueOf(paramLong) });
  }

  public boolean persistArticle(ArticleInfo paramArticleInfo) {
    if (paramArticleInfo == null) {
      return false;
    }
    return saveEntity(paramArticleInfo);
  }

  public boolean deleteArticle(ArticleInfo paramArticleInfo) {
    return this.entityManager.remove(paramArticleInfo);
  }

  /**
   * Synchronized so concurrent saves cannot interleave status checks and writes. Status 1000 leads
   * to persist, which counts as success only if the status then reads 1001. Status 1001 or 1002
   * goes to update. Any other status returns false without touching the database.
   */
  public synchronized boolean saveEntity(Entity paramEntity) {
    boolean bool = false;
    if (paramEntity.getStatus() == 1000) {
      this.entityManager.persist(paramEntity);
      if (paramEntity.getStatus() == 1001) {
        bool = true;
      }
    }
    else if ((paramEntity.getStatus() == 1001) || (paramEntity.getStatus() == 1002)) {
      bool = this.entityManager.update(paramEntity);
    }
    return bool;
  }
}
