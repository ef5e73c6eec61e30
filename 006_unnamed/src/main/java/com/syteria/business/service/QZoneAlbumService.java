/*
 * Caches QZone album lists, per-album photo lists and recent-photo feeds in three database tables,
 * and sends the network requests that fill them. Each public request method wraps a protocol
 * request in a QZoneTask tagged with a type number and queues it on the shared task manager. When
 * the response arrives, onTaskResponse dispatches on that type to a handler that decodes the
 * response, writes rows to the matching table and sends a QZoneResult back through the caller's
 * Handler. Every cache read or write first sets a selection string on the shared DbCacheManager,
 * so the selection and the call after it must stay paired. Load-more requests take their paging
 * cursor from the cache: the last cached row's attach info, or the cached photo count used as an
 * offset.
 */
package com.syteria.business.service;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_id;
import NS_MOBILE_FEEDS.cell_lbs;
import NS_MOBILE_FEEDS.cell_operation;
import NS_MOBILE_FEEDS.cell_pic;
import NS_MOBILE_FEEDS.mobile_applist_rsp;
import NS_MOBILE_FEEDS.s_picdata;
import NS_MOBILE_FEEDS.single_feed;

import NS_MOBILE_PHOTO.Album;
import NS_MOBILE_PHOTO.create_album_rsp;
import NS_MOBILE_PHOTO.get_album_rsp;
import NS_MOBILE_PHOTO.get_photo_list_2_rsp;
import NS_MOBILE_PHOTO.get_photo_list_ex_rsp;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.AlbumCacheData;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.MapParcelable;
import com.syteria.business.datamodel.PhotoCacheData;
import com.syteria.business.datamodel.RecentPhotoCacheData;
import com.syteria.business.datamodel.tools.JceEncoder;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.debug.ILog;
import com.syteria.component.network.NetworkState;
import com.syteria.component.util.QZLog;
import com.syteria.preview.PictureViewerFactory;
import com.syteria.preview.model.PhotoInfo;
import com.syteria.protocol.request.QZoneAlbumListRequest;
import com.syteria.protocol.request.QZoneOptAlbumRequest;
import com.syteria.protocol.request.QZonePhotoListRequest;
import com.syteria.protocol.request.QZoneQueryAlbumRequest;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.protocol.request.QZoneViewPhotoRequest;
import com.syteria.util.observers.Observer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import unnamed.AlbumEventRunnable;
import unnamed.DbCacheHolder;

/**
 * Receives task callbacks through IQZoneServiceListener and write-operation notifications through
 * Observer. logTask from ILog is left empty.
 */
public class QZoneAlbumService implements IQZoneServiceListener, ILog, Observer
{
  /**
   * Bundle key under which both feed handlers return the server's attach_info paging cursor.
   */
  public static final String ALBUM_ATTACH_INFO = "ALBUM_ATTACH_INFO";
  private static final int ALBUM_GET_TYPE_MORE = 2;
  private static final int ALBUM_GET_TYPE_REFRESH = 1;
  public static final String ALBUM_HASMORE = "ALBUM_HASMORE";
  private static final int ALBUM_RECENT_SHOW_TYPE = 1;
  private static final int ALBUM_SHOW_TYPE = 0;
  public static final String DEFAULT_ALBUM_ID = "";
  private static final String FIELD_CMD_CREATE = "createAlbum";
  private static final String FIELD_CMD_EDIT = "editAlbum";
  private static final String FIELD_CMD_QUERY = "queryAlbum";
  private static final String KEY_ALBUM_ID = "albumId";
  private static final String KEY_ALBUM_NAME = "albumName";
  private static final String KEY_OWNER_UIN = "owner_uin";
  private static final String KEY_PHOTOLIST_PAGE = "KEY_PHOTOLIST_PAGE";
  private static final int PHOTOLIST_PAGE_NUM = 40;
  private static final int PHOTOLIST_PERPAGE_NUM = 30;
  private static final int RECENTPHOTOLIST_PERPAGE_NUM = 10;
  private static final String TABLE_ALBUMLIST = "TABLE_ALBUMLIST";
  private static final String TABLE_PHOTO = "TABLE_PHOTO";
  private static final String TABLE_RECENTLIST = "TABLE_RECENTLIST";
  /**
   * Task type numbers. onTaskResponse switches on the same values written as literals, so changing
   * a constant here does not reroute any response.
   */
  public static final int TASK_TYPE_CREATE_ALBUM = 12;
  private static final int TASK_TYPE_DEL_ALBUM = 14;
  public static final int TASK_TYPE_EDIT_ALBUM = 13;
  private static final int TYPE_ALBUM_MORE = 1;
  private static final int TYPE_ALBUM_REFRESH = 0;
  private static final int TYPE_PHOTO_MORE = 2;
  private static final int TYPE_PHOTO_REFRESH = 3;
  public static final int TYPE_PHOTO_VIEW_BOTH = 4;
  public static final int TYPE_PHOTO_VIEW_LEFT = 5;
  public static final int TYPE_PHOTO_VIEW_RIGHT = 6;
  private static final int TYPE_QUERY_ALBUM = 8;
  private static final int TYPE_QUERY_ALBUM_SVRTIME = 9;
  private static final int TYPE_RECENT_MORE = 11;
  private static final int TYPE_RECENT_REFRESH = 10;
  public static final int TYPE_VERIFY_PASSWORD = 7;
  static final String TAG = QZoneAlbumService.class.getName();

  /**
   * Each holder pairs a table name and row class with the uin and DbCacheManager last opened for
   * it. The holders are final, but openCache reassigns their uin and cacheManager.
   */
  private final DbCacheHolder albumTable = new DbCacheHolder("TABLE_ALBUMLIST", AlbumCacheData.class);

  private final DbCacheHolder photoTable = new DbCacheHolder("TABLE_PHOTO", PhotoCacheData.class);
  private final DbCacheHolder recentTable = new DbCacheHolder("TABLE_RECENTLIST", RecentPhotoCacheData.class);

  /**
   * Subscribes to the write-operation service for notification codes 5, 3 and 21. Those
   * notifications reach onNotify.
   */
  public QZoneAlbumService()
  {
    QZoneBusinessService.getInstance().getWriteOperationService().register(this, new int[] { 5, 3, 21 });
  }

