/*
 * Keeps a paged, locally cached feed list for one owner and publishes it to observers; feedType
 * 311 selects the ShuoShuo table. Refresh and load-more calls build a request that carries the
 * owner uin and, for load-more, the stored attach info. They queue it as a task, and handleTask
 * sends the finished task to handleResponse or onFailed by its task type. handleResponse turns
 * each returned single_feed into FeedData and stores it through a FeedManager that the first
 * response creates. It saves the attach info and has-more flag in both a memory map and
 * LocalConfig, then rebuilds feedDataList and notifies. Write events reach handleEvent once
 * initFeedManager has registered the service; reset unregisters it and closes the manager.
 */
package com.syteria.business.service;

import NS_MOBILE_FEEDS.cell_pic;
import NS_MOBILE_FEEDS.mobile_applist_rsp;
import NS_MOBILE_FEEDS.single_feed;

import android.os.Handler;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.cache.FeedData;
import com.syteria.business.cache.FeedManager;
import com.syteria.business.data.BusinessAlbumData;
import com.syteria.business.data.BusinessFeedData;
import com.syteria.business.data.JceEncoder;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QzoneAppListRequest;
import com.syteria.util.observers.SimpleObservable;
import com.tencent.qzone.config.LocalConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.AppListType;

public class QzoneAppListService extends QZoneBaseFeedService
{
    /**
     * Event codes sent to observers: notifyListChanged sends 1, 2 or 3 depending on feedType, and
     * the fake publish paths send 4 (mood) or 5 (blog).
     */
    public static final int EVENT_BLOG_LIST_CHANGE = 3;
    public static final int EVENT_MESSAGE_LIST_CHANGE = 2;
    public static final int EVENT_PUBLISH_BLOG = 5;
    public static final int EVENT_PUBLISH_MOOD = 4;
    public static final int EVENT_SHUOSHUO_LIST_CHANGE = 1;
    private static final String KEY_APPLIST_ATTACHINFO = "applist_attachinfo";
    private static final String KEY_APPLIST_HASMORE = "applist_hasmore";
    private static final String KEY_OWNER_UIN = "owner_uin";
    private static final int PAGE_COUNT = 20;
    private static final String TABLE_ALBUMLIST = "albumlist";
    private static final String TABLE_DIARY = "Diary";
    private static final String TABLE_MESSAGE = "LeaveMessage";
    private static final String TABLE_SHUOSHUO = "ShuoShuo";
    /**
     * Task types stored on QZoneTask; handleTask maps 1 to refresh with result code 999914 and 2
     * to load-more with 999916.
     */
    private static final int TYPE_GET_MORE = 2;
    private static final int TYPE_REFRESH = 1;
    /**
     * Memory copy of the per-owner paging cursor, keyed by the Long owner uin; LocalConfig holds
     * the stored copy, and readers fall back to it when the map has no entry.
     */
    private HashMap attachInfoMap = new HashMap();
    private long loginUin;
    /**
     * Set before a load-more request is queued and cleared in handleTask when a load-more task
     * finishes, whether it succeeded or failed.
     */
    private volatile boolean loadingMore;
    private HashMap hasMoreMap = new HashMap();
    /**
     * Snapshot of BusinessFeedData built by notifyListChanged; each rebuild replaces it with a new
     * list, and only reset clears it in place.
     */
    private List feedDataList = new ArrayList();
    private FeedManager feedManager;
    /**
     * Selects the table, the key part of the stored paging state, the parsing branch in
     * handleResponse and the observer event code.
     */
    private int feedType = 311;
    private long ownerUin;
    private String tableName;

    /**
     * Field initializers run before this body, so feedType is already 311 and the switch picks
     * TABLE_SHUOSHUO; an unlisted type would leave tableName null.
     */
    private QzoneAppListService()
    {
        switch (this.feedType)
        {
        default:
            break;
        case 311:
            this.tableName = TABLE_SHUOSHUO;
            break;
        case 2:
            this.tableName = TABLE_DIARY;
            break;
        case 4:
            this.tableName = TABLE_ALBUMLIST;
            break;
        case 334:
            this.tableName = TABLE_MESSAGE;
        }
    }

