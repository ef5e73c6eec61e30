/*
 * Keeps one owner's list of posts of one kind (type 2, 311 or 334) in step with the server. Paging
 * uses a server cursor ("attach info") and a has-more flag, each held per uin in a memory map and
 * copied to LocalConfig. refreshList and loadMore send a QzoneAppListRequest through requestList,
 * and the task manager calls back onTaskResponse. handleResponse converts and stores the feeds,
 * may chain another load, then broadcasts the whole list as event 29 and sends the result.
 * setOwner sets the owner ids and registers for write-operation events, which onServiceEvent
 * passes to inherited feed editors; the factories call it before returning.
 */
package com.syteria.business.service;

import NS_MOBILE_FEEDS.mobile_applist_rsp;
import NS_MOBILE_FEEDS.single_feed;

import android.os.Handler;
import android.text.TextUtils;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.User;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.protocol.request.homepage.QzoneAppListRequest;
import com.syteria.util.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ResultCodeParams;

public class QzoneAppListService extends QZoneBaseFeedService {
   /**
    * Request type 1 means a refresh and 2 means load more; requestList and buildResultParams both
    * use these values.
    */
   private static final int TYPE_REFRESH = 1;
   private static final int TYPE_GET_MORE = 2;
   private static final int PAGE_COUNT = 10;
   private static final String TABLE_SHUOSHUO = "ShuoShuo";
   private static final String TABLE_MESSAGE = "LeaveMessage";
   private static final String TABLE_DIARY = "Diary";
   /**
    * Chooses the table name, which write events are registered and part of every LocalConfig key;
    * a value other than 2, 311 or 334 leaves tableName null.
    */
   private int type;
   private String tableName;
   private static final String KEY_OWNER_UIN = "owner_uin";
   /**
    * Per-uin cursor and has-more flag kept in memory; on a miss the getters fall back to
    * LocalConfig, so stored values outlast this instance.
    */
   private ConcurrentHashMap<Long, String> attachInfoCache = new ConcurrentHashMap();
   private ConcurrentHashMap<Long, Boolean> hasMoreCache = new ConcurrentHashMap();
   private static final String KEY_APPLIST_ATTACHINFO = "applist_attachinfo";
   private static final String KEY_APPLIST_HASMORE = "applist_hasmore";

   /**
    * Private, so instances come only from the three factories, each of which also registers
    * listeners through setOwner.
    */
   private QzoneAppListService(int type) {
      this.type = type;
      switch(this.type) {
      case 2:
         this.tableName = "Diary";
         break;
      case 311:
         this.tableName = "ShuoShuo";
         break;
      case 334:
         this.tableName = "LeaveMessage";
      }

   }

   public static QzoneAppListService getShuoShuoService(long ownerUin, long ownerId) {
      QzoneAppListService service = new QzoneAppListService(311);
      service.setOwner(ownerUin, ownerId);
      return service;
   }

   public static QzoneAppListService getLeaveMessageService(long ownerUin, long ownerId) {
      QzoneAppListService service = new QzoneAppListService(334);
      service.setOwner(ownerUin, ownerId);
      return service;
   }

   public static QzoneAppListService getBlogService(long ownerUin, long ownerId) {
      QzoneAppListService service = new QzoneAppListService(2);
      service.setOwner(ownerUin, ownerId);
      return service;
   }

   /**
    * A value found only in LocalConfig is not put into the map, so every miss reads the config
    * again; the default is "".
    */
   private String getAttachInfo(long uin) {
      String attachInfo = (String)this.attachInfoCache.get(Long.valueOf(uin));
      if(attachInfo == null) {
         attachInfo = LocalConfig.getString(this.attachInfoKey(uin), "");
      }

      return attachInfo;
   }

   private void saveAttachInfo(String attachInfo, long uin) {
      this.attachInfoCache.put(Long.valueOf(uin), attachInfo);
      LocalConfig.putString(this.attachInfoKey(uin), attachInfo);
   }

   /**
    * For example, type 311 and uin 12345 give "applist_attachinfo_311_12345", so the three list
    * kinds never share a cursor.
    */
   private String attachInfoKey(long uin) {
      return "applist_attachinfo_" + this.type + "_" + uin;
   }

   private String hasMoreKey(long uin) {
      return "applist_hasmore_" + this.type + "_" + uin;
   }

   /**
    * With nothing stored the answer is true, so a list that was never loaded reports that more can
    * be fetched.
    */
   public boolean hasMore(long uin) {
      Boolean hasMore = (Boolean)this.hasMoreCache.get(Long.valueOf(uin));
      return hasMore == null?LocalConfig.getBool(this.hasMoreKey(uin), true):hasMore.booleanValue();
   }

