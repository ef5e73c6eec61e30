/*
 * Keeps an in-memory, insertion-ordered map from channel id to ChannelInfo copies. The map is
 * filled from the EntityManager's ChannelInfo table on first use, and writes and removals are
 * handed to the executor as tasks that receive this manager and the affected copy. Readers of
 * visible, all or counted channels go through ensureChannelsLoaded, so the table is read once, and
 * saveChannelInfo is the only method that puts into the map, always storing a clone.
 * saveAllChannelInfoList merges a full new list by removing missing channels, adding new ones and
 * renaming changed ones. A second map of clones lets replaceChannelInfo swap a local channel for a
 * cached one. The synchronized persistEntity, with deleteExistingEntity, does key-based replace or
 * update for channel, article and read-info entities.
 */
package com.tencent.qqreadinjoy.engine.channel;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.qqreadinjoy.struct.ArticleReadInfo;
import com.tencent.qqreadinjoy.struct.ChannelInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import unnamed.ChannelSortOrderComparator;
import unnamed.ChannelInfoUpdateTask;
import unnamed.ChannelInfoSyncTask;
import unnamed.ChannelInfoLoadTask;
import unnamed.ChannelInfoStoreTask;

/**
 * ChannelInfo数据管理器
 * 负责频道信息的load/save操作
 * 频道列表的管理(同步/load/update)
 */
public class ChannelInfoDataManager
{
    private static final String TAG = ChannelInfoDataManager.class.getSimpleName();

    /**
     * Channel id to this manager's own ChannelInfo copy; re-putting an existing id keeps its first
     * position, so getAllChannelIds returns ids in the order they were first saved.
     */
    private LinkedHashMap channelMap;
    /**
     * Clones kept by cacheChannelInfo, keyed by channel id; only replaceChannelInfo reads them,
     * and neither clear method empties this map.
     */
    private LinkedHashMap backupChannelMap;
    public EntityManager entityManager;
    private ExecutorService executor;
    /**
     * Only read and written through getDataVersion and setDataVersion; nothing else in this class
     * uses it.
     */
    private int dataVersion = 0;
    /**
     * Set once ensureChannelsLoaded has queried the table, even when the query returned null;
     * clearChannels and clearChannelMap leave it true, so ensureChannelsLoaded does not reload the
     * map after they empty it.
     */
    private boolean channelsLoaded = false;

    public ChannelInfoDataManager(EntityManager entityManager, ExecutorService executor)
    {
        this.channelMap = new LinkedHashMap();
        this.backupChannelMap = new LinkedHashMap();
        this.entityManager = entityManager;
        this.executor = executor;
    }

    /**
     * Queries every stored ChannelInfo row on each call, or uses the single default channel when
     * the query returns null, saves each into the map and returns their ids in query order. It
     * does not set channelsLoaded.
     */
    public List getChannelIds()
    {
        List channelInfoList = this.entityManager.query(ChannelInfo.class, true, null, null, null, null, null, null);
        if (channelInfoList == null)
        {
            channelInfoList = createDefaultChannelList();
        }
        ArrayList channelIds = new ArrayList(channelInfoList.size());
        ArrayList deletedList = new ArrayList();
        Iterator iterator = channelInfoList.iterator();
        while (iterator.hasNext())
        {
            ChannelInfo channelInfo = (ChannelInfo)iterator.next();
            // sync false: these rows came from storage, so no write task is queued for them.
            saveChannelInfo(channelInfo, false);
            channelIds.add(Integer.valueOf(channelInfo.mChannelID));
        }
        return channelIds;
    }

    /**
     * Fallback used by getChannelIds when storage returns null; nothing here puts it in the map
     * directly.
     */
    public List createDefaultChannelList()
    {
        ArrayList result = new ArrayList();
        ChannelInfo channel = new ChannelInfo();
        channel.mChannelID = 0;
        channel.mChannelName = "推荐";
        channel.mShow = true;
        channel.mSortOrder = 1;
        result.add(channel);
        return result;
    }

    /**
     * Loads stored channels into the map the first time any reader needs them; a null result
     * counts as loaded and leaves the map as it is.
     */
    public void ensureChannelsLoaded()
    {
        if (!this.channelsLoaded)
        {
            List channels = this.entityManager.query(ChannelInfo.class, true, null, null, null, null, null, null);
            if (channels == null)
            {
                this.channelsLoaded = true;
                return;
            }
            Iterator iter = channels.iterator();
            while (iter.hasNext())
            {
                ChannelInfo ci = (ChannelInfo)iter.next();
                saveChannelInfo(ci, false);
            }
            this.channelsLoaded = true;
        }
    }