    /**
     * Returns a new instance on every call, so callers do not share the in-memory maps; they do
     * share the LocalConfig entries, which are keyed by feedType and owner.
     */
    public static QzoneAppListService getShuoShuoService()
    {
        return new QzoneAppListService();
    }

    /**
     * Looks in memory first, then in LocalConfig, and defaults to an empty string.
     */
    private String getAttachInfo(long paramLong)
    {
        String str = (String)this.attachInfoMap.get(Long.valueOf(paramLong));
        if (str == null)
            str = LocalConfig.getString(getAttachInfoKey(paramLong), "");
        return str;
    }

    /**
     * Writes both copies so that another instance reading LocalConfig sees the same cursor.
     */
    private void setAttachInfo(String paramString, long paramLong)
    {
        this.attachInfoMap.put(Long.valueOf(paramLong), paramString);
        LocalConfig.putString(getAttachInfoKey(paramLong), paramString);
    }

    private String getAttachInfoKey(long paramLong)
    {
        // Example: feedType 311 and owner 12345 give applist_attachinfo_311_12345, so each type
        // and owner keeps its own cursor.
        return "applist_attachinfo_" + this.feedType + "_" + paramLong;
    }

    private String getHasMoreKey(long paramLong)
    {
        return "applist_hasmore_" + this.feedType + "_" + paramLong;
    }

    /**
     * Defaults to true when nothing is stored, so an owner who has never been loaded counts as
     * having more pages.
     */
    private boolean getHasMore(long paramLong)
    {
        Boolean localObject = (Boolean)this.hasMoreMap.get(Long.valueOf(paramLong));
        if (localObject == null)
            return LocalConfig.getBool(getHasMoreKey(paramLong), true);
        return localObject.booleanValue();
    }

    private void setHasMore(boolean paramBoolean, long paramLong)
    {
        this.hasMoreMap.put(Long.valueOf(paramLong), Boolean.valueOf(paramBoolean));
        LocalConfig.putBool(getHasMoreKey(paramLong), paramBoolean);
    }

    /**
     * paramBoolean true means refresh: the cursor stays null and the task type is 1. False means
     * load-more, with task type 2.
     */
    private void requestAppList(Handler paramHandler, long paramLong, boolean paramBoolean)
    {
        String str = null;
        int i = 1;
        // loading more continues from the stored attach info
        if (!paramBoolean)
        {
            str = (String)this.attachInfoMap.get(Long.valueOf(paramLong));
            if (str == null)
                str = LocalConfig.getString(getAttachInfoKey(paramLong), "");
            i = 2;
        }
        QzoneAppListRequest localQzoneAppListRequest = new QzoneAppListRequest(paramLong, this.feedType, str);
        // Putting the owner on the request lets handleResponse read it back and key the cursor,
        // the has-more flag and the FeedData by the owner this response belongs to.
        localQzoneAppListRequest.setParam("owner_uin", Long.valueOf(paramLong));
        // Passing this service with type i lets handleTask later tell a refresh from a load-more
        // by taskType.
        QZoneTask localQZoneTask = new QZoneTask(localQzoneAppListRequest, paramHandler, this, i);
        QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
    }

    private void refreshAppList(Handler paramHandler, long paramLong)
    {
        requestAppList(paramHandler, paramLong, true);
    }

    /**
     * Only one load-more is queued at a time, and further calls are dropped until handleTask
     * clears loadingMore; refresh has no such guard.
     */
    private void loadMoreAppList(Handler paramHandler, long paramLong)
    {
        if (!this.loadingMore)
        {
            this.loadingMore = true;
            requestAppList(paramHandler, paramLong, false);
        }
    }

    /**
     * Synchronized because reset and handleResponse replace feedManager; returns 0 until the first
     * response creates it.
     */
    private synchronized int getFeedCount()
    {
        return this.feedManager != null ? this.feedManager.getCount() : 0;
    }