   private void saveHasMore(boolean hasMore, long uin) {
      this.hasMoreCache.put(Long.valueOf(uin), Boolean.valueOf(hasMore));
      LocalConfig.putBool(this.hasMoreKey(uin), hasMore);
   }

   /**
    * The local type (1 or 2) becomes the task's request type, while the field this.type goes into
    * the request as the list kind. The owner uin travels as an extra so handleResponse knows whose
    * cursor to save.
    */
   private void requestList(long uin, boolean refresh, Handler background, String tag) {
      String attachInfo = this.getAttachInfo(uin);
      int type = refresh?1:2;
      QzoneAppListRequest request = new QzoneAppListRequest(uin, this.type, 10, attachInfo, type);
      request.putExtra("owner_uin", Long.valueOf(uin));
      if(tag != null) {
         request.setRefer(tag);
      }

      QZoneTask task = new QZoneTask(request, background, this, type);
      QZoneBusinessService.getInstance().getTaskManager().addTask(task);
   }

   public void refreshList(long uin, Handler background, String tag) {
      this.requestList(uin, true, background, tag);
   }

   /**
    * Continues from the cursor stored for this uin; no refer tag is set.
    */
   public void loadMore(long uin, Handler background) {
      this.requestList(uin, false, background, (String)null);
   }

   @Override
   public void onTaskResponse(QZoneTask task) {
      // A null task is ignored, and a request type other than 1 or 2 yields null params, so no
      // result is sent at all.
      if(task != null) {
         ResultCodeParams params = this.buildResultParams(task.requestType);
         if(params != null) {
            if(task.isSucceed()) {
               this.handleResponse(task, params);
            } else {
               this.handleFailure(task, params);
            }
         }

      }
   }

   /**
    * Type 1 gives 999914 for both fail and success with refresh on; type 2 gives 999916 with
    * refresh off; anything else gives null.
    */
   private ResultCodeParams buildResultParams(int type) {
      int requestId;
      int responseId;
      boolean isRefresh;
      if(type == 1) {
         requestId = 999914;
         responseId = 999914;
         isRefresh = true;
      } else if(type == 2) {
         requestId = 999916;
         responseId = 999916;
         isRefresh = false;
      } else {
         requestId = -1;
         responseId = -1;
         isRefresh = false;
      }

      ResultCodeParams params = null;
      if(requestId != -1) {
         params = new ResultCodeParams();
         params.setFailCode(requestId);
         params.setSuccessCode(responseId);
         params.setRefresh(isRefresh);
      }

      return params;
   }

   /**
    * The fail code equals the success code here, so receivers tell the outcome from the succeed
    * flag.
    */
   private void handleFailure(QZoneTask task, ResultCodeParams params) {
      QZoneResult result = task.createResult(params.getFailCode());
      result.setSucceed(false);
      task.sendResult(result);
   }

   /**
    * Each call registers with the write-operation service again, even for the same owner.
    */
   public void setOwner(long ownerUin, long ownerId) {
      this.ownerUin = ownerUin;
      this.ownerId = ownerId;
      this.registerListeners();
   }

   /**
    * Registration depends on the list kind and on whether the logged-in uin equals ownerId; for
    * example, a blog list owned by someone else registers for nothing.
    */
   private void registerListeners() {
      switch(this.type) {
      case 2:
         if(LoginData.getInstance().getUin() == this.ownerId) {
            QZoneBusinessService.getInstance().getWriteOperationService().register(this, new int[]{6});
         }
         break;
      case 311:
         QZoneBusinessService.getInstance().getWriteOperationService().register(this, new int[]{3, 5, 4, 7, 24, 8, 20, 19});
         if(LoginData.getInstance().getUin() == this.ownerId) {
            QZoneBusinessService.getInstance().getWriteOperationService().register(this, new int[]{1, 2, 6, 17});
         }
         break;
      case 334:
         QZoneBusinessService.getInstance().getWriteOperationService().register(this, new int[]{6, 19, 30, 31, 3, 8});
      }

   }

