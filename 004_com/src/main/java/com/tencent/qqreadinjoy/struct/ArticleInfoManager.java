/*
 * Keeps ArticleInfo entities in an LRULinkedHashMap built with size 100, keyed by article ID and
 * backed by an EntityManager database. Single reads check the map first and fall back to a
 * database find. Channel reads query the database and put every row into the map without writing
 * back. Writes go through saveEntity, which chooses insert or update from the entity's status.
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

  public ArticleInfoManager(EntityManager manager)
  {
    this.entityManager = manager;
  }

  /**
   * ID -1 means no article and returns null without any lookup. A database miss is not cached, so
   * the next call queries again, and a null argument throws when it is unboxed.
   */
  public ArticleInfo getArticleInfo(Long articleId)
  {
    ArticleInfo articleInfo = null;
    if (articleId.longValue() != -1L) {
      articleInfo = (ArticleInfo)this.articleCache.get(articleId);
      if (articleInfo == null) {
        articleInfo = loadArticle(articleId.longValue());
        if (articleInfo != null) {
          this.articleCache.put(articleId, articleInfo);
        }
      }
    }
    return articleInfo;
  }

  public List getArticlesByChannel(long channelId)
  {
    // Rows whose mChannelID equals the channel, newest mTime first; each is cached with persist
    // false, so nothing is written back.
    List articles = this.entityManager.query(ArticleInfo.class, true, "mChannelID = ?", new String[] { String.valueOf(channelId) }, null, null, "mTime desc", null);
    if (articles != null) {
      Iterator iterator = articles.iterator();
      while (iterator.hasNext()) {
        saveArticle((ArticleInfo)iterator.next(), false);
      }
    }
    return articles;
  }

  /**
   * Scans only the cache, never the database, so the result lists just the channel's articles
   * still held in the map, in the map's iteration order.
   */
  public List getArticleIdsByChannel(long channelId) {
    ArrayList articleIds = new ArrayList();
    Iterator iterator = this.articleCache.keySet().iterator();
    while (iterator.hasNext()) {
      Long articleId = (Long)iterator.next();
      if (((ArticleInfo)this.articleCache.get(articleId)).mChannelID == channelId) {
        articleIds.add(articleId);
      }
    }
    return articleIds;
  }

  /**
   * Always caches the article. It writes to the database only when persist is true; otherwise
   * it returns true without a write.
   */
  public boolean saveArticle(ArticleInfo articleInfo, boolean persist) {
    // Keyed by the article's mArticleID, so a second article with the same ID replaces the first
    // in the cache.
    this.articleCache.put(articleInfo.mArticleID, articleInfo);
    if (persist) {
      return persistArticle(articleInfo);
    }
    return true;
  }

  public void evictArticle(Long articleId)
  {
  }

  public void clearCache() {
    this.articleCache.clear();
  }

  /**
   * Reads straight from the database, neither consulting nor filling the cache.
   */
  public ArticleInfo loadArticle(long articleId) {
    return (ArticleInfo)this.entityManager.find(ArticleInfo.class, new String[] { "mArticleID=?", String.valueOf(articleId) });
  }

  public boolean persistArticle(ArticleInfo articleInfo) {
    if (articleInfo == null) {
      return false;
    }
    return saveEntity(articleInfo);
  }

  public boolean deleteArticle(ArticleInfo articleInfo) {
    return this.entityManager.remove(articleInfo);
  }

  /**
   * With status 1000 it persists and reports success only if the status is 1001 afterwards. With
   * status 1001 or 1002 it updates and returns update's result. Any other status returns false
   * without touching the database. The method is synchronized, so saves through one manager run
   * one at a time.
   */
  public synchronized boolean saveEntity(Entity entity) {
    boolean saved = false;
    if (entity.getStatus() == 1000) {
      this.entityManager.persist(entity);
      if (entity.getStatus() == 1001) {
        saved = true;
      }
    }
    else if ((entity.getStatus() == 1001) || (entity.getStatus() == 1002)) {
      saved = this.entityManager.update(entity);
    }
    return saved;
  }
}