    private void resetIfUserChanged(long paramLong)
    {
        LoginData localLoginData = LoginData.getInstance();
        if (localLoginData.getUin() != paramLong)
            reset();
    }

    /**
     * Closes and drops the manager so the next response recreates it via initFeedManager, then
     * stops write events and publishes an empty list, since the count is now 0.
     */
    private synchronized void reset()
    {
        if (this.feedManager != null)
        {
            this.feedManager.close();
            this.feedManager = null;
        }
        if (this.feedDataList != null)
            this.feedDataList.clear();
        ((SimpleObservable)QZoneBusinessService.getInstance().getWriteOperationService()).observable.removeObserver(this);
        notifyListChanged();
    }

    /**
     * Returns null when there is no manager or no entry at that index; notifyListChanged adds that
     * null to its list as it is.
     */
    private synchronized BusinessFeedData getBusinessFeed(int paramInt)
    {
        BusinessFeedData localBusinessFeedData = null;
        if (this.feedManager != null)
        {
            FeedData localFeedData = this.feedManager.getFeed(paramInt);
            if (localFeedData != null)
                localBusinessFeedData = toBusinessFeedData(localFeedData);
        }
        return localBusinessFeedData;
    }

    /**
     * Same lookup as getBusinessFeed but converts to album data, locking this only around the
     * manager access.
     */
    private BusinessAlbumData getBusinessAlbum(int paramInt)
    {
        BusinessAlbumData localBusinessAlbumData = null;
        synchronized (this)
        {
            if (this.feedManager != null)
            {
                FeedData localFeedData = this.feedManager.getFeed(paramInt);
                if (localFeedData != null)
                    localBusinessAlbumData = BusinessAlbumData.toBusinessAlbumData(localFeedData);
            }
        }
        return localBusinessAlbumData;
    }

    @Override
    public final void handleTask(QZoneTask paramQZoneTask)
    {
        // Type 1 becomes a refresh with success and fail code 999914, and type 2 a load-more with
        // 999916. Any other type leaves k at -1 and the method returns without sending a result.
        boolean bool = false;
        if (paramQZoneTask == null)
            return;
        int i = paramQZoneTask.taskType;
        int j;
        int k;
        if (i == 1)
        {
            bool = true;
            j = 999914;
            k = 999914;
        }
        else if (i == 2)
        {
            j = 999916;
            k = 999916;
        }
        else
        {
            j = 0;
            k = -1;
        }
        AppListType localAppListType = null;
        if (k != -1)
        {
            localAppListType = new AppListType();
            localAppListType.failCode = k;
            localAppListType.successCode = j;
            localAppListType.isRefresh = bool;
        }
        if (localAppListType == null)
            return;
        // Runs before the success or failure branch so that a failed load-more still unlocks
        // loadMoreAppList.
        if (!localAppListType.isRefresh)
            this.loadingMore = false;
        if (paramQZoneTask.succeeded())
            handleResponse(paramQZoneTask, localAppListType);
        else
            onFailed(paramQZoneTask, localAppListType);
    }

    private static AppListType getAppListType(int paramInt)
    {
        boolean bool = false;
        int i = 999916;
        int j = 999914;
        if (paramInt == 1)
        {
            bool = true;
            i = 999914;
        }
        else if (paramInt == 2)
        {
            j = 999916;
        }
        else
        {
            j = 0;
            i = -1;
        }
        AppListType localAppListType = null;
        if (i != -1)
        {
            localAppListType = new AppListType();
            localAppListType.failCode = i;
            localAppListType.successCode = j;
            localAppListType.isRefresh = bool;
        }
        return localAppListType;
    }

    /**
     * Sends a result with the fail code and errorType 2; handleResponse does the same for a
     * missing response body.
     */
    private static void onFailed(QZoneTask paramQZoneTask, AppListType paramAppListType)
    {
        QZoneResult localQZoneResult = paramQZoneTask.createResult(paramAppListType.failCode);
        localQZoneResult.errorType = 2;
        paramQZoneTask.sendResult(localQZoneResult);
    }

