/*
 * Sends friend and profile requests through the shared task manager and turns their responses into
 * QZoneResult objects. It also keeps a database cache of user profiles for the logged-in account.
 * Each public request method queues a task tagged with a flag, and onTaskResponse dispatches on
 * that flag to a handler that picks a result code. Profile responses also update the vip service
 * and the user_info cache; cache access locks userInfoCache and reopens its manager when needed.
 * getRecentFriends reads recent contacts from a content provider, and loadRecentFriendsAsync posts
 * a RecentFriendTask that receives this service.
 */
package com.syteria.business.service;

import NS_MOBILE_MAIN_PAGE.mobile_main_page_req;
import NS_MOBILE_MAIN_PAGE.mobile_main_page_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_sub_agree_friendreq_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_sub_del_friendreq_rsp;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessUserInfoData;
import com.syteria.business.datamodel.Friend;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.WidgetCacheQzoneVipData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.util.QZLog;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.protocol.request.homepage.QZoneAgreeFriendReqRequest;
import com.syteria.protocol.request.homepage.QZoneAnswerQuestionRequest;
import com.syteria.protocol.request.homepage.QZoneDelFriendReqRequest;
import com.syteria.protocol.request.homepage.QZoneGetUserInfoRequest;
import com.syteria.protocol.request.homepage.QZoneInviteOpenUpRequest;
import com.tencent.mobileqq.content.MessageProvider;
import com.tencent.mobileqq.utils.SecurityUtile;

import java.util.ArrayList;
import java.util.List;

import unnamed.DbCacheHolder;
import unnamed.RecentFriendTask;

public class QzoneFriendService implements IQZoneServiceListener {
   private static final String USER_INFO_TABLE = "user_info";
   /**
    * onTaskResponse handles only flags 2, 4, 6, 10 and 11; any other request type gets no result.
    */
   private static final int FLAG_GET_USER_INFO = 2;
   private static final int FLAG_AGREE_FRIEND_REQ = 4;
   private static final int FLAG_GET_FRIEND_BIRTHDAY = 1;
   private static final int FLAG_GET_FRIEND_REQ = 3;
   private static final int FLAG_REFUSE_FRIEND_REQ = 5;
   private static final int FLAG_DEL_FRIEND_REQ = 6;
   private static final int FLAG_QUERY_ADD_FRIEND_TYPE = 7;
   private static final int FLAG_ADD_FRIEND = 8;
   private static final int FLAG_INVITE_OPENUP = 11;
   private static final int FLAG_ANSWER_QUESTION = 10;
   private static final int FLAG_SET_REALNAME = 12;
   public static final int GROUP_ONLINE_ID = -1000;
   public static final String SQL_ORDER_BY = "name asc";
   public static final String SQL_FRIEND_ORDER_BY = "status,sqqtype desc,name asc";
   /**
    * Serves as the lock for cache access and holds the uin and cache manager that were last
    * opened.
    */
   private final DbCacheHolder userInfoCache = new DbCacheHolder("user_info");

   /**
    * The request pairs the logged-in uin as requester with the uin whose profile is wanted.
    */
   public void requestUserInfo(long uin, Handler background, String reportInfo) {
      QZoneRequest request = new QZoneGetUserInfoRequest(LoginData.getInstance().getUin(), uin);
      if(reportInfo != null) {
         request.setRefer(reportInfo);
      }

      QZoneTask task = new QZoneTask(request, background, this, 2);
      QZoneBusinessService.getInstance().getTaskManager().addTask(task);
   }

   public void requestUserInfoDefault(long uin, Handler background) {
      this.requestUserInfo(uin, background, (String)null);
   }