   /**
    * A null response goes through handleFailure and leaves the cursor and the has-more flag
    * unchanged.
    */
   private void handleResponse(QZoneTask task, ResultCodeParams params) {
      if(params != null) {
         QzoneAppListRequest request = (QzoneAppListRequest)task.request;
         // Always present, because requestList puts it on every request.
         long ownerUin = ((Long)request.getExtra("owner_uin")).longValue();
         mobile_applist_rsp response = (mobile_applist_rsp) request.response;
         if(response == null) {
            this.handleFailure(task, params);
         } else {
            this.saveAttachInfo(response.attach_info, ownerUin);
            ArrayList<single_feed> data = response.all_applist_data;
            if(data != null) {
               ArrayList feeds = new ArrayList();

               for(int qzData = 0; qzData < data.size(); ++qzData) {
                  single_feed result = (single_feed)data.get(qzData);
                  BusinessFeedData feed = BusinessFeedData.createFrom(result.singlefeed);
                  // Flag 1 marks feeds whose feeds attribute is set.
                  if(feed.getFeedCommInfo().isFeedsAttrSet()) {
                     feed.setFlag(1);
                  }

                  feeds.add(feed);
                  // For the user's own shuoshuo, a feed that came from a local publish (non-empty
                  // clientKey) stores its feed key as the cursor under the write service's current
                  // uin until the server cursor is saved again after the loop.
                  if(this.type == 311 && ownerUin == LoginData.getInstance().getUin() && !TextUtils.isEmpty(feed.getFeedCommInfo().clientKey)) {
                     this.saveAttachInfo(feed.getFeedCommInfo().encryptedFeedsKey, LoginData.getInstance().getUin());
                  }
               }

               // Saving the server cursor again makes it the final stored value for ownerUin,
               // replacing anything the loop wrote for the same uin.
               this.saveAttachInfo(response.attach_info, ownerUin);
               // Pruning happens before saveFeeds, so on a refresh the new page replaces the old
               // cache instead of being merged into it.
               if(params.isRefresh()) {
                  this.removeFakeFeeds();
                  if(this.type == 311 || this.type == 334) {
                     this.removeStaleFeeds();
                  }
               }

               this.saveFeeds(feeds);
               // The chained loadMore runs with the same handler and reads the cursor that was
               // just saved.
               if(response.auto_load == 1) {
                  this.loadMore(ownerUin, task.getHandler());
               }
            }

            // Runs even when the feed list is null; any non-zero hasmore counts as true.
            this.notifyDataChanged2();
            boolean hasMore = response.hasmore != 0;
            this.saveHasMore(hasMore, ownerUin);
            QZoneResult qzData1 = task.createResult(params.getSuccessCode());
            qzData1.setData(Boolean.valueOf(hasMore));
            qzData1.setHasMore(hasMore);
            task.sendResult(qzData1);
         }
      }

   }

   /**
    * Walks from the end so that deleteAt(i) cannot shift entries that have not been visited yet.
    * Feeds with fakeType 2 are always kept, and the publish queue is read again for each feed.
    */
   protected void removeStaleFeeds() {
      DbCacheManager cacheManager = this.getDbCache();
      if(cacheManager != null) {
         for(int i = cacheManager.getCount() - 1; i >= 0; --i) {
            BusinessFeedData feed = (BusinessFeedData)cacheManager.getData(i);
            if(feed != null && feed.getLocalInfo().fakeType != 2) {
               List queue = QZoneBusinessService.getInstance().getWriteOperationService().publishQueue.getTasks();
               boolean find = false;

               for(int i2 = 0; i2 < queue.size(); ++i2) {
                  QZoneQueueTask task = (QZoneQueueTask)queue.get(i2);
                  if(task.localId != null && task.localId.equals(feed.getFeedCommInfo().clientKey)) {
                     find = true;
                     break;
                  }
               }

               // drop cached feeds that no pending upload task refers to
               if(!find) {
                  cacheManager.deleteAt(i);
               }
            }
         }
      }

   }

   /**
    * Builds a new list from getFeedCount and getFeedAt because getFeedList is overridden to return
    * null; event receivers get this copy.
    */
   public List<BusinessFeedData> getFeedList2() {
      ArrayList<BusinessFeedData> list = new ArrayList();
      int count = this.getFeedCount();

      for(int i = 0; i < count; ++i) {
         list.add(this.getFeedAt(i));
      }

      return list;
   }

   private void notifyDataChanged2() {
      this.notifyEvent(29, new Object[]{this.getFeedList2()});
   }