    /**
     * Records the login and owner uin and opens the manager for tableName. It publishes whatever
     * the manager already holds, then subscribes to write events 1 to 6 and 9, all of which
     * handleEvent handles.
     */
    private void initFeedManager(long paramLong1, long paramLong2)
    {
        this.loginUin = paramLong1;
        this.ownerUin = paramLong2;
        this.feedManager = FeedManager.getInstance(paramLong1, this.tableName, false);
        this.feedManager.setOwnerUin(paramLong2);
        notifyListChanged();
        QZoneBusinessService.getInstance().getWriteOperationService().register(this, new int[] { 2, 5, 4, 3, 1, 9, 6 });
    }

    private void handleResponse(QZoneTask paramQZoneTask, AppListType paramAppListType)
    {
        boolean bool = false;
        if (paramAppListType == null)
            return;
        QzoneAppListRequest localQzoneAppListRequest = (QzoneAppListRequest)paramQZoneTask.request;
        // The owner comes from the request, not from ownerUin, so the cursor and flag are stored
        // under the owner the request asked for.
        long l = ((Long)localQzoneAppListRequest.getParam("owner_uin")).longValue();
        mobile_applist_rsp localmobile_applist_rsp = (mobile_applist_rsp)localQzoneAppListRequest.response;
        // A task that succeeded but has no response body is reported with the fail code.
        if (localmobile_applist_rsp == null)
        {
            QZoneResult localQZoneResult2 = paramQZoneTask.createResult(paramAppListType.failCode);
            localQZoneResult2.errorType = 2;
            paramQZoneTask.sendResult(localQZoneResult2);
            return;
        }
        String str = localmobile_applist_rsp.getAttach_info();
        // The cursor is saved before parsing, so the next load-more continues after this page even
        // when all_applist_data is null.
        this.attachInfoMap.put(Long.valueOf(l), str);
        LocalConfig.putString(getAttachInfoKey(l), str);
        ArrayList localArrayList1 = localmobile_applist_rsp.all_applist_data;
        if (localArrayList1 != null)
        {
            ArrayList localArrayList2 = new ArrayList();
            for (int i = 0; i < localArrayList1.size(); i++)
            {
                FeedData localFeedData = null;
                Map localObject3 = ((single_feed)localArrayList1.get(i)).singlefeed;
                // For albums (type 4), the cell_pic bytes are read under map key 5 and the feed is
                // keyed by album id; other types convert the whole map and set timestamp to 0.
                if (this.feedType == 4)
                {
                    byte[] arrayOfByte = (byte[])localObject3.get(Integer.valueOf(5));
                    if (arrayOfByte != null)
                    {
                        cell_pic localcell_pic = (cell_pic)JceEncoder.decodeWup(cell_pic.class, arrayOfByte);
                        if (localcell_pic != null)
                        {
                            BusinessAlbumData localBusinessAlbumData = BusinessAlbumData.toBusinessAbumData(localcell_pic, l);
                            localFeedData = BusinessAlbumData.toFeedData(localBusinessAlbumData, l);
                            localFeedData.key = localcell_pic.albumid;
                        }
                    }
                }
                else
                {
                    BusinessFeedData localObject4 = toBusinessFeedData(localObject3);
                    localFeedData = toFeedData(localObject4, l);
                    localFeedData.timestamp = 0L;
                }
                localArrayList2.add(localFeedData);
            }
            // The lock stops reset or readers from seeing a half-updated manager; a refresh clears
            // old entries first, while a load-more appends.
            synchronized (this)
            {
                int j;
                if (this.feedManager == null)
                {
                    // The first response creates the manager for the logged-in uin with this
                    // owner; initFeedManager notifies once, and j adds a second notify after the
                    // page is stored.
                    initFeedManager(LoginData.getInstance().getUin(), l);
                    j = 1;
                }
                else
                {
                    j = 0;
                }
                if (paramAppListType.isRefresh)
                    this.feedManager.clear();
                this.feedManager.addFeeds(localArrayList2, 1);
                this.feedManager.commit(0);
                if (j != 0)
                    notifyListChanged();
            }
        }
        // Any nonzero hasmore counts as true, so 1 and 2 both set the flag.
        if (localmobile_applist_rsp.hasmore != 0)
            bool = true;
        this.hasMoreMap.put(Long.valueOf(l), Boolean.valueOf(bool));
        LocalConfig.putBool(getHasMoreKey(l), bool);
        // The result carries successCode and hasMore; notifyListChanged then pushes the rebuilt
        // list.
        QZoneResult localQZoneResult1 = paramQZoneTask.createResult(paramAppListType.successCode);
        localQZoneResult1.hasMore = bool;
        paramQZoneTask.sendResult(localQZoneResult1);
        notifyListChanged();
    }