   /**
    * Uses result code 999924. The result is sent before saveUserInfo runs, so a receiver may see
    * the data before it reaches the cache.
    */
   private void handleUserInfoResponse(QZoneTask task) {
      QZoneResult result = task.createResult(999924);
      QZoneGetUserInfoRequest qzUinUserInfoRequest = (QZoneGetUserInfoRequest)task.request;
      mobile_main_page_rsp response = qzUinUserInfoRequest.getMainPageRsp();
      if(response != null) {
         BusinessUserInfoData userInfo = BusinessUserInfoData.createFrom(response);
         result.setData(userInfo);
         // the vip cache is only updated when the profile part did not fail
         boolean qzUserInfo = response.part_error == null || response.part_error.is_happen != 1 || (response.part_error.part_error_place & 5) != 5;
         if(qzUserInfo && response.profile != null) {
            WidgetCacheQzoneVipData qzVip = WidgetCacheQzoneVipData.createFromResponse(response.profile);
            // A vip record without a uin takes the uin from the original request body.
            if(qzVip != null && qzVip.uin == 0L) {
               qzVip.uin = ((mobile_main_page_req)task.request.request).uin;
            }

            QZoneBusinessService.getInstance().getVipService().saveVipData(qzVip);
         }

         task.sendResult(result);
         this.saveUserInfo(userInfo);
      } else {
         result.setSucceed(false);
         task.sendResult(result);
      }

   }

   public void agreeFriendRequest(long uin, long friendUin, Handler background) {
      QZoneAgreeFriendReqRequest request = new QZoneAgreeFriendReqRequest(uin, friendUin);
      QZoneTask task = new QZoneTask(request, background, this, 4);
      QZoneBusinessService.getInstance().getTaskManager().addTask(task);
   }

   /**
    * Uses result code 999935; with a null response the result is sent without setting success, a
    * return code or a message.
    */
   private void handleAgreeResponse(QZoneTask task) {
      QZoneResult result = task.createResult(999935);
      QZoneRequest request = (QZoneRequest)task.request;
      mobile_sub_agree_friendreq_rsp rsp = (mobile_sub_agree_friendreq_rsp)request.response;
      if(rsp != null) {
         result.setSucceed(rsp.ret == 0);
         result.setReturnCode(rsp.ret);
         result.setMessage(rsp.msg);
      }

      task.sendResult(result);
   }

   public void deleteFriendRequest(long uin, Handler background) {
      QZoneDelFriendReqRequest request = new QZoneDelFriendReqRequest(uin);
      QZoneTask task = new QZoneTask(request, background, this, 6);
      QZoneBusinessService.getInstance().getTaskManager().addTask(task);
   }

   /**
    * Same pattern as the agree handler, with result code 999937.
    */
   private void handleDeleteResponse(QZoneTask task) {
      QZoneResult result = task.createResult(999937);
      QZoneRequest request = (QZoneRequest)task.request;
      mobile_sub_del_friendreq_rsp rsp = (mobile_sub_del_friendreq_rsp)request.response;
      if(rsp != null) {
         result.setSucceed(rsp.ret == 0);
         result.setReturnCode(rsp.ret);
         result.setMessage(rsp.msg);
      }

      task.sendResult(result);
   }

   public void inviteOpenUp(long uin, long friendUin, Handler background) {
      QZoneInviteOpenUpRequest request = new QZoneInviteOpenUpRequest(uin, friendUin);
      QZoneTask task = new QZoneTask(request, background, this, 11);
      QZoneBusinessService.getInstance().getTaskManager().addTask(task);
   }

   /**
    * Invite (999946) and answer (999929) results are sent without reading the response.
    */
   private void handleInviteResponse(QZoneTask task) {
      QZoneResult result = task.createResult(999946);
      task.sendResult(result);
   }

   public void answerQuestion(long uin, long fuin, String answer, String others, Handler background) {
      QZoneAnswerQuestionRequest request = new QZoneAnswerQuestionRequest(uin, fuin, answer, others);
      QZoneTask task = new QZoneTask(request, background, this, 10);
      QZoneBusinessService.getInstance().getTaskManager().addTask(task);
   }

   private void handleAnswerResponse(QZoneTask task) {
      QZoneResult result = task.createResult(999929);
      task.sendResult(result);
   }

   @Override
   public void onTaskResponse(QZoneTask task) {
      switch(task.requestType) {
      case 2:
         this.handleUserInfoResponse(task);
         break;
      case 4:
         this.handleAgreeResponse(task);
         break;
      case 6:
         this.handleDeleteResponse(task);
         break;
      case 10:
         this.handleAnswerResponse(task);
         break;
      case 11:
         this.handleInviteResponse(task);
      }

   }

