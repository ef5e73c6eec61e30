/*
 * Stores favorite records in a local database through an EntityManager and puts an in-memory LRU
 * map, keyed by favorite id, in front of them. Read methods query the database, keep the fetched
 * entities in the cache and give callers clones, so a caller's edits reach the cache only when
 * written back through updateFavorite or setCollectionContent. Writes go through persistByStatus,
 * which picks persist or update from the entity's status value. The favoriteCache monitor also
 * guards the single timestamp record, which is loaded once in the constructor, raised by
 * updateTimeStamp and reset to zero by clearAllFavorites.
 */
package com.tencent.mobileqq.favorites.data;

import android.database.Cursor;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.BizRelatedData;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.data.FavoriteTimeStamp;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.protofile.favorites.VelneliaCommonMessage;
import com.tencent.util.LRULinkedHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 收藏列表
 */
public class FavoriteList {

    /**
     * Id-to-FavoriteData map created with a capacity of 100. Every access is synchronized on the
     * map itself, and the same lock also guards timeStamp.
     */
    private LRULinkedHashMap favoriteCache = new LRULinkedHashMap(100);
    private EntityManager entityManager;
    private QQAppInterface appInterface;
    /**
     * The one timestamp record, shared by updateTimeStamp, getTimeStamp and clearAllFavorites.
     */
    private FavoriteTimeStamp timeStamp;

    public FavoriteList(QQAppInterface appInterface) {
        this.appInterface = appInterface;
        entityManager = this.appInterface.getEntityManagerFactory().createEntityManager();
        // find with no selection gives back a stored timestamp row or null. When it is null, a new
        // unsaved instance is used, and updateTimeStamp later writes it through persistByStatus.
        timeStamp = (FavoriteTimeStamp)entityManager.find(FavoriteTimeStamp.class, null, null);
        if (timeStamp == null) {
            timeStamp = new FavoriteTimeStamp();
        }
    }

    /**
     * 加载状态为3的收藏ID
     */
    public List loadFavoriteIds() {

        // Distinct rows with status value 3, newest modify time first, with no row limit.
        List listData = entityManager.query(FavoriteData.class, true, "mStatus=?", new String[] { "3" }, null, null,
                "mModifyTime desc", null);
        // The method returns null when the query itself returns null; otherwise it returns a list
        // of ids, which may be empty.
        List result = null;
        if (listData != null) {
            result = new ArrayList(listData.size());
            // The cache keeps the queried entities themselves, not clones, because only ids leave
            // this method.
            synchronized (favoriteCache) {
                for (Iterator it = listData.iterator(); it.hasNext();) {
                    FavoriteData data = (FavoriteData) it.next();
                    favoriteCache.put(data.getId(), data);
                    result.add(data.getId());
                }
            }
        }
        return result;
    }

    /**
     * 加载指定修改时间之前NUM条数据
     */
    public List loadFavorites(int favorite_type, long startTime, int NUM) {
        List serverList = null;
        List unuploadList = null;
        // The status-3 query runs only for a first page (startTime 0) or for favorite_type 3.
        // Otherwise the whole NUM budget goes to the status 0/1 query.
        boolean isGetNewly = ((0 == startTime || 3 == favorite_type) ? true : false);
        if (isGetNewly) {
            // A startTime of 0 means no upper bound, so Long.MAX_VALUE makes every row pass
            // mModifyTime<?.
            long lStartTime = Long.MAX_VALUE;
            if (0 != startTime) {
                lStartTime = startTime;
            }
            serverList = entityManager.query(FavoriteData.class, true, "mStatus=? and mModifyTime<?", new String[] { "3",
                    lStartTime + "" }, null, null, "mModifyTime desc", NUM + "");
            int numOfServerList = (null != serverList ? serverList.size() : 0);
            // The server rows use up part of the page. For example, NUM 20 with 15 status-3 rows
            // found leaves 5 for the second query.
            NUM = NUM - numOfServerList;
        }

        // Skipped when the first query already filled the page, since NUM is then 0 or below.
        if (NUM > 0) {
            long lStartTime = Long.MAX_VALUE;
            if (0 != startTime) {
                lStartTime = startTime;
            }
            // Rows with status value 0 or 1 older than the same bound, newest first, limited to
            // the remaining NUM.
            unuploadList = entityManager.query(FavoriteData.class, true, "mStatus in (?,?) and mModifyTime<?",
                    new String[] { "0", "1", lStartTime + "" }, null, null,
                    "mModifyTime desc", NUM + "");
        }

        // Server rows come first and unuploaded rows after them. Each group is ordered by modify
        // time on its own, and the two are not merged. Callers get clones, and the originals go
        // into the cache.
        List resultList = new ArrayList();
        synchronized (favoriteCache) {
            if (null != serverList) {
                FavoriteData b = null;
                for (Iterator it = serverList.iterator(); it.hasNext();) {
                    b = (FavoriteData) it.next();
                    favoriteCache.put(b.getId(), b);
                    resultList.add(b.clone());
                }
            }

            if (null != unuploadList) {
                FavoriteData b = null;
                for (Iterator it = unuploadList.iterator(); it.hasNext();) {
                    b = (FavoriteData) it.next();
                    favoriteCache.put(b.getId(), b);
                    resultList.add(b.clone());
                }
            }
        }
        return resultList;
    }