    /**
     * Collects only channels with mShow set, sorts them with ChannelSortOrderComparator and
     * returns their ids in that sorted order.
     */
    public List getVisibleChannelIds() {

        ensureChannelsLoaded();
        ArrayList visibleChannels = new ArrayList();
        Iterator iter = channelMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = (Integer)iter.next();
            ChannelInfo ci = (ChannelInfo)channelMap.get(key);
            if (ci.mShow) {
                visibleChannels.add(ci);
            }
        }
        Collections.sort(visibleChannels, new ChannelSortOrderComparator(this));
        ArrayList ids = new ArrayList(visibleChannels.size());
        iter = visibleChannels.iterator();
        while (iter.hasNext()) {
            ChannelInfo ci = (ChannelInfo)iter.next();
            ids.add(Integer.valueOf(ci.mChannelID));
        }
        return ids;
    }

    /**
     * Every id in the map, shown or hidden, in insertion order.
     */
    public List getAllChannelIds() {
        ensureChannelsLoaded();
        ArrayList ids = new ArrayList(channelMap.size());
        Iterator iter = channelMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = (Integer)iter.next();
            ids.add(key);
        }
        return ids;
    }

    /**
     * Makes the given id list the new set of shown channels. Every channel is first hidden with
     * sort order 0, then each listed id found in the map is shown with the next order from 0, and
     * finally every channel is saved with a write task. For list [5, 9, 3] with 9 unknown, 5 gets
     * order 0 and 3 gets order 1. A null list changes nothing; an empty list hides all.
     */
    public void updateChannelVisibility(List list) {
        if (list != null) {
            Iterator iter = channelMap.keySet().iterator();
            while (iter.hasNext()) {
                Integer key = (Integer)iter.next();
                ChannelInfo ci = (ChannelInfo)channelMap.get(key);
                if (ci != null) {
                    ci.mShow = false;
                    ci.mSortOrder = 0;
                }
            }
            // Counts only ids found in the map, so the orders stay contiguous even when the list
            // names unknown channels.
            int order = 0;
            iter = list.iterator();
            while (iter.hasNext()) {
                int id = ((Integer)iter.next()).intValue();
                ChannelInfo ci = (ChannelInfo)channelMap.get(Integer.valueOf(id));
                if (ci != null) {
                    ci.mShow = true;
                    ci.mSortOrder = order;
                    order++;
                }
            }
            // Saving after both passes writes each channel once, with its final flag and order.
            iter = channelMap.keySet().iterator();
            while (iter.hasNext()) {
                Integer key = (Integer)iter.next();
                ChannelInfo ci = (ChannelInfo)channelMap.get(key);
                if (ci != null) {
                    saveChannelInfo(ci, true);
                }
            }
        }
    }

    /** How many channels are stored, shown or not; the stored channels are read first. */
    public int getChannelCount() {
        return getAllChannelIds().size();
    }

    /**
     * Looks only in the map, without ensureChannelsLoaded, so a stored channel reads as absent
     * until some reader has loaded the map.
     */
    public boolean hasChannel(int channelID) {
        return getChannelInfo(Integer.valueOf(channelID)) != null;
    }

    /** Gives the channel its place in the channel bar and stores it. */
    public void updateChannelSort(int channelID, int sortOrder) {
        // An id that is unknown, or not yet loaded into the map, is ignored.
        ChannelInfo ci = getChannelInfo(Integer.valueOf(channelID));
        if (ci != null) {
            ci.mSortOrder = sortOrder;
            saveChannelInfo(ci, true);
        }
    }

    /**
     * Returns the map's own object, not a clone; changes to it show in the map at once but reach
     * storage only through saveChannelInfo.
     */
    public ChannelInfo getChannelInfo(Integer channelID){
        return (ChannelInfo)channelMap.get(channelID);
    }

    /**
     * Stores a clone, so later changes to the caller's object do not reach the map. When sync is
     * true, that same clone goes to the executor in a ChannelInfoUpdateTask. Returns false only
     * for null.
     */
    public boolean saveChannelInfo(ChannelInfo channel, boolean sync) {
        if (channel == null) {
            return false;
        }
        ChannelInfo newChannel = channel.clone();
        channelMap.put(channel.mChannelID, newChannel);
        if (sync) {
            executor.execute(new ChannelInfoUpdateTask(this, newChannel));
        }
        return true;
    }

    /**
     * Only a channel that was in the map is removed and handed, as the removed object, to the
     * executor in a ChannelInfoSyncTask.
     */
    public void removeChannelInfo(Integer channelID) {
        ChannelInfo channel = (ChannelInfo)channelMap.get(channelID);
        if (channel != null) {
            channelMap.remove(channelID);
            executor.execute(new ChannelInfoSyncTask(this, channel));
        }
    }

    /**
     * Merges a full channel list into the map; null or empty input returns false and changes
     * nothing. Removals always queue tasks whatever sync is. Of the rest, only new channels and
     * renamed ones are saved, so local visibility and sort order survive. Local {1, 2, 3} and new
     * {2, 3, 4} with 3 renamed: 1 is removed, 3 is renamed and 4 is added.
     */
    public boolean saveAllChannelInfoList(List newChannels, boolean sync) {
        // 如果新频道列表不存在, 返回false
        if (newChannels == null || newChannels.isEmpty()) {
            return false;
        }
        // 创建新频道ID到频道信息的映射
        HashMap newChannelMap = new HashMap(newChannels.size());
        Iterator iter = newChannels.iterator();
        while (iter.hasNext()) {
            ChannelInfo ci = (ChannelInfo)iter.next();
            newChannelMap.put(ci.mChannelID, ci);
        }
        // 找出即将从本地删除的频道列表(在当前本地存在但不在新频道列表中的频道)
        List deletedChannels = new ArrayList();
        // Ids are collected here and removed in a later loop because removing from channelMap
        // while iterating its key set would throw ConcurrentModificationException.
        iter = channelMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer id = (Integer)iter.next();
            ChannelInfo ci = (ChannelInfo)newChannelMap.get(id);
            if (ci == null) {
                deletedChannels.add(id);
                if (QLog.isColorLevel()) {
                    QLog.e(this.TAG, 2, "saveAllChannelInfoList, channel deleted, channelID=" + id + "channelName=" + ((ChannelInfo)channelMap.get(id)).mChannelName);
                }
            }
        }
        // 将即将删除的频道从本地删除
        iter = deletedChannels.iterator();
        while (iter.hasNext()) {
            Integer id = (Integer)iter.next();
            removeChannelInfo(id);
        }
        // 遍历新频道列表
        iter = newChannels.iterator();
        while (iter.hasNext()) {
            ChannelInfo ci = (ChannelInfo)iter.next();
            ChannelInfo localCi = (ChannelInfo)channelMap.get(ci.mChannelID);
            if (localCi == null) {
                saveChannelInfo(ci, sync);
            } else if (!localCi.mChannelName.equals(ci.mChannelName)) {
                // The map's own copy is renamed, then saveChannelInfo replaces it with a fresh
                // clone.
                localCi.mChannelName = ci.mChannelName;
                saveChannelInfo(localCi, sync);
            }
        }
        return true;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * Empties the map and queues a ChannelInfoLoadTask for this manager; channelsLoaded stays
     * true.
     */
    public void clearChannels() {
        channelMap.clear();
        executor.execute(new ChannelInfoLoadTask(this));
    }

    /**
     * Status 1000 first deletes any stored row with the same key columns, then writes with
     * persistOrReplace, and returns true only if the status reads 1001 afterwards. Status 1001 or
     * 1002 returns EntityManager.update's result. Any other status returns false without touching
     * storage. Being synchronized keeps concurrent callers from interleaving the delete and the
     * write.
     */
    public synchronized boolean persistEntity(Entity entity)
    {
        boolean result = false;
        int entityStatus = entity.getStatus();

        if(entityStatus == 1000)
        {
            deleteExistingEntity(entity);
            this.entityManager.persistOrReplace(entity);
            if(entity.getStatus() == 1001)
            {
                result = true;
            }
        }
        else if(entityStatus == 1001 || entity.getStatus() == 1002)
        {
            result = this.entityManager.update(entity);
        }

        return result;
    }

    /**
     * Finds the stored row that matches the entity's key columns: article plus channel for
     * ArticleInfo, channel for ChannelInfo, article for ArticleReadInfo. It then removes that row.
     */
    public void deleteExistingEntity(Entity target) {
        Entity entity = null;
        if (target instanceof ArticleInfo) {
            if (this.entityManager.tableExists(ArticleInfo.class.getSimpleName())) {
                ArticleInfo ai = (ArticleInfo)target;
                String selection = "mArticleID = ? and mChannelID = ?";
                String[] selectionArgs = { String.valueOf(ai.mArticleID), String.valueOf(ai.mChannelID) };
                entity = this.entityManager.find(ArticleInfo.class, selection, selectionArgs);
            }
        } else if (target instanceof ChannelInfo) {
            if (this.entityManager.tableExists(ChannelInfo.class.getSimpleName())) {
                ChannelInfo ci = (ChannelInfo)target;
                String selection = "mChannelID = ?";
                String[] selectionArgs = { String.valueOf(ci.mChannelID) };
                entity = this.entityManager.find(ChannelInfo.class, selection, selectionArgs);
            }
        }
        else if ((target instanceof ArticleReadInfo) && (this.entityManager.tableExists(ArticleReadInfo.class.getSimpleName())))
        {
            ArticleReadInfo readInfo = (ArticleReadInfo)target;
            String selection = "mArticleID = ?";
            String[] selectionArgs = { String.valueOf(readInfo.mArticleID) };
            entity = this.entityManager.find(ArticleReadInfo.class, selection, selectionArgs);
        }
        // Nothing is removed when the table does not exist, no row matches, or the entity is of
        // another type.
        if (entity != null)
            this.entityManager.remove(entity);
    }

    /**
     * Builds a shown channel of type 1 with sort order 1; it is not put in the map.
     */
    public ChannelInfo createChannelInfo(Integer channelID, String channelName) {
        ChannelInfo ci = new ChannelInfo();
        ci.mChannelID = channelID.intValue();
        ci.mChannelName = channelName;
        ci.mChannelType = 1;
        ci.mShow = true;
        ci.mSortOrder = 1;
        return ci;
    }

    /**
     * Same as createChannelInfo except for channel type 0.
     */
    public ChannelInfo createLocalChannelInfo(Integer channelID, String channelName) {
        ChannelInfo ci = new ChannelInfo();
        ci.mChannelID = channelID.intValue();
        ci.mChannelName = channelName;
        ci.mChannelType = 0;
        ci.mShow = true;
        ci.mSortOrder = 1;
        return ci;
    }

    /**
     * Counterpart of saveChannelInfo for the backup map: keeps a clone under its id and, when save
     * is true, hands that clone to the executor in a ChannelInfoStoreTask.
     */
    public boolean cacheChannelInfo(ChannelInfo info, boolean save) {
        if (info == null) {
            return false;
        }
        ChannelInfo newInfo = info.clone();
        backupChannelMap.put(info.mChannelID, newInfo);
        if (save) {
            executor.execute(new ChannelInfoStoreTask(this, newInfo));
        }
        return true;
    }

    /**
     * Removes the local channel, queuing its task, and then saves the cached cloud channel under
     * its own id with a write task. When nothing is cached for cloudId, saveChannelInfo gets null
     * and does nothing, so the local channel is only removed.
     */
    public void replaceChannelInfo(int localId, int cloudId) {
        ChannelInfo ci = (ChannelInfo)backupChannelMap.get(cloudId);
        removeChannelInfo(localId);
        saveChannelInfo(ci, true);
    }

    /**
     * False for an id not in the map; otherwise the flag held on the map's copy.
     */
    public boolean isFirstRequest(int channelID) {
        boolean isFirst = false;
        ChannelInfo ci = (ChannelInfo)channelMap.get(channelID);
        isFirst = ci == null ? false : ci.mIsFirstReq;
        return isFirst;
    }

    /**
     * Changes the map's copy in place and queues no write task, so storage is not updated here.
     */
    public void markNotFirstRequest(int channelID) {
        ChannelInfo ci = (ChannelInfo)channelMap.get(channelID);
        if (ci != null)
            ci.mIsFirstReq = false;
    }

    /**
     * Empties only the map: no task is queued and channelsLoaded stays true, unlike clearChannels.
     */
    public void clearChannelMap()
    {
        channelMap.clear();
    }
}