   /**
    * The caller must hold the userInfoCache lock. The manager is reopened when the login uin
    * changed or the manager is missing or closed, so one account never reads another's table.
    */
   private void refreshUserInfoCache(DbCacheHolder cache) {
      if(cache != null) {
         long uin = LoginData.getInstance().getUin();
         if(uin != cache.uin || cache.cacheManager == null || cache.cacheManager.isClosed()) {
            cache.uin = uin;
            cache.cacheManager = CacheManager.getDbCacheService().getCacheManager(BusinessUserInfoData.class, uin, cache.tableName);
         }

      }
   }

   /**
    * setSelection changes state on the shared manager, which is why the query and getData(0) run
    * under the lock; rows are matched on the encrypted uin.
    */
   public BusinessUserInfoData getUserInfo(long uin) {
      BusinessUserInfoData result = null;
      synchronized(this.userInfoCache) {
         this.refreshUserInfoCache(this.userInfoCache);
         if(this.userInfoCache.cacheManager != null) {
            String selection = "uin=\'" + BusinessUserInfoData.encryptUin(uin) + "\'";
            this.userInfoCache.cacheManager.setSelection(selection);
            result = (BusinessUserInfoData)this.userInfoCache.cacheManager.getData(0);
         }
      }

      return result;
   }

   public void saveUserInfo(BusinessUserInfoData userInfo) {
      synchronized(this.userInfoCache) {
         this.refreshUserInfoCache(this.userInfoCache);
         if(this.userInfoCache.cacheManager != null) {
            // Saves with mode 1 under the same lock as reads.
            this.userInfoCache.cacheManager.saveData(userInfo, 1);
         }

      }
   }

   public void loadRecentFriendsAsync(Context context, Handler background) {
      CommonTaskThread.post(new RecentFriendTask(this, context, background));
   }

   /**
    * The URI is RECENT_LIST_URI followed by the login uin and "/RecentUser". Returns null when
    * there is no cursor, no rows, or an exception; the finally block closes the cursor in every
    * case.
    */
   public List<Friend> getRecentFriends(Context context) {
      StringBuilder builder = new StringBuilder().append(MessageProvider.RECENT_LIST_URI)
            .append(LoginData.getInstance().getUin()).append('/').append("RecentUser");
      String[] projection = {"uin", "name", "type"};
      Cursor cursor = null;
      try {
         cursor = context.getContentResolver().query(Uri.parse(builder.toString()), projection, null, null, null);
         if(cursor == null) {
            QZLog.e("QZLog", "getRecentFriendList cursor is null");
         }
         if(cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
            return null;
         }

         ArrayList<Friend> list = new ArrayList<>();
         int uinIndex = cursor.getColumnIndexOrThrow("uin");
         int nameIndex = cursor.getColumnIndexOrThrow("name");
         int typeIndex = cursor.getColumnIndexOrThrow("type");
         int count = 0;
         // at most 10 other users of type 0 with a uin above 10000
         do {
            int type = cursor.getInt(typeIndex);
            // The uin and name are stored encoded and go through SecurityUtile.decode; a decoded
            // uin that is not a number throws, and the catch below then returns null for the whole
            // list.
            long uin = Long.valueOf(SecurityUtile.decode(new String(cursor.getString(uinIndex).getBytes(), "utf-8")));
            if(uin != LoginData.getInstance().getUin() && type == 0 && uin > 10000L) {
               Friend friend = new Friend();
               friend.uin = uin;
               String name = SecurityUtile.decode(new String(cursor.getString(nameIndex).getBytes(), "utf-8"));
               friend.name = name;
               friend.name = name;
               friend.remark = name;
               list.add(friend);
               count++;
            }
         } while(cursor.moveToNext() && count < 10);

         return list;
      } catch(Exception e) {
         QZLog.e("QZLog", "getRecentUser occuer Exception,infor=" + Log.getStackTraceString(e));
         e.printStackTrace();
         return null;
      } finally {
         if(cursor != null) {
            cursor.close();
         }
      }
   }
}