   @Override
   public void onServiceEvent(Object source, int eventId, Object[] params) {
      // Events from any other source are ignored. Argument positions depend on the event id; for
      // example, event 3 reads indexes 0, 1, 2 and 6.
      if(source instanceof QZoneWriteOperationService) {
         switch(eventId) {
         case 1:
            this.publishPhotoFeed((String)params[0], (String)params[1], (List)params[2], (String)params[3]);
            break;
         case 2:
            this.replaceFeed((String)params[0], (BusinessFeedData)params[1]);
            break;
         case 3:
            this.addComment((String)params[0], (String)params[1], (String)params[2], (String)params[6]);
            break;
         case 4:
            this.addReply((String)params[0], (String)params[1], (String)params[2], (String)params[3], (User)params[5], (String)params[6]);
            break;
         case 5:
            this.setLike((String)params[0], ((Boolean)params[1]).booleanValue(), (String)params[3]);
            break;
         case 6:
            this.removeFeedByKey((String)params[0], (String)params[1]);
            break;
         case 8:
            this.updateComment((String)params[0], (String)params[1], ((Boolean)params[2]).booleanValue(), (String)params[3], (String)params[4]);
            break;
         case 17:
            this.cancelQueuedFeed((QZoneQueueTask)params[0]);
            break;
         case 19:
            this.deleteComment((String)params[0], (String)params[1], (String)params[2], ((Integer)params[3]).intValue());
            break;
         case 20:
            this.removeReply((String)params[0], (String)params[1], (String)params[2], (String)params[3]);
            break;
         case 24:
            this.updateReply((String)params[0], (String)params[1], ((Boolean)params[2]).booleanValue(), (String)params[3], (String)params[4], (String)params[5]);
            break;
         case 30:
            this.addLocalFeed((String)params[0], ((Long)params[1]).longValue(), (String)params[2]);
            break;
         case 31:
            this.updateFeedContent((String)params[0], (String)params[1]);
         }
      }

   }

   /**
    * Builds a local feed keyed by localUrl as its clientKey, with appId 334 and fakeType 0, stores
    * it, then sends the list update and event 30.
    */
   public void addLocalFeed(String ownerId, long picSize, String localUrl) {
      BusinessFeedData localFeed = this.createLocalFeed(localUrl, "");
      if(localFeed != null) {
         localFeed.getUser().nickname = "";
         localFeed.ownerId = ownerId;
         localFeed.summary = "";
         localFeed.getFeedCommInfo().clientKey = localUrl;
         localFeed.getFeedCommInfo().appId = 334;
         localFeed.getLocalInfo().fakeType = 0;
      }

      List feedList = this.getFeedList();
      if(feedList != null) {
         feedList.add(0, localFeed);
      }

      this.addFeed(localFeed);
      this.notifyDataChanged();
      this.notifyEvent(30, new Object[0]);
   }

   /**
    * Looks for the first feed whose clientKey matches. With new content the feed gets fakeType 2,
    * so removeStaleFeeds keeps it, and state 0. Nothing happens for an empty key, an empty list or
    * no match.
    */
   public void updateFeedContent(String clientKey, String content) {
      if(!TextUtils.isEmpty(clientKey)) {
         List<BusinessFeedData> list = this.getFeedList2();
         if(list != null && list.size() != 0) {
            int feedCount = list.size();
            boolean entityExisted = false;
            BusinessFeedData entity = null;

            int dbCache;
            BusinessFeedData data;
            for(dbCache = 0; dbCache < feedCount; ++dbCache) {
               data = (BusinessFeedData)list.get(dbCache);
               if(data.getFeedCommInfo().clientKey != null && clientKey.equals(data.getFeedCommInfo().clientKey)) {
                  if(!TextUtils.isEmpty(content)) {
                     entity = data;
                     data.summary = content;
                     data.getLocalInfo().fakeType = 2;
                     data.getFeedCommInfo().state = 0;
                  }

                  entityExisted = true;
                  break;
               }
            }

            if(entityExisted) {
               DbCacheManager dbCache1 = this.getDbCache();
               if(dbCache1 != null) {
                  // Single quotes are doubled to keep the SQL literal intact; for example, a'b
                  // becomes 'a''b'.
                  String selection = "client_key=\'" + clientKey.replace("'", "''") + "\'";
                  // without new content the cached entry is removed
                  if(entity != null) {
                     dbCache1.updateData(entity, selection);
                  } else {
                     dbCache1.delete(selection);
                  }

                  this.notifyDataChanged();
               }

            }
         }
      }
   }

   @Override
   protected int getFeedType() {
      return 3;
   }

   @Override
   protected String getUserKey() {
      // For example, a shuoshuo list for owner 42 uses "ShuoShuo_42".
      return this.tableName + "_" + this.ownerId;
   }

   @Override
   protected List<BusinessFeedData> getFeedList() {
      return null;
   }

   /**
    * Sends list changes from the base class through event 29 together with the copied list.
    */
   @Override
   protected void notifyDataChanged() {
      this.notifyDataChanged2();
   }

}