    private List getFeedDataList()
    {
        return this.feedDataList;
    }

    /**
     * Builds a fresh list by index from 0 to getFeedCount minus 1 and swaps it in. It then maps
     * feedType 311, 334 or 2 to event 1, 2 or 3; other types, albums included, publish no event.
     */
    private void notifyListChanged()
    {
        ArrayList localArrayList = new ArrayList();
        int i = getFeedCount();
        for (int j = 0; j < i; j++)
            localArrayList.add(getBusinessFeed(j));
        this.feedDataList = localArrayList;
        int k;
        switch (this.feedType)
        {
        case 311:
            k = 1;
            break;
        case 334:
            k = 2;
            break;
        case 2:
            k = 3;
            break;
        default:
            k = -1;
            break;
        }
        if (k != -1)
            super.observable.notifyObservers(this, k, new Object[] { this.feedDataList });
    }

    /**
     * Inserts a placeholder feed with a random UUID id and the given text as content; nothing
     * happens when no manager exists yet.
     */
    private void addLocalFeed(String paramString, long paramLong)
    {
        BusinessFeedData localBusinessFeedData = genearateFakeFeed(UUID.randomUUID().toString(), "");
        BusinessFeedData.ContentAreaData localContentAreaData = localBusinessFeedData.getContentArea();
        localContentAreaData.title = "";
        localContentAreaData.content = paramString;
        localContentAreaData.summary = "";
        synchronized (this)
        {
            if ((this.feedManager != null) && (localBusinessFeedData != null))
            {
                FeedData localFeedData = toFeedData(localBusinessFeedData, paramLong);
                ArrayList localArrayList = new ArrayList();
                localArrayList.add(localFeedData);
                this.feedManager.addFeeds(localArrayList, 1);
                notifyListChanged();
            }
        }
    }

    private void addFakePublishBlog(String paramString1, String paramString2, String paramString3, List paramList)
    {
        LoginData localLoginData = LoginData.getInstance();
        long l = localLoginData.getUin();
        FeedManager localFeedManager;
        // the current manager is reused only when it shows the logged-in user's own list
        if ((this.feedManager != null) && (this.feedManager.getOwnerUin() == l))
        {
            localFeedManager = this.feedManager;
        }
        else
        {
            localFeedManager = FeedManager.getInstance(l, this.tableName, false);
            localFeedManager.setOwnerUin(l);
        }
        // paramString1 goes to genearateFakeFeed, and paramString2, paramString3 and paramList
        // fill the photo area.
        BusinessFeedData localBusinessFeedData = genearateFakeFeed(paramString1, "");
        fillFakeFeedPhotoArea(localBusinessFeedData, paramString2, paramString3, paramList);
        synchronized (this)
        {
            if ((localFeedManager != null) && (localBusinessFeedData != null))
            {
                FeedData localFeedData = toFeedData(localBusinessFeedData, l);
                // uin is set to the logged-in user after conversion, whatever owner toFeedData
                // used.
                localFeedData.uin = l;
                ArrayList localArrayList = new ArrayList();
                localArrayList.add(localFeedData);
                localFeedManager.addFeeds(localArrayList, 1);
                // A manager opened just for this insert is closed at once, while the service's own
                // manager stays open.
                if (localFeedManager != this.feedManager)
                    localFeedManager.close();
                notifyListChanged();
                super.observable.notifyObservers(this, 5, new Object[0]);
            }
        }
    }