  /**
   * Goes through openCache first, so a changed login or a closed manager is replaced before use.
   * Callers still null-check the returned manager.
   */
  private DbCacheManager getAlbumCache()
  {
    openCache(this.albumTable);
    return this.albumTable.cacheManager;
  }

  /**
   * Produces the cursor for loadMoreAlbums by reading the last cached album for the owner. For
   * example, with 30 cached rows it reads index 29 and returns that row's attachInfo. It returns
   * the empty string when nothing is cached or the row is null.
   */
  private String getLastAlbumAttachInfo(long paramLong)
  {
    String str = "";
    if (getAlbumCount(paramLong) <= 0)
      return str;
    // getAlbumCount is called a second time here. Each call resets the owner selection before
    // getAlbum runs.
    AlbumCacheData localAlbumCacheData = getAlbum(paramLong, -1 + getAlbumCount(paramLong));
    if (localAlbumCacheData != null)
      str = localAlbumCacheData.attachInfo;
    return str;
  }

  /**
   * Recent-photo counterpart of getLastAlbumAttachInfo. Its result feeds loadMoreRecentPhotos.
   */
  private String getLastRecentPhotoAttachInfo(long paramLong)
  {
    String str = "";
    if (getRecentPhotoCount(paramLong) <= 0)
      return str;
    RecentPhotoCacheData localRecentPhotoCacheData = getRecentPhoto(paramLong, -1 + getRecentPhotoCount(paramLong));
    if (localRecentPhotoCacheData != null)
      str = localRecentPhotoCacheData.attachInfo;
    return str;
  }

  private DbCacheManager getPhotoCache()
  {
    openCache(this.photoTable);
    return this.photoTable.cacheManager;
  }

  private DbCacheManager getRecentCache()
  {
    openCache(this.recentTable);
    return this.recentTable.cacheManager;
  }

  /**
   * Serves task types 0 (refresh) and 1 (load more). Result code 999914 is used for type 0 and
   * 999916 for every other type.
   */
  private void handleAlbumListResult(QZoneTask paramQZoneTask)
  {
    int i = paramQZoneTask.mType;
    QZoneResult localQZoneResult = paramQZoneTask.createResult(i == 0 ? 999914 : 999916);
    QZoneAlbumListRequest localQZoneAlbumListRequest = (QZoneAlbumListRequest)paramQZoneTask.mRequest;
    // The request methods add owner_uin before queueing the task. If it were absent, unboxing the
    // null Long would throw a NullPointerException.
    long l = ((Long)localQZoneAlbumListRequest.getParameter("owner_uin")).longValue();
    mobile_applist_rsp localmobile_applist_rsp = localQZoneAlbumListRequest.getAppListRsp();
    if (localmobile_applist_rsp != null)
    {
      String str1 = localmobile_applist_rsp.attach_info;
      int j = localmobile_applist_rsp.hasmore;
      ArrayList localArrayList = localmobile_applist_rsp.all_applist_data;
      // When the response has no feed list, nothing is cached, but hasMore and the attach info are
      // still returned as a success.
      if (localArrayList != null)
      {
        Collection localCollection = new ArrayList();
        if (localCollection != null)
        {
          for (int k = 0; k < localArrayList.size(); k++)
          {
            // Each feed is a map from integer keys to encoded byte arrays. Key 5 is decoded as
            // cell_pic and key 18 as cell_operation. Feeds whose map is null are skipped.
            Map localMap = ((single_feed)localArrayList.get(k)).singlefeed;
            if (localMap == null)
              continue;
            cell_pic localcell_pic = (cell_pic)JceEncoder.decodeWup(cell_pic.class, (byte[])localMap.get(Integer.valueOf(5)));
            cell_operation localcell_operation = (cell_operation)JceEncoder.decodeWup(cell_operation.class, (byte[])localMap.get(Integer.valueOf(18)));
            // If an operation cell is present, a null busi_param becomes an empty map. If the cell
            // is absent, the map passed on stays null.
            Map localMap2 = null;
            if (localcell_operation != null)
            {
              localMap2 = localcell_operation.busi_param;
              if (localMap2 == null)
                localMap2 = new HashMap();
            }
            // Every album row is built with the response's attach_info, so the last cached row
            // later carries the cursor for the next page.
            localCollection.add(AlbumCacheData.createFromResponse(localcell_pic, 0, l, str1, -1, localMap2));
          }
        }
        DbCacheManager localDbCacheManager = getAlbumCache();
        if (localDbCacheManager != null)
        {
          // Scopes the following insert to this owner's rows under the current login uin. The
          // count and read helpers, by contrast, filter on ownerUin only.
          localDbCacheManager.setSelection("ownerUin='" + l + "' and loginUin='" + LoginData.getInstance().getUin() + "'");
          // A refresh (type 0) inserts with mode 2 and a load-more inserts with mode 1. The
          // recent-photo handler makes the same split.
          if (i == 0)
            localDbCacheManager.insertDataList(localCollection, 2);
          else
            localDbCacheManager.insertDataList(localCollection, 1);
        }
      }
      // The albums are not put in the result; receivers can only read them from the cache through
      // getAlbum and getAlbumCount. A nonzero hasmore becomes setHasMore(true).
      Bundle localBundle = new Bundle();
      localQZoneResult.setHasMore(j != 0);
      localBundle.putString("ALBUM_ATTACH_INFO", str1);
      localQZoneResult.setData(localBundle);
    }
    else
    {
      // A missing response still delivers an empty Bundle, so the receiver always gets a non-null
      // data object.
      localQZoneResult.setData(new Bundle());
      localQZoneResult.setSucceed(false);
    }
    paramQZoneTask.sendResult(localQZoneResult);
  }