    /**
     * 按编号或uuid获取收藏
     */
    public FavoriteData getFavorite(long id, String uuid) {
        FavoriteData b = null;
        // An id of -1 skips both the cache and the id lookup and goes straight to the uuid search.
        if (-1 != id) {
            FavoriteData cached;
            synchronized (favoriteCache) {
                cached = (FavoriteData) favoriteCache.get(id);
            }
            if (cached != null) {
                // A cache hit returns a clone without touching the database.
                return (FavoriteData) cached.clone();
            }
            b = (FavoriteData) entityManager.findById(FavoriteData.class, id);
        }

        // The uuid lookup is a fallback, tried only when the id path found nothing and uuid is not
        // null or empty.
        if (null == b && null != uuid && !"".equals(uuid)) {
            b = (FavoriteData) entityManager.find(FavoriteData.class, "mUuid=?", new String[] { uuid });
        }

        if (null == b) {
            return null;
        }

        synchronized (favoriteCache) {
            // The fetched entity is cached and a clone is returned, so later edits by the caller
            // do not change the cached copy.
            favoriteCache.put(b.getId(), b);
        }

        return (FavoriteData) b.clone();
    }

    /**
     * 设置contentdata关联数据
     */
    public VelneliaCommonMessage.CollectionContent setCollectionContent(long favorite_id, VelneliaCommonMessage.CollectionContent collectionContent) {
        if (null == collectionContent) {
            return null;
        }

        // getFavorite returns a clone. It is changed, saved, and then replaces the cached entry.
        FavoriteData favoriteData = getFavorite(favorite_id, null);
        if (null == favoriteData) {
            return null;
        }

        favoriteData.mCollectionContent = collectionContent;
        // The save result is ignored, so the cache is updated even when persistByStatus returns
        // false.
        persistByStatus(favoriteData);

        synchronized (favoriteCache) {
            favoriteCache.put(favoriteData.getId(), favoriteData);
        }
        // Returns the same content object that was passed in. It returns null when that argument
        // is null or no record exists for favorite_id.
        return collectionContent;
    }

    /**
     * 更新指定项目
     */
    public boolean updateFavorite(FavoriteData favoriteInfo, FavoriteData favoriteData) {
        if (null == favoriteInfo) {
            return false;
        }
        // The cache is refreshed only when the write succeeds. It stores a clone so the caller's
        // object stays separate from the cache.
        boolean ret = persistByStatus(favoriteInfo);
        if (ret) {
            synchronized (favoriteCache) {
                favoriteCache.put(favoriteInfo.getId(), favoriteInfo.clone());
            }
        }
        // The related-business record is added whatever the write result was.
        if (favoriteInfo.isFromOtherBiz()) {
            String bizKey = favoriteInfo.getBizKey();
            BizRelatedData.addBizRelatedData(appInterface, entityManager, favoriteInfo.mBid, bizKey, favoriteInfo.mUuid);
        }
        return ret;
    }

    /**
     * 删除指定项目
     */
    public boolean deleteFavorite(long id) {
        FavoriteData favoriteInfo = getFavorite(id, null);
        if (null == favoriteInfo) {
            // A record that cannot be found is treated as already deleted and reported as success.
            return true;
        }

        if (favoriteInfo.isFromOtherBiz()) {
            String bizKey = favoriteInfo.getBizKey();
            BizRelatedData.delBizRelatedData(appInterface, entityManager, favoriteInfo.mBid, bizKey);
        }

        // Removes the clone that getFavorite returned. The cache entry is dropped afterwards
        // whatever remove returned.
        boolean ret = entityManager.remove(favoriteInfo);
        synchronized (favoriteCache) {
            favoriteCache.remove(id);
        }
        return ret;
    }

