/*
 * Keeps a per-owner local database cache of albums and photos in step with server replies. Public
 * request methods build a request, wrap it in a task tagged with a type code, and queue it on the
 * shared business looper. Replies return through onTaskResponse, which routes on that code, writes
 * album or photo rows into the two DbCacheManager caches, and hands a result back to the caller's
 * Handler. The album and photo refresh and load-more paths share the volatile pendingOpType, so
 * only the reply matching the latest such request is processed. Comment and like events reach
 * onObserverEvent and patch single cached photo rows; each cache is guarded by its own lock.
 */
package com.syteria.business.service;

import NS_MOBILE_FEEDS.cell_pic;
import NS_MOBILE_FEEDS.mobile_applist_rsp;
import NS_MOBILE_FEEDS.single_feed;

import NS_MOBILE_PHOTO.Album;
import NS_MOBILE_PHOTO.Photo;
import NS_MOBILE_PHOTO.get_album_rsp;
import NS_MOBILE_PHOTO.get_photo_list_ex_rsp;
import NS_MOBILE_PHOTO.get_photo_list_rsp;

import android.os.Bundle;
import android.os.Handler;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.AlbumCacheData;
import com.syteria.business.data.BusinessAlbumInfo;
import com.syteria.business.data.BusinessPhotoData;
import com.syteria.business.data.JceEncoder;
import com.syteria.business.data.PhotoCacheData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.log.ILog;
import com.syteria.protocol.request.QZoneAlbumListRequest;
import com.syteria.protocol.request.QZonePhotoListRequest;
import com.syteria.protocol.request.QZoneQueryAlbumRequest;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.protocol.request.QZoneViewPhotoRequest;
import com.syteria.util.observers.Observer;
import com.tencent.component.cache.CacheManager;
import com.tencent.component.cache.database.DbCacheManager;
import com.tencent.component.network.NetworkState;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class QZoneAlbumService
  implements IQZoneServiceListener, ILog, Observer
{
  public static final String ALBUM_ATTACH_INFO = "ALBUM_ATTACH_INFO";
  public static final String ALBUM_HASMORE = "ALBUM_HASMORE";
  public static final int CNT = 30;
  private static final String KEY_OWNER_UIN = "owner_uin";
  private static final String TABLE_ALBUMLIST = "TABLE_ALBUMLIST";
  private static final String TABLE_PHOTO = "TABLE_PHOTO";
  private static final int TYPE_ALBUM_MORE = 1;
  private static final int TYPE_ALBUM_REFRESH = 0;
  private static final int TYPE_OPERATE_NONE = -1;
  private static final int TYPE_PHOTO_MORE = 2;
  private static final int TYPE_PHOTO_REFRESH = 3;
  public static final int TYPE_PHOTO_VIEW_BOTH = 4;
  public static final int TYPE_PHOTO_VIEW_LEFT = 5;
  public static final int TYPE_PHOTO_VIEW_RIGHT = 6;
  private static final int TYPE_QUERY_ALBUM = 8;
  private static final int TYPE_QUERY_ALBUM_SVRTIME = 9;
  public static final int TYPE_VERIFY_PASSWORD = 7;
  /**
   * Used as the log tag prefix in onTaskResponse and handleAlbumListResponse.
   */
  static final String TAG = QZoneAlbumService.class.getName();
  /**
   * Album rows for one owner, ordered by sortorder ascending; null until openAlbumCache runs or
   * after clearAlbumCache.
   */
  private DbCacheManager albumCache;
  /**
   * Photo rows for one owner, newest upload first; null until openPhotoCache runs or after
   * clearPhotoCache.
   */
  private DbCacheManager photoCache;
  /**
   * Owner whose data the caches are bound to. Both open methods write it, and
   * handleAlbumListResponse stores a reply only when the reply's owner equals it.
   */
  private long currentOwnerUin = 0L;
  /**
   * Type of the last refresh or load-more request sent, or -1 when none is waiting. Volatile
   * because request methods write it on the caller's thread and onTaskResponse reads it when the
   * reply comes back.
   */
  private volatile int pendingOpType = -1;
  /**
   * Guards photoCache and its selection. Every cache call first sets a selection and then reads or
   * writes under it, so both steps must stay inside one lock.
   */
  private Object photoLock = new Object();
  private Object albumLock = new Object();

  /**
   * Subscribes to write-operation events 3 and 5, which are the only two codes that
   * onObserverEvent acts on.
   */
  public QZoneAlbumService()
  {
    QZoneBusinessService.getInstance().getWriteOperationService().register(this, new int[] { 5, 3 });
  }

  /**
   * Binds photoCache to the owner's photo table. It rebuilds the cache when the owner changes, and
   * also when the cache was cleared or closed for the same owner. currentOwnerUin is shared with
   * openAlbumCache, so once the album cache has switched to this owner, this method reopens the
   * photo cache only through the null-or-closed branch.
   */
  private void openPhotoCache(long paramLong)
  {
    synchronized (this.photoLock)
    {
      if (this.currentOwnerUin != paramLong)
      {
        this.photoCache = null;
        this.currentOwnerUin = paramLong;
        this.photoCache = CacheManager.getDbCacheService().getCacheManager(PhotoCacheData.class, paramLong, "TABLE_PHOTO");
        // Sorts photo rows by upload time, newest first. Index-based reads such as getPhotoInAlbum
        // rely on this order.
        this.photoCache.setOrderBy("uploadtime desc");
      }
      if ((this.photoCache == null) || (this.photoCache.closed))
      {
        this.photoCache = CacheManager.getDbCacheService().getCacheManager(PhotoCacheData.class, paramLong, "TABLE_PHOTO");
        this.photoCache.setOrderBy("uploadtime desc");
      }
      return;
    }
  }

  /**
   * Binds albumCache to the owner's album list table, following the same owner-switch and reopen
   * rules as openPhotoCache. The sortorder ordering puts rows inserted with sortOrder
   * Integer.MIN_VALUE first.
   */
  public final void openAlbumCache(long paramLong)
  {
    synchronized (this.albumLock)
    {
      if (this.currentOwnerUin != paramLong)
      {
        this.albumCache = null;
        this.currentOwnerUin = paramLong;
        this.albumCache = CacheManager.getDbCacheService().getCacheManager(AlbumCacheData.class, paramLong, "TABLE_ALBUMLIST");
        this.albumCache.setOrderBy("sortorder");
      }
      if ((this.albumCache == null) || (this.albumCache.closed))
      {
        this.albumCache = CacheManager.getDbCacheService().getCacheManager(AlbumCacheData.class, paramLong, "TABLE_ALBUMLIST");
        this.albumCache.setOrderBy("sortorder");
      }
      return;
    }
  }

  /**
   * Drops the photo cache reference. Null-checked readers then return null, but the helpers that
   * skip the null check need openPhotoCache to run first.
   */
  private void clearPhotoCache()
  {
    synchronized (this.photoLock)
    {
      if (this.photoCache != null) {
        this.photoCache = null;
      }
      return;
    }
  }

  private void clearAlbumCache()
  {
    synchronized (this.albumLock)
    {
      this.albumCache = null;
      return;
    }
  }

  /**
   * Queues an album query as task type 8; onTaskResponse case 8 builds the result from the reply.
   */
  private void queryAlbum(Handler paramHandler, String paramString)
  {
    QZoneQueryAlbumRequest localQZoneQueryAlbumRequest = new QZoneQueryAlbumRequest(paramString);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneQueryAlbumRequest, paramHandler, this, 8);
    QZoneBusinessService.getInstance().getBusinessLooper().addTask(localQZoneTask);
  }

  /**
   * Builds the same result as onTaskResponse case 8. It succeeds only when a reply exists, and its
   * data is null when the album is empty or cannot be wrapped.
   */
  private static void onQueryAlbum(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999969);
    QZoneQueryAlbumRequest localQZoneQueryAlbumRequest = (QZoneQueryAlbumRequest)paramQZoneTask.request;
    get_album_rsp localget_album_rsp = (get_album_rsp)localQZoneQueryAlbumRequest.response;
    if (localget_album_rsp != null)
    {
      BusinessAlbumInfo localBusinessAlbumInfo = BusinessAlbumInfo.create(localget_album_rsp.getAlbum());
      if (localBusinessAlbumInfo != null)
      {
        Album localAlbum = localBusinessAlbumInfo.getAlbum();
        if (BusinessAlbumInfo.isEmpty(localAlbum))
          localBusinessAlbumInfo = null;
      }
      localQZoneResult.setData(localBusinessAlbumInfo);
      localQZoneResult.setSuccess(true);
    }
    paramQZoneTask.setResult(localQZoneResult);
  }

  /**
   * With a network connection, the handler receives code 999971 after 5000 ms whether or not the
   * reply has come in, and case 9 also builds its result with 999971. Without a connection, the
   * code is sent at once and no request is made.
   */
  public final void requestAlbumSvrTime(String paramString, Handler paramHandler)
  {
    if (NetworkState.getInstance().isNetworkAvailable())
    {
      paramHandler.sendEmptyMessageDelayed(999971, 5000L);
      QZoneQueryAlbumRequest localQZoneQueryAlbumRequest = new QZoneQueryAlbumRequest(paramString, 1);
      QZoneTask localQZoneTask = new QZoneTask(localQZoneQueryAlbumRequest, paramHandler, this, 9);
      QZoneBusinessService.getInstance().getBusinessLooper().addTask(localQZoneTask);
      return;
    }
    paramHandler.sendEmptyMessage(999971);
  }

  /**
   * Same as onTaskResponse case 9: it returns the album's server time as a Long and sets success
   * only when a reply exists.
   */
  private static void onQueryAlbumSvrTime(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999971);
    QZoneQueryAlbumRequest localQZoneQueryAlbumRequest = (QZoneQueryAlbumRequest)paramQZoneTask.request;
    get_album_rsp localget_album_rsp = (get_album_rsp)localQZoneQueryAlbumRequest.response;
    if (localget_album_rsp != null)
    {
      localQZoneResult.setData(Long.valueOf(localget_album_rsp.album.svrtime));
      localQZoneResult.setSuccess(true);
    }
    paramQZoneTask.setResult(localQZoneResult);
  }

  /**
   * Marks a refresh as pending and queues a request with no paging cursor. The owner is stored on
   * the request as a parameter, and handleAlbumListResponse reads it back to decide whether the
   * reply may be stored.
   */
  public final void refreshAlbumList(Handler paramHandler, long paramLong)
  {
    this.pendingOpType = 0;
    QZoneRequest localQZoneRequest = new QZoneAlbumListRequest(paramLong, null, true);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneRequest, paramHandler, this, 0);
    localQZoneRequest.setParam("owner_uin", Long.valueOf(paramLong));
    QZoneBusinessService.getInstance().getBusinessLooper().addTask(localQZoneTask);
  }

  /**
   * Pages forward from the attachInfo of the last cached album for this owner. For example, with
   * 30 cached albums, the cursor comes from the row at index 29; with none, or with a null row,
   * the cursor is the empty string.
   */
  public final void loadMoreAlbums(Handler paramHandler, long paramLong)
  {
    this.pendingOpType = 1;
    String str;
    if (getAlbumCount(paramLong) <= 0)
    {
      str = "";
    }
    else
    {
      AlbumCacheData localAlbumCacheData = getAlbum(paramLong, getAlbumCount(paramLong) - 1);
      str = localAlbumCacheData == null ? "" : localAlbumCacheData.attachInfo;
    }
    QZoneRequest localQZoneRequest = new QZoneAlbumListRequest(paramLong, str, false);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneRequest, paramHandler, this, 1);
    localQZoneRequest.setParam("owner_uin", Long.valueOf(paramLong));
    QZoneBusinessService.getInstance().getBusinessLooper().addTask(localQZoneTask);
  }

  /**
   * Returns the same cursor that loadMoreAlbums computes, taken from the last cached album's
   * attachInfo, or "" when nothing is cached.
   */
  private String getLastAlbumLloc(long paramLong)
  {
    String str;
    if (getAlbumCount(paramLong) <= 0)
    {
      str = "";
    }
    else
    {
      AlbumCacheData localAlbumCacheData = getAlbum(paramLong, getAlbumCount(paramLong) - 1);
      str = localAlbumCacheData == null ? "" : localAlbumCacheData.attachInfo;
    }
    return str;
  }

  /**
   * Queued as type 7 without touching pendingOpType, so its reply is handled in onTaskResponse
   * case 7 even while a refresh or load-more is pending.
   */
  private void requestPhotoList(Handler paramHandler, long paramLong, String paramString1, String paramString2)
  {
    QZonePhotoListRequest localQZonePhotoListRequest = new QZonePhotoListRequest(paramLong, paramString1, 0, 1, paramString2, null);
    QZoneTask localQZoneTask = new QZoneTask(localQZonePhotoListRequest, paramHandler, this, 7);
    QZoneBusinessService.getInstance().getBusinessLooper().addTask(localQZoneTask);
  }

  /**
   * The photo refresh and load-more requests take the same arguments and differ only in the
   * pending and task type they record (3 versus 2). That type decides which handler stores the
   * reply.
   */
  private void refreshPhotoList(Handler paramHandler, long paramLong, String paramString1, int paramInt1, int paramInt2, String paramString2, String paramString3)
  {
    this.pendingOpType = 3;
    QZonePhotoListRequest localQZonePhotoListRequest = new QZonePhotoListRequest(paramLong, paramString1, paramInt1, paramInt2, paramString2, paramString3);
    QZoneTask localQZoneTask = new QZoneTask(localQZonePhotoListRequest, paramHandler, this, 3);
    QZoneBusinessService.getInstance().getBusinessLooper().addTask(localQZoneTask);
  }

  private void loadMorePhotos(Handler paramHandler, long paramLong, String paramString1, int paramInt1, int paramInt2, String paramString2, String paramString3)
  {
    this.pendingOpType = 2;
    QZonePhotoListRequest localQZonePhotoListRequest = new QZonePhotoListRequest(paramLong, paramString1, paramInt1, paramInt2, paramString2, paramString3);
    QZoneTask localQZoneTask = new QZoneTask(localQZonePhotoListRequest, paramHandler, this, 2);
    QZoneBusinessService.getInstance().getBusinessLooper().addTask(localQZoneTask);
  }

  /**
   * The three view methods differ only in the two flags after the album id (1,1 here, 1,0 for
   * left, 0,1 for right) and in the task type 4, 5 or 6. onTaskResponse packs that type into the
   * result so the receiver can tell which variant replied.
   */
  public final void viewPhotoBoth(Handler paramHandler, long paramLong1, String paramString1, String paramString2, String paramString3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, String paramString4, Map paramMap, int paramInt6, String paramString5)
  {
    QZoneViewPhotoRequest localQZoneViewPhotoRequest = new QZoneViewPhotoRequest(paramLong1, paramString1, paramString2, 1, 1, paramString3, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramString4, paramMap, paramInt6, paramString5);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneViewPhotoRequest, paramHandler, this, 4);
    QZoneBusinessService.getInstance().getBusinessLooper().addTask(localQZoneTask);
  }

  public final void viewPhotoLeft(Handler paramHandler, long paramLong1, String paramString1, String paramString2, String paramString3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, String paramString4, Map paramMap, int paramInt6, String paramString5)
  {
    QZoneViewPhotoRequest localQZoneViewPhotoRequest = new QZoneViewPhotoRequest(paramLong1, paramString1, paramString2, 1, 0, paramString3, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramString4, paramMap, paramInt6, paramString5);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneViewPhotoRequest, paramHandler, this, 5);
    QZoneBusinessService.getInstance().getBusinessLooper().addTask(localQZoneTask);
  }

  public final void viewPhotoRight(Handler paramHandler, long paramLong1, String paramString1, String paramString2, String paramString3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, String paramString4, Map paramMap, int paramInt6, String paramString5)
  {
    QZoneViewPhotoRequest localQZoneViewPhotoRequest = new QZoneViewPhotoRequest(paramLong1, paramString1, paramString2, 0, 1, paramString3, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramString4, paramMap, paramInt6, paramString5);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneViewPhotoRequest, paramHandler, this, 6);
    QZoneBusinessService.getInstance().getBusinessLooper().addTask(localQZoneTask);
  }

  // Doubles single quotes so the value can sit inside a quoted SQL literal.
  private static String escapeSql(String paramString)
  {
    // String.valueOf turns null into the text "null" before quoting. For example, O'Neil becomes
    // O''Neil.
    return String.valueOf(paramString).replace("'", "''");
  }

  /**
   * Replaces the cached row with the same album id by a copy carrying the new name, description,
   * rights, question and answer. Setting sortOrder to Integer.MIN_VALUE makes it sort first.
   * Nothing happens when no row matches; the album cache must already be open.
   */
  private void updateAlbumCache(AlbumCacheData paramAlbumCacheData)
  {
    synchronized (this.albumLock)
    {
      this.albumCache.setSelection("albumid='" + escapeSql(paramAlbumCacheData.albumId) + "'");
      AlbumCacheData localAlbumCacheData = (AlbumCacheData)this.albumCache.getItem(0);
      if (localAlbumCacheData != null)
      {
        localAlbumCacheData.albumName = paramAlbumCacheData.albumName;
        localAlbumCacheData.albumDesc = paramAlbumCacheData.albumDesc;
        localAlbumCacheData.albumRights = paramAlbumCacheData.albumRights;
        localAlbumCacheData.albumQuestion = paramAlbumCacheData.albumQuestion;
        localAlbumCacheData.albumAnswer = paramAlbumCacheData.albumAnswer;
        localAlbumCacheData.sortOrder = -2147483648;
        this.albumCache.delete();
        this.albumCache.insert(localAlbumCacheData);
      }
      return;
    }
  }

  /**
   * Adds a new, empty album for the owner: zero photos, a fixed placeholder cover, and the lowest
   * sort order so it lists first. It does nothing when the album is null or the cache is not open.
   */
  public final void insertAlbum(AlbumCacheData paramAlbumCacheData, long paramLong)
  {
    synchronized (this.albumLock)
    {
      if ((paramAlbumCacheData != null) && (this.albumCache != null))
      {
        paramAlbumCacheData.albumNum = 0;
        paramAlbumCacheData.ownerUin = paramLong;
        paramAlbumCacheData.coverUrl = "http://images.example/ac/qzone_v5/photo/no_photo_s.png";
        paramAlbumCacheData.sortOrder = -2147483648;
        this.albumCache.insert(paramAlbumCacheData);
      }
      return;
    }
  }

  private void removeAlbum(String paramString)
  {
    synchronized (this.albumLock)
    {
      this.albumCache.setSelection("albumid='" + escapeSql(paramString) + "'");
      this.albumCache.delete();
      return;
    }
  }

  /**
   * Returns 0 when the album cache is not open. Otherwise it counts the rows whose ownerUin
   * matches, and it leaves that selection in place.
   */
  public final int getAlbumCount(long paramLong)
  {
    int i;
    if (this.albumCache == null)
    {
      i = 0;
    }
    else
    {
      synchronized (this.albumLock)
      {
        this.albumCache.setSelection("ownerUin='" + paramLong + "'");
        i = this.albumCache.getCount();
      }
    }
    return i;
  }

  /**
   * Reads the album at an index among the owner's rows in sortorder order. It returns null when
   * the cache is not open or the index exceeds the owner's album count. The nested getAlbumCount
   * call re-takes the same reentrant lock and sets the same selection.
   */
  public final AlbumCacheData getAlbum(long paramLong, int paramInt)
  {
    AlbumCacheData localAlbumCacheData = null;
    if (this.albumCache != null)
    {
      synchronized (this.albumLock)
      {
        this.albumCache.setSelection("ownerUin='" + paramLong + "'");
        if (paramInt <= getAlbumCount(paramLong))
        {
          localAlbumCacheData = (AlbumCacheData)this.albumCache.getItem(paramInt);
        }
      }
    }
    return localAlbumCacheData;
  }

  /**
   * Looks up one album by id, or returns null when the cache is not open or no row matches.
   */
  private AlbumCacheData getAlbumById(String paramString)
  {
    AlbumCacheData localAlbumCacheData;
    if (this.albumCache == null)
    {
      localAlbumCacheData = null;
    }
    else
    {
      synchronized (this.albumLock)
      {
        this.albumCache.setSelection("albumid='" + escapeSql(paramString) + "'");
        localAlbumCacheData = (AlbumCacheData)this.albumCache.getItem(0);
      }
    }
    return localAlbumCacheData;
  }

  /**
   * The photo helpers from here through updatePhotoCount do not null-check photoCache, so
   * openPhotoCache must have run first.
   */
  private int getPhotoCount(String paramString)
  {
    synchronized (this.photoLock)
    {
      this.photoCache.setSelection("albumid='" + escapeSql(paramString) + "'");
      int i = this.photoCache.getCount();
      return i;
    }
  }

  /**
   * Deletes the photo with this lloc only when the selection finds at least one row.
   */
  private void removePhoto(String paramString)
  {
    synchronized (this.photoLock)
    {
      this.photoCache.setSelection("lloc='" + escapeSql(paramString) + "'");
      if (this.photoCache.getCount() > 0)
        this.photoCache.delete();
      return;
    }
  }

  /**
   * Overwrites the like count of the photo with this lloc, replacing the row by deleting it under
   * the selection and inserting the edited copy.
   */
  private void setPhotoState(String paramString, int paramInt)
  {
    synchronized (this.photoLock)
    {
      this.photoCache.setSelection("lloc='" + escapeSql(paramString) + "'");
      PhotoCacheData localPhotoCacheData = (PhotoCacheData)this.photoCache.getItem(0);
      if (localPhotoCacheData != null)
      {
        localPhotoCacheData.likeNum = paramInt;
        this.photoCache.delete();
        this.photoCache.insert(localPhotoCacheData);
      }
      return;
    }
  }

  /**
   * Applies a like or an unlike to the photo with this unikey. Liking sets myLike to 1 and adds
   * one to likeNum (for example, 4 becomes 5); unliking sets myLike to 0 and subtracts one.
   */
  private void updateLikeState(boolean paramBoolean, String paramString)
  {
    int j = 0;
    if (this.photoCache != null)
      synchronized (this.photoLock)
      {
        this.photoCache.setSelection("unikey='" + escapeSql(paramString) + "'");
        PhotoCacheData localPhotoCacheData = (PhotoCacheData)this.photoCache.getItem(0);
        if (localPhotoCacheData != null)
        {
          if (paramBoolean)
            j = 1;
          localPhotoCacheData.myLike = j;
          int i = 1;
          if (!paramBoolean)
            i = -1;
          localPhotoCacheData.likeNum = i + localPhotoCacheData.likeNum;
          this.photoCache.delete();
          this.photoCache.insert(localPhotoCacheData);
        }
      }
  }

  /**
   * Sets the comment count of the photo with this lloc to an absolute value, unlike
   * incrementPhotoCount, which adds one.
   */
  private void updatePhotoCount(String paramString, int paramInt)
  {
    synchronized (this.photoLock)
    {
      this.photoCache.setSelection("lloc='" + escapeSql(paramString) + "'");
      PhotoCacheData localPhotoCacheData = (PhotoCacheData)this.photoCache.getItem(0);
      if (localPhotoCacheData != null)
      {
        localPhotoCacheData.commentNum = paramInt;
        this.photoCache.delete();
        this.photoCache.insert(localPhotoCacheData);
      }
      return;
    }
  }

  /**
   * Adds one to the comment count of the photo with this lloc. This is the same update that
   * onObserverEvent case 3 makes.
   */
  private void incrementPhotoCount(String paramString)
  {
    if (this.photoCache != null)
      synchronized (this.photoLock)
      {
        this.photoCache.setSelection("lloc='" + escapeSql(paramString) + "'");
        PhotoCacheData localPhotoCacheData = (PhotoCacheData)this.photoCache.getItem(0);
        if (localPhotoCacheData != null)
        {
          localPhotoCacheData.commentNum = (1 + localPhotoCacheData.commentNum);
          this.photoCache.delete();
          this.photoCache.insert(localPhotoCacheData);
        }
      }
  }

  /**
   * Reads the photo at an index within one album, counted in newest-first upload order. It returns
   * null when the photo cache is not open.
   */
  private PhotoCacheData getPhotoInAlbum(String paramString, int paramInt)
  {
    PhotoCacheData localPhotoCacheData;
    if (this.photoCache == null)
    {
      localPhotoCacheData = null;
    }
    else
    {
      synchronized (this.photoLock)
      {
        this.photoCache.setSelection("albumid='" + escapeSql(paramString) + "'");
        localPhotoCacheData = (PhotoCacheData)this.photoCache.getItem(paramInt);
      }
    }
    return localPhotoCacheData;
  }

  private PhotoCacheData getPhotoByLloc(String paramString)
  {
    PhotoCacheData localPhotoCacheData;
    if (this.photoCache == null)
    {
      localPhotoCacheData = null;
    }
    else
    {
      synchronized (this.photoLock)
      {
        this.photoCache.setSelection("lloc='" + escapeSql(paramString) + "'");
        localPhotoCacheData = (PhotoCacheData)this.photoCache.getItem(0);
      }
    }
    return localPhotoCacheData;
  }

  /**
   * Collects every cached photo of the album in newest-first order, or returns null, not an empty
   * list, when the photo cache is not open.
   */
  private List getPhotosInAlbum(String paramString)
  {
    List localList = new ArrayList();
    if (this.photoCache == null)
    {
      localList = null;
    }
    else
    {
      synchronized (this.photoLock)
      {
        this.photoCache.setSelection("albumid='" + escapeSql(paramString) + "'");
        // The count is re-read on each pass under the same selection, and the lock keeps it from
        // changing during the loop.
        for (int i = 0; i < this.photoCache.getCount(); i++)
        {
          PhotoCacheData localPhotoCacheData = (PhotoCacheData)this.photoCache.getItem(i);
          localList.add(localPhotoCacheData);
        }
      }
    }
    return localList;
  }

  @Override
  public final void onTaskResponse(QZoneTask paramQZoneTask)
  {
    QZLog.d("QZLog", TAG + "\t onTaskResponse() task.mType:" + paramQZoneTask.type + "\t curOptType:" + this.pendingOpType);
    // Types 0 to 3 are handled only if they still match pendingOpType. A reply to a refresh or
    // load-more that a later one of these requests has superseded gets no result at all. Types 4
    // to 9 are always handled.
    switch (paramQZoneTask.type)
    {
    case 0:
      if (this.pendingOpType == 0)
      {
        handleAlbumListResponse(paramQZoneTask, true);
        // The pending marker is cleared only after the handler has stored the reply, so a new
        // request made during handling is not lost.
        this.pendingOpType = -1;
      }
      break;
    case 1:
      if (this.pendingOpType == 1)
      {
        handleAlbumListResponse(paramQZoneTask, false);
        this.pendingOpType = -1;
      }
      break;
    case 2:
      if (this.pendingOpType == 2)
      {
        handleMorePhotosResponse(paramQZoneTask);
        this.pendingOpType = -1;
      }
      break;
    case 3:
      if (this.pendingOpType == 3)
      {
        handleRefreshPhotosResponse(paramQZoneTask);
        this.pendingOpType = -1;
      }
      break;
    case 4:
    case 5:
    case 6:
    {
      // Even when the reply is missing, a result with code 999962 still reaches the caller, just
      // without data.
      QZoneResult localQZoneResult3 = paramQZoneTask.createResult(999962);
      get_photo_list_ex_rsp localget_photo_list_ex_rsp = (get_photo_list_ex_rsp)paramQZoneTask.request.response;
      if (localget_photo_list_ex_rsp != null)
      {
        QZoneResult.DataPack localDataPack = new QZoneResult.DataPack();
        localDataPack.put("type", paramQZoneTask.type);
        localDataPack.put("response", localget_photo_list_ex_rsp);
        localQZoneResult3.setData(localDataPack);
      }
      paramQZoneTask.setResult(localQZoneResult3);
      break;
    }
    case 7:
    {
      QZoneResult localQZoneResult2 = paramQZoneTask.createResult(999964);
      // Only the presence of a reply is checked here; a result with code 999964 is always set.
      if ((get_photo_list_rsp)paramQZoneTask.request.response == null)
        localQZoneResult2.setSuccess(false);
      paramQZoneTask.setResult(localQZoneResult2);
      break;
    }
    case 8:
    {
      QZoneResult localQZoneResult1 = paramQZoneTask.createResult(999969);
      get_album_rsp localget_album_rsp = (get_album_rsp)((QZoneQueryAlbumRequest)paramQZoneTask.request).response;
      if (localget_album_rsp != null)
      {
        BusinessAlbumInfo localBusinessAlbumInfo = BusinessAlbumInfo.create(localget_album_rsp.getAlbum());
        if (localBusinessAlbumInfo != null)
        {
          Album localAlbum = localBusinessAlbumInfo.getAlbum();
          // An album that BusinessAlbumInfo.isEmpty reports as empty is delivered as null data,
          // but it is still marked successful.
          if (BusinessAlbumInfo.isEmpty(localAlbum))
            localBusinessAlbumInfo = null;
        }
        localQZoneResult1.setData(localBusinessAlbumInfo);
        localQZoneResult1.setSuccess(true);
      }
      paramQZoneTask.setResult(localQZoneResult1);
      break;
    }
    case 9:
    {
      QZoneResult localQZoneResult = paramQZoneTask.createResult(999971);
      get_album_rsp localget_album_rsp = (get_album_rsp)((QZoneQueryAlbumRequest)paramQZoneTask.request).response;
      if (localget_album_rsp != null)
      {
        localQZoneResult.setData(Long.valueOf(localget_album_rsp.album.svrtime));
        localQZoneResult.setSuccess(true);
      }
      paramQZoneTask.setResult(localQZoneResult);
      break;
    }
    default:
      break;
    }
  }

  /**
   * Decodes each feed entry's picture cell from the map entry keyed 5 into an AlbumCacheData row,
   * using the attach_info cursor from the reply. On refresh, the whole batch goes through
   * insertAll with mode 2; on load-more, it uses mode 1. A missing reply gives a failed result,
   * and the result is always sent.
   */
  private void handleAlbumListResponse(QZoneTask paramQZoneTask, boolean paramBoolean)
  {
    QZLog.d("QZLog", TAG + "\t onAlubmListResponse() refresh:" + paramBoolean);
    QZoneResult localQZoneResult = paramQZoneTask.createResult(paramBoolean ? 999914 : 999916);
    QZoneAlbumListRequest localQZoneAlbumListRequest = (QZoneAlbumListRequest)paramQZoneTask.request;
    long l = ((Long)localQZoneAlbumListRequest.getParam("owner_uin")).longValue();
    mobile_applist_rsp localmobile_applist_rsp = (mobile_applist_rsp)localQZoneAlbumListRequest.response;
    if (localmobile_applist_rsp != null)
    {
      // With the album cache closed, the reply is not stored and hasMore is left unset, though the
      // result still goes out.
      if (this.albumCache != null)
      {
        String str = localmobile_applist_rsp.attach_info;
        int i = localmobile_applist_rsp.hasmore;
        ArrayList localArrayList = localmobile_applist_rsp.all_applist_data;
        if (localArrayList != null)
        {
          List localList = new ArrayList();
          for (single_feed localsingle_feed : (ArrayList<single_feed>)localArrayList)
          {
            if (localsingle_feed != null)
            {
              Map localMap = localsingle_feed.singlefeed;
              if (localMap != null)
              {
                cell_pic localcell_pic = (cell_pic)JceEncoder.decodeWup(cell_pic.class, (byte[])localMap.get(5));
                if (localcell_pic != null)
                {
                  AlbumCacheData localAlbumCacheData = AlbumCacheData.createFromResponse(localcell_pic, 0, l, str);
                  // On load-more, any row already holding this album id is removed first, so
                  // paging over an album that is already cached does not leave two rows for it.
                  if (!paramBoolean)
                  {
                    synchronized (this.albumLock)
                    {
                      this.albumCache.setSelection("albumid='" + escapeSql(localAlbumCacheData.albumId) + "'");
                      this.albumCache.removeSelected();
                    }
                  }
                  localList.add(localAlbumCacheData);
                }
              }
            }
          }
          synchronized (this.albumLock)
          {
            // A reply for an owner other than currentOwnerUin is not stored, since the cache is
            // then bound to another owner.
            if (l == this.currentOwnerUin)
            {
              this.albumCache.setSelection("ownerUin='" + l + "'");
              if (paramBoolean)
                this.albumCache.insertAll(localList, 2);
              else
                this.albumCache.insertAll(localList, 1);
            }
          }
        }
        // hasMore is true for any nonzero server flag.
        localQZoneResult.setHasMore(i != 0);
      }
    }
    else
    {
      localQZoneResult.setSuccess(false);
    }
    paramQZoneTask.sendResult(localQZoneResult);
    QZLog.d("QZLog", TAG + "\t onAlubmListResponse() sendResultMsg");
  }

  /**
   * Same as onTaskResponse case 7: the result is marked failed only when there is no reply.
   */
  private static void onVerifyPassword(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999964);
    if ((get_photo_list_rsp)paramQZoneTask.request.response == null)
      localQZoneResult.setSuccess(false);
    paramQZoneTask.setResult(localQZoneResult);
  }

  /**
   * Appends a page of photos to the cache with insertAll mode 1. Each photo is tagged with the
   * album id from the reply's album info, and null entries are skipped. hasMore is 1 when the
   * reply's finish field is 0. QZ_ALBUM_NUM carries the album's total only when both caches are
   * open, otherwise 0.
   */
  private void handleMorePhotosResponse(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999926);
    get_photo_list_rsp localget_photo_list_rsp = (get_photo_list_rsp)paramQZoneTask.request.response;
    if (localget_photo_list_rsp != null)
    {
      int j = 0;
      if (localget_photo_list_rsp.finish == 0L)
        j = 1;
      int k = 0;
      if ((this.albumCache != null) && (this.photoCache != null))
      {
        int i = localget_photo_list_rsp.albuminfo.total;
        int m = localget_photo_list_rsp.getPhotolist().size();
        Collection localCollection = new ArrayList();
        for (int n = 0; n < m; n++)
        {
          Photo localPhoto = (Photo)localget_photo_list_rsp.photolist.get(n);
          if (localPhoto != null)
          {
            PhotoCacheData localPhotoCacheData = PhotoCacheData.createFromResponse(localPhoto);
            localPhotoCacheData.albumId = localget_photo_list_rsp.albuminfo.albumid;
            localCollection.add(localPhotoCacheData);
          }
        }
        synchronized (this.photoLock)
        {
          this.photoCache.insertAll(localCollection, 1);
          k = i;
        }
      }
      Bundle localBundle = new Bundle();
      localBundle.putInt("hasMore", j);
      localBundle.putInt("QZ_ALBUM_NUM", k);
      localQZoneResult.setData(localBundle);
    }
    else
    {
      localQZoneResult.setSuccess(false);
    }
    paramQZoneTask.setResult(localQZoneResult);
  }

  /**
   * Works like handleMorePhotosResponse, but stores photos with insertAll mode 2. It also adds the
   * reply's album to the album cache when no row with its id exists, leaving an existing album row
   * untouched.
   */
  private void handleRefreshPhotosResponse(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999961);
    get_photo_list_rsp localget_photo_list_rsp = (get_photo_list_rsp)paramQZoneTask.request.response;
    if (localget_photo_list_rsp != null)
    {
      int j = 0;
      if (localget_photo_list_rsp.finish == 0L)
        j = 1;
      int m = 0;
      if ((this.albumCache != null) && (this.photoCache != null))
      {
        Album localAlbum = localget_photo_list_rsp.albuminfo;
        int i = localAlbum.total;
        AlbumCacheData localAlbumCacheData1 = AlbumCacheData.createFromResponse(localAlbum);
        synchronized (this.albumLock)
        {
          this.albumCache.setSelection("albumid='" + escapeSql(localAlbumCacheData1.albumId) + "'");
          if (this.albumCache.getItem(0) == null)
            this.albumCache.insert(localAlbumCacheData1);
        }
        int n = localget_photo_list_rsp.getPhotolist().size();
        Collection localCollection = new ArrayList();
        for (int k = 0; k < n; k++)
        {
          Photo localPhoto = (Photo)localget_photo_list_rsp.photolist.get(k);
          if (localPhoto != null)
          {
            PhotoCacheData localPhotoCacheData = PhotoCacheData.createFromResponse(localPhoto);
            localPhotoCacheData.albumId = localget_photo_list_rsp.albuminfo.albumid;
            localCollection.add(localPhotoCacheData);
          }
        }
        synchronized (this.photoLock)
        {
          this.photoCache.insertAll(localCollection, 2);
          m = i;
        }
      }
      Bundle localBundle = new Bundle();
      localBundle.putInt("hasMore", j);
      localBundle.putInt("QZ_ALBUM_NUM", m);
      localQZoneResult.setData(localBundle);
    }
    else
    {
      localQZoneResult.setSuccess(false);
    }
    paramQZoneTask.setResult(localQZoneResult);
  }

  /**
   * Builds the same result as onTaskResponse cases 4 to 6: the task type and the raw reply are
   * packed together under code 999962.
   */
  private static void onPhotoListExResponse(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999962);
    get_photo_list_ex_rsp localget_photo_list_ex_rsp = (get_photo_list_ex_rsp)paramQZoneTask.request.response;
    if (localget_photo_list_ex_rsp != null)
    {
      QZoneResult.DataPack localDataPack = new QZoneResult.DataPack();
      localDataPack.put("type", paramQZoneTask.type);
      localDataPack.put("response", localget_photo_list_ex_rsp);
      localQZoneResult.setData(localDataPack);
    }
    paramQZoneTask.setResult(localQZoneResult);
  }

  /**
   * Returns null for a null photo, otherwise a new BusinessPhotoData filled from it.
   */
  private static BusinessPhotoData toBusinessPhotoData(Photo paramPhoto)
  {
    BusinessPhotoData localBusinessPhotoData;
    if (paramPhoto == null)
    {
      localBusinessPhotoData = null;
    }
    else
    {
      localBusinessPhotoData = new BusinessPhotoData();
      localBusinessPhotoData.fillFromPhoto(paramPhoto);
    }
    return localBusinessPhotoData;
  }

  private static Photo getPhoto(ArrayList paramArrayList, int paramInt)
  {
    return (Photo)paramArrayList.get(paramInt);
  }

  /**
   * Only events from the write-operation service are handled. Event 3 passes the photo lloc at
   * argument index 4 and adds one comment. Event 5 passes the like flag at index 1 and the unikey
   * at index 2, and applies the like or unlike. Both events are skipped when the photo cache is
   * not open.
   */
  @Override
  public final void onObserverEvent(Object paramObject, int paramInt, Object... paramArrayOfObject)
  {
    if ((paramObject instanceof QZoneWriteOperationService))
    {
      switch (paramInt)
      {
      case 3:
      {
        String str = (String)paramArrayOfObject[4];
        if (this.photoCache != null)
          synchronized (this.photoLock)
          {
            this.photoCache.setSelection("lloc='" + escapeSql(str) + "'");
            PhotoCacheData localPhotoCacheData = (PhotoCacheData)this.photoCache.getItem(0);
            if (localPhotoCacheData != null)
            {
              localPhotoCacheData.commentNum = (1 + localPhotoCacheData.commentNum);
              this.photoCache.delete();
              this.photoCache.insert(localPhotoCacheData);
            }
          }
        break;
      }
      case 5:
      {
        String str = (String)paramArrayOfObject[2];
        boolean bool = ((Boolean)paramArrayOfObject[1]).booleanValue();
        if (this.photoCache != null)
          synchronized (this.photoLock)
          {
            this.photoCache.setSelection("unikey='" + escapeSql(str) + "'");
            PhotoCacheData localPhotoCacheData = (PhotoCacheData)this.photoCache.getItem(0);
            if (localPhotoCacheData != null)
            {
              int j = 0;
              if (bool)
                j = 1;
              localPhotoCacheData.myLike = j;
              int k = 1;
              if (!bool)
                k = -1;
              localPhotoCacheData.likeNum = (k + localPhotoCacheData.likeNum);
              this.photoCache.delete();
              this.photoCache.insert(localPhotoCacheData);
            }
          }
        break;
      }
      default:
        break;
      }
    }
  }

  /**
   * No cleanup is needed when a task finishes, since each reply is fully handled in
   * onTaskResponse.
   */
  @Override
  public final void onTaskDone(QZoneTask paramQZoneTask)
  {
  }
}