  /**
   * Succeeds only when a response exists and its albumid is not the empty string. The new id is
   * returned under the key "albumid".
   */
  private void handleCreateAlbumResult(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999942);
    create_album_rsp localcreate_album_rsp = (create_album_rsp)((QZoneRequest)paramQZoneTask.mRequest).response;
    if ((localcreate_album_rsp != null) && (!"".equals(localcreate_album_rsp.albumid)))
    {
      String str = localcreate_album_rsp.albumid;
      Bundle localBundle = new Bundle();
      localBundle.putString("albumid", str);
      localQZoneResult.setData(localBundle);
    }
    else
    {
      localQZoneResult.setSucceed(false);
    }
    paramQZoneTask.sendResult(localQZoneResult);
  }

  /**
   * No response body is read here. The return code already carried by the created result alone
   * decides success, and any nonzero code marks a failure.
   */
  private void handleEditAlbumResult(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999944);
    if (localQZoneResult.getReturnCode() != 0)
      localQZoneResult.setSucceed(false);
    paramQZoneTask.sendResult(localQZoneResult);
  }

  /**
   * Serves task type 2. finish == 0 is read as "more pages remain", so hasMore is 1 only in that
   * case. Rows take albumId and allowShare from albuminfo, not from each picture.
   */
  private void handlePhotoListMoreResult(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999961);
    get_photo_list_2_rsp localget_photo_list_2_rsp = (get_photo_list_2_rsp)((QZoneRequest)paramQZoneTask.mRequest).response;
    if (localget_photo_list_2_rsp != null)
    {
      int i = 0;
      if (localget_photo_list_2_rsp.finish == 0L)
        i = 1;
      // albuminfo and photolist are dereferenced without a null check. A response lacking either
      // throws here.
      int j = localget_photo_list_2_rsp.albuminfo.total;
      int k = localget_photo_list_2_rsp.photolist.size();
      ArrayList<PhotoCacheData> localArrayList = new ArrayList<PhotoCacheData>();
      if (localArrayList != null)
      {
        for (int m = 0; m < k; m++)
        {
          s_picdata locals_picdata = (s_picdata)localget_photo_list_2_rsp.photolist.get(m);
          if (locals_picdata == null)
            continue;
          PhotoCacheData localPhotoCacheData = PhotoCacheData.createFromResponse(locals_picdata);
          localPhotoCacheData.albumId = localget_photo_list_2_rsp.albuminfo.albumid;
          localPhotoCacheData.allowShare = localget_photo_list_2_rsp.albuminfo.allow_share;
          localArrayList.add(localPhotoCacheData);
        }
      }
      DbCacheManager localDbCacheManager = getPhotoCache();
      // The new page is inserted with mode 1, the same mode used for album and recent load-more.
      if (localDbCacheManager != null)
        localDbCacheManager.insertDataList(localArrayList, 1);
      // fromPictureView is set by getPhotoListMore. If a task lacked it, the Boolean unboxing
      // would throw.
      if (((Boolean)paramQZoneTask.getParam("fromPictureView")).booleanValue())
      {
        // For the picture viewer, hasMore and the total go in a DataPack as ints. The pack is only
        // attached as result data when at least one photo was decoded; otherwise the result
        // carries no data.
        QZoneResult.DataPack localDataPack = new QZoneResult.DataPack();
        localDataPack.put("hasMore", i);
        localDataPack.put("QZ_ALBUM_NUM", j);
        if ((localArrayList != null) && (!localArrayList.isEmpty()))
        {
          ArrayList<PhotoInfo> localArrayList1 = new ArrayList<PhotoInfo>();
          for (PhotoCacheData localPhotoCacheData : localArrayList)
          {
            PhotoInfo localPhotoInfo = new PhotoInfo();
            PictureViewerFactory.toPhotoInfo(localPhotoInfo, localPhotoCacheData);
            localArrayList1.add(localPhotoInfo);
          }
          // Photos are converted to PhotoInfo through PictureViewerFactory, and param.type is
          // fixed at 1.
          localDataPack.put("photolist", localArrayList1);
          localDataPack.put("param.type", 1);
          localQZoneResult.setData(localDataPack);
        }
      }
      else
      {
        Bundle localBundle = new Bundle();
        localQZoneResult.setHasMore(i != 0);
        localQZoneResult.setTotal(j);
        localQZoneResult.setData(localBundle);
      }
    }
    else
    {
      localQZoneResult.setSucceed(false);
    }
    paramQZoneTask.sendResult(localQZoneResult);
  }

  /**
   * Serves task type 3. The album's own info is saved first with insertData mode 1. The photo rows
   * for that album id are then written with mode 2, the same mode the feed handlers use on
   * refresh.
   */
  private void handlePhotoListResult(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999960);
    QZoneRequest localQZoneRequest = (QZoneRequest)paramQZoneTask.mRequest;
    get_photo_list_2_rsp localget_photo_list_2_rsp = (get_photo_list_2_rsp)localQZoneRequest.response;
    if (localget_photo_list_2_rsp != null)
    {
      int i = 0;
      if (localget_photo_list_2_rsp.finish == 0L)
        i = 1;
      new Album();
      Album localAlbum = localget_photo_list_2_rsp.albuminfo;
      int j = localAlbum.total;
      AlbumCacheData localAlbumCacheData = AlbumCacheData.createFromResponse(localAlbum);
      DbCacheManager localDbCacheManager2 = getAlbumCache();
      if (localDbCacheManager2 != null)
        localDbCacheManager2.insertData(localAlbumCacheData, 1);
      int k = localget_photo_list_2_rsp.photolist.size();
      Collection localCollection = new ArrayList();
      if (localCollection != null)
      {
        for (int n = 0; n < k; n++)
        {
          s_picdata locals_picdata = (s_picdata)localget_photo_list_2_rsp.photolist.get(n);
          if (locals_picdata == null)
            continue;
          PhotoCacheData localPhotoCacheData = PhotoCacheData.createFromResponse(locals_picdata);
          localPhotoCacheData.albumId = localget_photo_list_2_rsp.albuminfo.albumid;
          localPhotoCacheData.allowShare = localget_photo_list_2_rsp.albuminfo.allow_share;
          localCollection.add(localPhotoCacheData);
        }
      }
      DbCacheManager localDbCacheManager1 = getPhotoCache();
      if (localDbCacheManager1 != null)
      {
        // The album id is quoted with escapeSql so ids containing apostrophes stay inside the
        // literal.
        localDbCacheManager1.setSelection("albumid='" + escapeSql(localAlbumCacheData.albumId) + "'");
        localDbCacheManager1.insertDataList(localCollection, 2);
      }
      Bundle localBundle = new Bundle();
      // The album's busi_param map is returned wrapped in a MapParcelable so it can travel in the
      // Bundle.
      if ((localAlbum != null) && (localAlbum.busi_param != null))
        localBundle.putParcelable("QZ_ALBUM_BUSI_PARAM", new MapParcelable(localAlbum.busi_param));
      localQZoneResult.setHasMore(i != 0);
      localQZoneResult.setTotal(j);
      localQZoneResult.setData(localBundle);
    }
    else
    {
      localQZoneResult.setSucceed(false);
    }
    paramQZoneTask.sendResult(localQZoneResult);
  }

  /**
   * Serves task type 8. An album info whose title is empty is discarded, so the result data may be
   * null. When isAlbumStale reports true, the server album is cached and the info is rebuilt under
   * the id the caller asked for.
   */
  private void handleQueryAlbumResult(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999969);
    get_album_rsp localget_album_rsp = ((QZoneQueryAlbumRequest)paramQZoneTask.mRequest).getAlbumRsp();
    if (localget_album_rsp != null)
    {
      BusinessAlbumInfo localBusinessAlbumInfo1 = BusinessAlbumInfo.create(localget_album_rsp.album);
      if ((localBusinessAlbumInfo1 != null) && (BusinessAlbumInfo.isEmpty(localBusinessAlbumInfo1.getTitle())))
        localBusinessAlbumInfo1 = null;
      String str1 = (String)paramQZoneTask.getParam("albumId");
      String str2 = (String)paramQZoneTask.getParam("albumName");
      if ((localBusinessAlbumInfo1 != null) && (isAlbumStale(localget_album_rsp, localBusinessAlbumInfo1, str1, str2)))
      {
        cacheAlbum(localget_album_rsp.album);
        BusinessAlbumInfo localBusinessAlbumInfo2 = BusinessAlbumInfo.create(str1);
        localBusinessAlbumInfo2.copyFrom(localBusinessAlbumInfo1);
        localBusinessAlbumInfo1 = localBusinessAlbumInfo2;
      }
      // A return code of -11529 deletes the cached row for the requested id. The result is still
      // marked as succeeded, because success here means only that a response was received.
      if (localQZoneResult.getReturnCode() == -11529)
        deleteAlbum(str1);
      localQZoneResult.setData(localBusinessAlbumInfo1);
      localQZoneResult.setSucceed(true);
    }
    // If the response is null, the result is sent exactly as createResult built it.
    paramQZoneTask.sendResult(localQZoneResult);
  }

  /**
   * Returns false if any input or the info id is null. Otherwise it returns true when the
   * requested id is empty but the server id is not. It also returns true when the requested id
   * equals the server id and a non-null requested name differs from the server's name. Example: id
   * "a1", name "Trip", server name "Trip 2", server id "a1" gives true. The same request with a
   * null name gives false.
   */
  private boolean isAlbumStale(get_album_rsp paramget_album_rsp, BusinessAlbumInfo paramBusinessAlbumInfo, String paramString1, String paramString2)
  {
    if ((paramget_album_rsp == null) || (paramBusinessAlbumInfo == null) || (paramString1 == null) || (paramBusinessAlbumInfo.getId() == null))
      return false;
    if (((!paramString1.equals("")) || (paramString1.equals(paramBusinessAlbumInfo.getId()))) && ((paramString1 == null) || (paramString2 == null) || (paramString2.equals(paramget_album_rsp.album.name)) || (!paramString1.equals(paramBusinessAlbumInfo.getId()))))
      return false;
    return true;
  }

  /**
   * Serves types 10 and 11, with the same result-code split as handleAlbumListResult: 999914 for
   * 10, 999916 otherwise. Each feed map is read at keys 0 (cell_comm: time and appid), 2 (cell_id:
   * cellid and subid), 8 (cell_lbs: location) and 18 (cell_operation: busi_param).
   */
  private void handleRecentPhotoListResult(QZoneTask paramQZoneTask)
  {
    int i = paramQZoneTask.mType;
    QZoneResult localQZoneResult = paramQZoneTask.createResult(i == 10 ? 999914 : 999916);
    QZoneAlbumListRequest localQZoneAlbumListRequest = (QZoneAlbumListRequest)paramQZoneTask.mRequest;
    long l = ((Long)localQZoneAlbumListRequest.getParameter("owner_uin")).longValue();
    mobile_applist_rsp localmobile_applist_rsp = localQZoneAlbumListRequest.getAppListRsp();
    if (localmobile_applist_rsp != null)
    {
      String str = localmobile_applist_rsp.attach_info;
      int j = localmobile_applist_rsp.hasmore;
      ArrayList localArrayList1 = localmobile_applist_rsp.all_applist_data;
      if (localArrayList1 != null)
      {
        Collection localCollection = new ArrayList();
        if (localCollection != null)
        {
          for (int k = 0; k < localArrayList1.size(); k++)
          {
            Map localMap1 = ((single_feed)localArrayList1.get(k)).singlefeed;
            if (localMap1 == null)
              continue;
            cell_pic localcell_pic = (cell_pic)JceEncoder.decodeWup(cell_pic.class, (byte[])localMap1.get(Integer.valueOf(5)));
            // time and appid stay -1, and the id, location and busi_param fields stay null,
            // whenever their key is missing from the feed map.
            int n = -1;
            int m;
            byte[] arrayOfByte2 = (byte[])localMap1.get(Integer.valueOf(0));
            if (arrayOfByte2 != null)
            {
              cell_comm localcell_comm = (cell_comm)JceEncoder.decodeWup(cell_comm.class, arrayOfByte2);
              m = localcell_comm.time;
              n = localcell_comm.appid;
            }
            else
            {
              m = -1;
            }
            byte[] arrayOfByte3 = (byte[])localMap1.get(Integer.valueOf(2));
            String str1 = null;
            String str2;
            if (arrayOfByte3 != null)
            {
              cell_id localcell_id = (cell_id)JceEncoder.decodeWup(cell_id.class, arrayOfByte3);
              str2 = localcell_id.cellid;
              str1 = localcell_id.subid;
            }
            else
            {
              str2 = null;
            }
            byte[] arrayOfByte4 = (byte[])localMap1.get(Integer.valueOf(8));
            cell_lbs localcell_lbs;
            String str3;
            if ((arrayOfByte4 != null) && ((localcell_lbs = (cell_lbs)JceEncoder.decodeWup(cell_lbs.class, arrayOfByte4)) != null))
              str3 = localcell_lbs.location;
            else
              str3 = null;
            byte[] arrayOfByte5 = (byte[])localMap1.get(Integer.valueOf(18));
            cell_operation localcell_operation;
            Map<Integer, String> localMap3;
            if ((arrayOfByte5 != null) && ((localcell_operation = (cell_operation)JceEncoder.decodeWup(cell_operation.class, arrayOfByte5)) != null))
              localMap3 = localcell_operation.busi_param;
            else
              localMap3 = null;
            RecentPhotoCacheData localRecentPhotoCacheData = RecentPhotoCacheData.createFromResponse(localcell_pic, l, str, m, str2, str1, str3, n, localMap3);
            localCollection.add(localRecentPhotoCacheData);
          }
        }
        DbCacheManager localDbCacheManager = getRecentCache();
        if (localDbCacheManager != null)
        {
          // Unlike the album-list handler, the selection here filters on ownerUin alone, without
          // the login uin.
          localDbCacheManager.setSelection("ownerUin='" + l + "'");
          if (i == 10)
            localDbCacheManager.insertDataList(localCollection, 2);
          else
            localDbCacheManager.insertDataList(localCollection, 1);
        }
      }
      Bundle localBundle = new Bundle();
      localQZoneResult.setHasMore(j != 0);
      localBundle.putString("ALBUM_ATTACH_INFO", str);
      localQZoneResult.setData(localBundle);
    }
    else
    {
      localQZoneResult.setData(new Bundle());
      localQZoneResult.setSucceed(false);
    }
    paramQZoneTask.sendResult(localQZoneResult);
  }

  /**
   * Serves task type 9. It returns only the album's svrtime, boxed as a Long, and marks success
   * only when a response exists.
   */
  private void handleServerTimeResult(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999971);
    get_album_rsp localget_album_rsp = ((QZoneQueryAlbumRequest)paramQZoneTask.mRequest).getAlbumRsp();
    if (localget_album_rsp != null)
    {
      localQZoneResult.setData(Long.valueOf(localget_album_rsp.album.svrtime));
      localQZoneResult.setSucceed(true);
    }
    paramQZoneTask.sendResult(localQZoneResult);
  }

  /**
   * Serves the three view directions, types 4, 5 and 6. The task type is copied into the pack so
   * the receiver can tell which direction answered. The raw response is passed through without
   * caching.
   */
  private void handleViewPhotoResult(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999962);
    QZoneRequest localQZoneRequest = (QZoneRequest)paramQZoneTask.mRequest;
    get_photo_list_ex_rsp localget_photo_list_ex_rsp = (get_photo_list_ex_rsp)localQZoneRequest.response;
    if (localget_photo_list_ex_rsp != null)
    {
      QZoneResult.DataPack localDataPack = new QZoneResult.DataPack();
      localDataPack.put("type", paramQZoneTask.mType);
      localDataPack.put("response", localget_photo_list_ex_rsp);
      localQZoneResult.setData(localDataPack);
    }
    // When the response is null, no data is set and success is left as createResult set it.
    paramQZoneTask.sendResult(localQZoneResult);
  }

  /**
   * The password check counts as passed whenever a photo-list response came back. Nothing from it
   * is cached.
   */
  private void handleVerifyPasswordResult(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult = paramQZoneTask.createResult(999964);
    QZoneRequest localQZoneRequest = (QZoneRequest)paramQZoneTask.mRequest;
    if ((get_photo_list_2_rsp)localQZoneRequest.response == null)
      localQZoneResult.setSucceed(false);
    paramQZoneTask.sendResult(localQZoneResult);
  }

  // Reopens the table when the logged-in uin changed or the cache was closed
  private void openCache(DbCacheHolder paramDbCacheHolder)
  {
    if (paramDbCacheHolder != null)
    {
      long l = LoginData.getInstance().getUin();
      if ((l != paramDbCacheHolder.uin) || (paramDbCacheHolder.cacheManager == null) || (paramDbCacheHolder.cacheManager.isClosed()))
      {
        paramDbCacheHolder.uin = l;
        paramDbCacheHolder.cacheManager = CacheManager.getDbCacheService().getCacheManager(paramDbCacheHolder.dataClass, l, paramDbCacheHolder.tableName);
      }
    }
  }

  // Doubles single quotes so the value stays inside a quoted SQL literal
  private static String escapeSql(String paramString)
  {
    if (paramString == null)
      return null;
    return paramString.replace("'", "''");
  }

  /**
   * Stamps the album with the currently logged-in uin before saving it through saveAlbum.
   */
  public void cacheAlbum(Album paramAlbum)
  {
    if (paramAlbum != null)
    {
      long l = LoginData.getInstance().getUin();
      AlbumCacheData localAlbumCacheData = AlbumCacheData.createFromResponse(paramAlbum);
      saveAlbum(localAlbumCacheData, l);
    }
  }

  /**
   * Removes every cached album whose ownerUin matches, whatever its loginUin.
   */
  public void clearAlbums(long paramLong)
  {
    DbCacheManager localDbCacheManager = getAlbumCache();
    if (localDbCacheManager != null)
    {
      localDbCacheManager.setSelection("ownerUin='" + paramLong + "'");
      localDbCacheManager.clearData();
    }
  }

  public void clearPhotos(String paramString)
  {
    DbCacheManager localDbCacheManager = getPhotoCache();
    if (localDbCacheManager != null)
    {
      localDbCacheManager.setSelection("albumid='" + escapeSql(paramString) + "'");
      localDbCacheManager.clearData();
    }
  }

  public void clearRecentPhotos(long paramLong)
  {
    DbCacheManager localDbCacheManager = getRecentCache();
    if (localDbCacheManager != null)
    {
      localDbCacheManager.setSelection("ownerUin='" + paramLong + "'");
      localDbCacheManager.clearData();
    }
  }

  /**
   * Queues a task of type 12, so the reply is handled by handleCreateAlbumResult and reaches the
   * Handler with code 999942.
   */
  public void createAlbum(Handler paramHandler, Album paramAlbum)
  {
    QZoneOptAlbumRequest localQZoneOptAlbumRequest = new QZoneOptAlbumRequest(paramAlbum, 12, "createAlbum");
    QZoneTask localQZoneTask = new QZoneTask(localQZoneOptAlbumRequest, paramHandler, this, 12);
    QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
  }

  /**
   * Deletes by album id alone. handleQueryAlbumResult calls this when the server returns -11529.
   */
  public void deleteAlbum(String paramString)
  {
    DbCacheManager localDbCacheManager = getAlbumCache();
    if (localDbCacheManager != null)
    {
      String str = "albumid='" + escapeSql(paramString) + "'";
      localDbCacheManager.deleteData(str);
    }
  }

  public void getAlbumList(long paramLong, Handler paramHandler)
  {
    getAlbumList(paramLong, paramHandler, null);
  }

  /**
   * owner_uin is added before addTask because handleAlbumListResult unboxes it. The optional extra
   * string is attached only when it is non-null.
   */
  public void getAlbumList(long paramLong, Handler paramHandler, String paramString)
  {
    QZoneRequest localQZoneRequest = new QZoneAlbumListRequest(paramLong, 30, null, 0, 1);
    if (paramString != null)
      localQZoneRequest.setExtra(paramString);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneRequest, paramHandler, this, 0);
    localQZoneRequest.addParameter("owner_uin", Long.valueOf(paramLong));
    QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
  }

  /**
   * Counts rows by ownerUin only, so rows written under different login uins for the same owner
   * are all counted.
   */
  public int getAlbumCount(long paramLong)
  {
    DbCacheManager localDbCacheManager = getAlbumCache();
    int i = 0;
    if (localDbCacheManager != null)
    {
      localDbCacheManager.setSelection("ownerUin='" + paramLong + "'");
      i = localDbCacheManager.getCount();
    }
    return i;
  }

  /**
   * Selects by album id only and returns row 0, or null when no manager is available.
   */
  public AlbumCacheData getAlbumById(long paramLong, String paramString)
  {
    DbCacheManager localDbCacheManager = getAlbumCache();
    AlbumCacheData localAlbumCacheData = null;
    if (localDbCacheManager != null)
    {
      localDbCacheManager.setSelection("albumid='" + escapeSql(paramString) + "'");
      localAlbumCacheData = (AlbumCacheData)localDbCacheManager.getData(0);
    }
    return localAlbumCacheData;
  }

  /**
   * Indexes rows for one owner. An index greater than the row count returns null without calling
   * getData.
   */
  public AlbumCacheData getAlbum(long paramLong, int paramInt)
  {
    DbCacheManager localDbCacheManager = getAlbumCache();
    AlbumCacheData localAlbumCacheData = null;
    if (localDbCacheManager != null)
    {
      localDbCacheManager.setSelection("ownerUin='" + paramLong + "'");
      if (paramInt <= localDbCacheManager.getCount())
        localAlbumCacheData = (AlbumCacheData)localDbCacheManager.getData(paramInt);
    }
    return localAlbumCacheData;
  }

  /**
   * getPhotoListMore uses this count as the offset of the next page request.
   */
  public int getPhotoCount(String paramString)
  {
    DbCacheManager localDbCacheManager = getPhotoCache();
    int i = 0;
    if (localDbCacheManager != null)
    {
      localDbCacheManager.setSelection("albumid='" + escapeSql(paramString) + "'");
      i = localDbCacheManager.getCount();
    }
    return i;
  }

  /**
   * Always starts at offset 0 with 40 per request. The reply is type 3, which rewrites the album's
   * cached photos.
   */
  public void getPhotoList(long paramLong, String paramString1, String paramString2, String paramString3, Map<Integer, String> paramMap, Handler paramHandler)
  {
    QZonePhotoListRequest localQZonePhotoListRequest = new QZonePhotoListRequest(paramLong, paramString1, 0, 40, paramString2, paramString3, paramMap);
    QZoneTask localQZoneTask = new QZoneTask(localQZonePhotoListRequest, paramHandler, this, 3);
    QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
  }

  /**
   * The offset is the number of photos already cached for the album. For example, 40 cached rows
   * make the request start at 40. The flag decides whether handlePhotoListMoreResult answers with
   * a picture-viewer DataPack or a Bundle.
   */
  public void getPhotoListMore(long paramLong, String paramString1, String paramString2, String paramString3, boolean paramBoolean, Map<Integer, String> paramMap, Handler paramHandler)
  {
    int i = getPhotoCount(paramString1);
    QZonePhotoListRequest localQZonePhotoListRequest = new QZonePhotoListRequest(paramLong, paramString1, i, 40, paramString2, paramString3, paramMap);
    QZoneTask localQZoneTask = new QZoneTask(localQZonePhotoListRequest, paramHandler, this, 2);
    localQZoneTask.setParam("fromPictureView", Boolean.valueOf(paramBoolean));
    QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
  }

  /**
   * Sets the album selection, then copies rows 0 to getCount()-1. Returns an empty list when no
   * manager is available.
   */
  public ArrayList<PhotoCacheData> getPhotosByAlbum(String paramString)
  {
    ArrayList<PhotoCacheData> localArrayList = new ArrayList<PhotoCacheData>();
    DbCacheManager localDbCacheManager = getPhotoCache();
    if (localDbCacheManager != null)
    {
      localDbCacheManager.setSelection("albumid='" + escapeSql(paramString) + "'");
      for (int i = 0; i < localDbCacheManager.getCount(); i++)
        localArrayList.add((PhotoCacheData)localDbCacheManager.getData(i));
    }
    return localArrayList;
  }

  public void getRecentPhotoList(long paramLong, Handler paramHandler)
  {
    getRecentPhotoList(paramLong, paramHandler, null);
  }

  /**
   * Same request class as getAlbumList, but with 10 instead of 30 and a fourth argument of 1
   * instead of 0. The task type is 10, so the reply goes to handleRecentPhotoListResult.
   */
  public void getRecentPhotoList(long paramLong, Handler paramHandler, String paramString)
  {
    QZoneRequest localQZoneRequest = new QZoneAlbumListRequest(paramLong, 10, null, 1, 1);
    if (paramString != null)
      localQZoneRequest.setExtra(paramString);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneRequest, paramHandler, this, 10);
    localQZoneRequest.addParameter("owner_uin", Long.valueOf(paramLong));
    QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
  }

  public int getRecentPhotoCount(long paramLong)
  {
    DbCacheManager localDbCacheManager = getRecentCache();
    int i = 0;
    if (localDbCacheManager != null)
    {
      localDbCacheManager.setSelection("ownerUin='" + paramLong + "'");
      i = localDbCacheManager.getCount();
    }
    return i;
  }

  /**
   * Same index guard as getAlbum, applied to the recent-photo table.
   */
  public RecentPhotoCacheData getRecentPhoto(long paramLong, int paramInt)
  {
    DbCacheManager localDbCacheManager = getRecentCache();
    RecentPhotoCacheData localRecentPhotoCacheData = null;
    if (localDbCacheManager != null)
    {
      localDbCacheManager.setSelection("ownerUin='" + paramLong + "'");
      if (paramInt <= localDbCacheManager.getCount())
        localRecentPhotoCacheData = (RecentPhotoCacheData)localDbCacheManager.getData(paramInt);
    }
    return localRecentPhotoCacheData;
  }

  /**
   * Finds the photo row by lloc, adds 1 to its commentCount and writes it back under the same
   * selection. Nothing happens when no row matches.
   */
  public void incrementPhotoCount(String paramString)
  {
    DbCacheManager localDbCacheManager = getPhotoCache();
    if (localDbCacheManager != null)
    {
      String str = "lloc='" + escapeSql(paramString) + "'";
      PhotoCacheData localPhotoCacheData = (PhotoCacheData)localDbCacheManager.queryData(str);
      if (localPhotoCacheData != null)
      {
        localPhotoCacheData.commentCount = (1 + localPhotoCacheData.commentCount);
        localDbCacheManager.updateData(localPhotoCacheData, str);
      }
    }
  }

  /**
   * The cursor is the attach info of the last cached album, or the empty string when none is
   * cached. Type 1 makes the handler insert with mode 1 instead of mode 2.
   */
  public void loadMoreAlbums(long paramLong, Handler paramHandler)
  {
    String str = getLastAlbumAttachInfo(paramLong);
    QZoneRequest localQZoneRequest = new QZoneAlbumListRequest(paramLong, 30, str, 0, 2);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneRequest, paramHandler, this, 1);
    localQZoneRequest.addParameter("owner_uin", Long.valueOf(paramLong));
    QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
  }

  /**
   * Recent-photo counterpart of loadMoreAlbums. It takes its cursor from the last cached recent
   * photo and queues a task of type 11.
   */
  public void loadMoreRecentPhotos(long paramLong, Handler paramHandler)
  {
    String str = getLastRecentPhotoAttachInfo(paramLong);
    QZoneRequest localQZoneRequest = new QZoneAlbumListRequest(paramLong, 10, str, 1, 2);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneRequest, paramHandler, this, 11);
    localQZoneRequest.addParameter("owner_uin", Long.valueOf(paramLong));
    QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
  }

  @Override
  public void logTask(QZoneTask paramQZoneTask)
  {
  }

  /**
   * Types 0/1 and 10/11 share a handler each, and 4, 5 and 6 share handleViewPhotoResult. Type 13
   * has no statements in the switch, so it falls out of the switch into handleEditAlbumResult. Any
   * other type, such as 14, hits default and returns without sending a result.
   */
  @Override
  public void onTaskResponse(QZoneTask paramQZoneTask)
  {
    QZLog.d("QZLog", TAG + "\t onTaskResponse() task.mType:" + paramQZoneTask.mType);
    switch (paramQZoneTask.mType)
    {
    default:
      return;
    case 0:
      handleAlbumListResult(paramQZoneTask);
      return;
    case 1:
      handleAlbumListResult(paramQZoneTask);
      return;
    case 2:
      handlePhotoListMoreResult(paramQZoneTask);
      return;
    case 3:
      handlePhotoListResult(paramQZoneTask);
      return;
    case 10:
      handleRecentPhotoListResult(paramQZoneTask);
      return;
    case 11:
      handleRecentPhotoListResult(paramQZoneTask);
      return;
    case 8:
      handleQueryAlbumResult(paramQZoneTask);
      return;
    case 9:
      handleServerTimeResult(paramQZoneTask);
      return;
    case 7:
      handleVerifyPasswordResult(paramQZoneTask);
      return;
    case 4:
      handleViewPhotoResult(paramQZoneTask);
      return;
    case 5:
      handleViewPhotoResult(paramQZoneTask);
      return;
    case 6:
      handleViewPhotoResult(paramQZoneTask);
      return;
    case 12:
      handleCreateAlbumResult(paramQZoneTask);
      return;
    case 13:
    }
    handleEditAlbumResult(paramQZoneTask);
  }

  /**
   * Wraps the notification source, code and arguments in an AlbumEventRunnable and hands it to
   * CommonTaskThread.post. This method itself does no cache work.
   */
  @Override
  public void onNotify(Object paramObject, int paramInt, Object... paramArrayOfObject)
  {
    CommonTaskThread.post(new AlbumEventRunnable(this, paramObject, paramInt, paramArrayOfObject));
  }

  /**
   * When online, a 999969 message is scheduled 5000 ms ahead so the Handler hears back even
   * without a reply. A reply may then arrive with the same code. When offline, no request is sent
   * and the message is sent at once. A null id becomes "" and an empty id sets the request flag to
   * 1.
   */
  public void queryAlbum(Handler paramHandler, String paramString1, String paramString2)
  {
    if (NetworkState.getInstance().isNetworkAvailable())
    {
      paramHandler.sendEmptyMessageDelayed(999969, 5000L);
      QZoneQueryAlbumRequest localQZoneQueryAlbumRequest = new QZoneQueryAlbumRequest(paramString1 == null ? "" : paramString1, TextUtils.isEmpty(paramString1) ? 1 : 0);
      QZoneTask localQZoneTask = new QZoneTask(localQZoneQueryAlbumRequest, paramHandler, this, 8);
      localQZoneTask.setParam("albumId", paramString1 == null ? "" : paramString1);
      localQZoneTask.setParam("albumName", paramString2);
      QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
      return;
    }
    paramHandler.sendEmptyMessage(999969);
  }

  /**
   * Same timeout pattern as queryAlbum, with code 999971. Here the id is passed on without the
   * null-to-empty replacement.
   */
  public void queryAlbumServerTime(String paramString, Handler paramHandler)
  {
    if (NetworkState.getInstance().isNetworkAvailable())
    {
      paramHandler.sendEmptyMessageDelayed(999971, 5000L);
      QZoneQueryAlbumRequest localQZoneQueryAlbumRequest = new QZoneQueryAlbumRequest(paramString, TextUtils.isEmpty(paramString) ? 1 : 0);
      QZoneTask localQZoneTask = new QZoneTask(localQZoneQueryAlbumRequest, paramHandler, this, 9);
      QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
      return;
    }
    paramHandler.sendEmptyMessage(999971);
  }

  /**
   * Deletes the photo row by lloc. Then, if an album id is given, it lowers that album's albumNum
   * by one, for example from 12 to 11. An empty album id skips the album update.
   */
  public void removePhoto(String paramString1, String paramString2)
  {
    DbCacheManager localDbCacheManager1 = getPhotoCache();
    if (localDbCacheManager1 != null)
    {
      String str1 = "lloc='" + escapeSql(paramString1) + "'";
      localDbCacheManager1.deleteData(str1);
    }
    DbCacheManager localDbCacheManager2 = getAlbumCache();
    if ((localDbCacheManager2 != null) && (!TextUtils.isEmpty(paramString2)))
    {
      String str2 = "albumid='" + escapeSql(paramString2) + "'";
      AlbumCacheData localAlbumCacheData = (AlbumCacheData)localDbCacheManager2.queryData(str2);
      if (localAlbumCacheData != null)
      {
        localAlbumCacheData.albumNum = (-1 + localAlbumCacheData.albumNum);
        localDbCacheManager2.updateData(localAlbumCacheData, str2);
      }
    }
  }

  /**
   * Sets loginUin and sets listIndex to Integer.MIN_VALUE before inserting with mode 1. A null
   * album or a missing manager makes this a no-op.
   */
  public void saveAlbum(AlbumCacheData paramAlbumCacheData, long paramLong)
  {
    if (paramAlbumCacheData != null)
    {
      DbCacheManager localDbCacheManager = getAlbumCache();
      if (localDbCacheManager != null)
      {
        paramAlbumCacheData.loginUin = paramLong;
        paramAlbumCacheData.listIndex = -2147483648;
        localDbCacheManager.insertData(paramAlbumCacheData, 1);
      }
    }
  }

  /**
   * Finds the photo row by unikey and sets isLiked. likeCount moves by +1 for true and -1 for
   * false, so 5 becomes 6 or 4.
   */
  public void updatePhotoLike(boolean paramBoolean, String paramString)
  {
    DbCacheManager localDbCacheManager = getPhotoCache();
    if (localDbCacheManager != null)
    {
      String str = "unikey='" + escapeSql(paramString) + "'";
      PhotoCacheData localPhotoCacheData = (PhotoCacheData)localDbCacheManager.queryData(str);
      if (localPhotoCacheData != null)
      {
        localPhotoCacheData.isLiked = paramBoolean;
        int i = paramBoolean ? 1 : -1;
        localPhotoCacheData.likeCount = (i + localPhotoCacheData.likeCount);
        localDbCacheManager.updateData(localPhotoCacheData, str);
      }
    }
  }

  /**
   * Sends a photo-list request at offset 0 with 1 as the count. Its type 7 reply is judged only on
   * whether a response exists.
   */
  public void verifyPhotoPassword(long paramLong, String paramString1, String paramString2, Map<Integer, String> paramMap, Handler paramHandler)
  {
    QZonePhotoListRequest localQZonePhotoListRequest = new QZonePhotoListRequest(paramLong, paramString1, 0, 1, paramString2, null, paramMap);
    QZoneTask localQZoneTask = new QZoneTask(localQZonePhotoListRequest, paramHandler, this, 7);
    QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
  }

  /**
   * The two flags after the album id are 1 and 1 here, 1 and 0 in viewPhotoLeft and 0 and 1 in
   * viewPhotoRight. The matching task types 4, 5 and 6 come back in the result's "type" entry.
   */
  public void viewPhotoBoth(Handler paramHandler, long paramLong, String paramString1, String paramString2, String paramString3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, String paramString4, Map<Integer, String> paramMap, int paramInt6, String paramString5)
  {
    QZoneViewPhotoRequest localQZoneViewPhotoRequest = new QZoneViewPhotoRequest(paramLong, paramString1, paramString2, 1, 1, paramString3, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramString4, paramMap, paramInt6, paramString5);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneViewPhotoRequest, paramHandler, this, 4);
    QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
  }

  public void viewPhotoLeft(Handler paramHandler, long paramLong, String paramString1, String paramString2, String paramString3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, String paramString4, Map<Integer, String> paramMap, int paramInt6, String paramString5)
  {
    QZoneViewPhotoRequest localQZoneViewPhotoRequest = new QZoneViewPhotoRequest(paramLong, paramString1, paramString2, 1, 0, paramString3, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramString4, paramMap, paramInt6, paramString5);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneViewPhotoRequest, paramHandler, this, 5);
    QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
  }

  public void viewPhotoRight(Handler paramHandler, long paramLong, String paramString1, String paramString2, String paramString3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, String paramString4, Map<Integer, String> paramMap, int paramInt6, String paramString5)
  {
    QZoneViewPhotoRequest localQZoneViewPhotoRequest = new QZoneViewPhotoRequest(paramLong, paramString1, paramString2, 0, 1, paramString3, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramString4, paramMap, paramInt6, paramString5);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneViewPhotoRequest, paramHandler, this, 6);
    QZoneBusinessService.getInstance().getTaskManager().addTask(localQZoneTask);
  }
}