    /**
     * 清除所有的收藏数据
     */
    public boolean clearAllFavorites() {
        boolean ret = true;
        // Both table drops and the business cache clear run in one transaction, and commit is
        // reached only when none of them throws.
        entityManager.getTransaction().begin();
        try {
            entityManager.drop(FavoriteData.class.getSimpleName());
            entityManager.drop(FavoriteTimeStamp.class.getSimpleName());
            BizRelatedData.clearCache(appInterface, entityManager);

            entityManager.getTransaction().commit();
        } catch (Exception e) {
            // Any exception makes the method return false after the stack trace is printed.
            ret = false;
            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike: the transaction is ended, the cache is emptied
            // and the in-memory timestamp goes back to 0.
            entityManager.getTransaction().end();
            synchronized (favoriteCache) {
                favoriteCache.clear();
                // 删除数据，要把Time stamp恢复到没有时间戳的状态
                timeStamp.mTimeStamp = 0;
            }
        }
        return ret;
    }

    /**
     * Status 1000 leads to persist, which counts as success only if the status reads 1001
     * afterwards. Status 1001 or 1002 returns update's result. Any other status writes nothing and
     * returns false.
     */
    private boolean persistByStatus(Entity entity) {
        boolean ret = false;
        if (entity.getStatus() == 1000) {
            entityManager.persist(entity);

            if (entity.getStatus() == 1001) {
                ret = true;
            }
        } else if (entity.getStatus() == 1001 || entity.getStatus() == 1002) {
            ret = entityManager.update(entity);
        }
        return ret;
    }

    public int getFavoriteCount() {
        Cursor cur = null;
        int result = 0;
        try {
            // Runs a count(*) over the FavoriteData table. The long result is narrowed to int.
            cur = entityManager.queryCursor(true, FavoriteData.class.getSimpleName(), new String[] { "count(*)" }, null, null, null, null, null, null);
            // A null or empty cursor gives 0, and so does any exception below. The cursor is
            // always closed in finally.
            if (cur == null || !cur.moveToFirst()) {
                result = 0;
            } else {
                result = (int) cur.getLong(0);
            }
        } catch (Exception e) {
            result = 0;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return result;
    }

    public String getFavoriteUuid(long id) {
        String uuid = null;
        // Goes through getFavorite, so a cached record avoids the database. Returns null when no
        // record exists.
        FavoriteData favorite = getFavorite(id, null);
        if (favorite != null) {
            uuid = favorite.mUuid;
        }

        return uuid;
    }

    public boolean updateTimeStamp(long newTimeStamp) {
        synchronized (favoriteCache) {
            // Only a larger value is stored and saved. For example, stored 500 and new 300 leaves
            // 500, yet the method still returns true.
            if (newTimeStamp > timeStamp.mTimeStamp) {

                timeStamp.mTimeStamp = newTimeStamp;
                persistByStatus(timeStamp);
            }
        }
        return true;
    }

    public long getTimeStamp() {
        synchronized (favoriteCache) {
            return timeStamp.mTimeStamp;
        }
    }

    public long getFavoriteIdByUuid(String uuid) {
        long id = -1;
        // Queries the database directly without using the cache, with the limit "1". Returns -1
        // when no row matches.
        List list = entityManager.query(FavoriteData.class, true, "mUuid=?", new String[] { uuid }, null, null, null, "1");
        if (list != null && list.size() > 0) {
            FavoriteData data = (FavoriteData) list.get(0);
            id = data.getId();
        }
        return id;
    }

    public VelneliaCommonMessage.CollectionContent getCollectionContent(long id) {
        // Reads from a clone of the record. Returns null when the id is unknown.
        FavoriteData favoriteData = getFavorite(id, null);
        if (null == favoriteData) {
            return null;
        }
        return favoriteData.mCollectionContent;
    }

    /**
     * Empties only the memory cache. The database and timeStamp are left as they are.
     */
    public void clearCache() {
        synchronized (favoriteCache) {
            favoriteCache.clear();
        }
    }
}