    private void addFakePublishMood(String paramString1, String paramString2, List paramList, String paramString3)
    {
        LoginData localLoginData = LoginData.getInstance();
        long l = localLoginData.getUin();
        FeedManager localFeedManager;
        // the current manager is reused only when it shows the logged-in user's own list
        if ((this.feedManager != null) && (this.feedManager.getOwnerUin() == l))
        {
            localFeedManager = this.feedManager;
        }
        else
        {
            localFeedManager = FeedManager.getInstance(l, this.tableName, false);
            localFeedManager.setOwnerUin(l);
        }
        // Unlike the blog path, paramString3 goes to genearateFakeFeed and the photo area gets an
        // empty first string.
        BusinessFeedData localBusinessFeedData = genearateFakeFeed(paramString1, paramString3);
        fillFakeFeedPhotoArea(localBusinessFeedData, "", paramString2, paramList);
        synchronized (this)
        {
            if ((localFeedManager != null) && (localBusinessFeedData != null))
            {
                FeedData localFeedData = toFeedData(localBusinessFeedData, l);
                localFeedData.uin = l;
                ArrayList localArrayList = new ArrayList();
                localArrayList.add(localFeedData);
                localFeedManager.addFeeds(localArrayList, 1);
                if (localFeedManager != this.feedManager)
                    localFeedManager.close();
                notifyListChanged();
                super.observable.notifyObservers(this, 4, new Object[0]);
            }
        }
    }

    @Override
    protected final void handleEvent(Object paramObject, int paramInt, Object[] paramArrayOfObject)
    {
        // Only events from the write operation service are handled. Each case casts fixed array
        // positions, so senders must supply the values in this order and of these types.
        if (!(paramObject instanceof QZoneWriteOperationService))
            return;
        switch (paramInt)
        {
        case 1:
            // Mood publishes apply only to the 311 list, and blog publishes (event 9) only to type
            // 2.
            if (this.feedType == 311)
            {
                String str6 = (String)paramArrayOfObject[0];
                String str7 = (String)paramArrayOfObject[1];
                List localList5 = (List)paramArrayOfObject[2];
                String str8 = (String)paramArrayOfObject[3];
                addFakePublishMood(str6, str7, localList5, str8);
            }
            break;
        case 2:
            String str5 = (String)paramArrayOfObject[0];
            String str4 = (String)paramArrayOfObject[1];
            addComment(str5, str4);
            break;
        case 3:
            String str2 = (String)paramArrayOfObject[0];
            String str1 = (String)paramArrayOfObject[1];
            String str3 = (String)paramArrayOfObject[2];
            addReply(str2, str1, str3);
            break;
        case 4:
            String str9 = (String)paramArrayOfObject[0];
            boolean bool = ((Boolean)paramArrayOfObject[1]).booleanValue();
            setPraised(str9, bool);
            break;
        case 5:
            String str10 = (String)paramArrayOfObject[0];
            deleteFeed(str10);
            break;
        case 6:
            String str11 = (String)paramArrayOfObject[0];
            String str12 = (String)paramArrayOfObject[1];
            String str13 = (String)paramArrayOfObject[2];
            dispatchFeed(str11, str12, str13);
            break;
        case 9:
            if (this.feedType == 2)
            {
                String str14 = (String)paramArrayOfObject[0];
                String str15 = (String)paramArrayOfObject[1];
                String str16 = (String)paramArrayOfObject[2];
                List localList4 = (List)paramArrayOfObject[3];
                addFakePublishBlog(str14, str15, str16, localList4);
            }
            break;
        default:
            break;
        }
    }

    /**
     * May be null before the first response or after reset.
     */
    @Override
    protected final FeedManager getFeedManager()
    {
        return this.feedManager;
    }

    @Override
    protected final void refreshFeeds()
    {
        notifyListChanged();
    }
}
