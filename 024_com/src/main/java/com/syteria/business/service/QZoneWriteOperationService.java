/*
 * Sends feed write actions (comments, replies, likes) as tasks to the business service's looper
 * and tells observers about each one as soon as it is sent. Mood and photo uploads run as tasks on
 * a publish queue instead. Results come back through onTaskResponse, which uses the task type to
 * set the task's result, reverse a failed like for observers, clear cached content after a
 * successful comment or reply, or rebuild the server-sent fake feed for a finished upload. Queue
 * callbacks pass messages to the registered handlers and keep a per-account compare code in
 * LocalConfig, so the queue is saved in the background only when its shape changes. The handlers
 * list, likePending and picKeyMap are shared mutable state that these paths read and write.
 */
package com.syteria.business.service;

import NS_MOBILE_FEEDS.single_feed;

import NS_MOBILE_OPERATION.operation_addcomment_rsp;
import NS_MOBILE_OPERATION.operation_addreply_rsp;
import NS_MOBILE_OPERATION.operation_like_rsp;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.data.BusinessContentCacheDataHelper;
import com.syteria.business.data.BusinessFeedData;
import com.syteria.business.data.LbsData$PoiInfo;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.User;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZonePublishQueue;
import com.syteria.business.task.QZonePublishQueue$IPublishQueueListener;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.business.task.QZoneTask;
import com.syteria.business.task.QZoneUploadPicTask;
import com.syteria.business.task.QZoneUploadShuoShuoTask;
import com.syteria.protocol.request.QZoneAddCommentRequest;
import com.syteria.protocol.request.QZoneAddReplyRequest;
import com.syteria.protocol.request.QZoneLikeRequest;
import com.syteria.util.NickUtil;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.observers.SimpleObservable;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$Request;
import com.tencent.component.network.uploader.adapter.UploadImageTaskAdapter;
import com.tencent.component.thread.ThreadPool;
import com.syteria.component.util.QZLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import unnamed.PicResolveJob;

/**
 * Acts as the listener for every QZoneTask it creates, since each is built with this as its
 * callback, and for its own publish queue. Observers get an int event code and an Object[] payload
 * through super.observable.
 */
public class QZoneWriteOperationService extends SimpleObservable
  implements IQZoneServiceListener, QZonePublishQueue$IPublishQueueListener
{
  /**
   * likeFeed passes 0 for a like and 1 for an unlike to QZoneLikeRequest, which are the same
   * values as these two constants.
   */
  public static final int ACTION_LIKE = 0;
  public static final int ACTION_UNLIKE = 1;
  /**
   * The notifyObservers calls below pass bare numeric literals rather than these constants, so
   * changing a value here does not change what observers receive unless those call sites change as
   * well.
   */
  public static final int EVENT_FEED_COMMENTED = 3;
  public static final int EVENT_FEED_COMMENTED_RESULT = 8;
  public static final int EVENT_FEED_DELTED = 6;
  public static final int EVENT_FEED_FORWARDED = 7;
  public static final int EVENT_FEED_LIKED = 5;
  public static final int EVENT_FEED_REPLIED = 4;
  public static final int EVENT_PASSIVE_FEED_COMMENTED = 13;
  public static final int EVENT_PIC_LIKED = 18;
  public static final int EVENT_PUBLISH_BLOG = 11;
  public static final int EVENT_PUBLISH_BLOG_SUCCESS = 12;
  public static final int EVENT_PUBLISH_MOOD = 1;
  public static final int EVENT_PUBLISH_MOOD_SUCCESS = 2;
  public static final int EVENT_QUEUE_TASK_REMOVED = 17;
  public static final int EVENT_SEND_GIFT = 16;
  public static final int EVENT_UPLOAD_PIC = 9;
  public static final int EVENT_UPLOAD_PIC_SUCCESS = 10;
  /**
   * The extras in likeFeed and onTaskResponse are put and read with the same literal strings, so
   * these keys and those literals must stay equal.
   */
  private static final String KEY_FEEDID = "feedId";
  private static final String KEY_ISLIKE = "isLike";
  private static final String KEY_UNIKEY = "uniKey";
  public static final int NOTIFY_FAKE_ACTIVE_FEED_SERVICE = 0;
  public static final int NOTIFY_FAKE_FEED_DETAIL_SERVICE = 1;
  public static final int NOTIFY_FAKE_PASSIVE_FEED_SERVICE = 2;
  /**
   * The type given to each QZoneTask or upload task is the value onTaskResponse switches on. A
   * type with no case there, such as 5, leaves the task's result unset.
   */
  public static final int TASK_TYPE_COMMENT_FEED = 0;
  public static final int TASK_TYPE_LIKE_FEED = 1;
  private static final int TASK_TYPE_PUBLISH_MESSAGE = 5;
  private static final int TASK_TYPE_PUBLISH_MOOD = 6;
  public static final int TASK_TYPE_REPLY_FEED = 3;
  private static final int TASK_TYPE_UPLOAD_PHOTO = 7;
  /**
   * Built with this as its listener, so onQueueChanged, onTaskUpdated and onError are called on
   * this service.
   */
  public QZonePublishQueue publishQueue;
  /**
   * addHandler adds a Handler only if it is not already in the list, so each one gets at most one
   * copy of every queue message.
   */
  public List<Handler> handlers;
  /**
   * Filled by resolveFakeFeed, mapping a picture's client key to its uploaded URL.
   */
  public HashMap<String, String> picKeyMap;
  /**
   * A single flag rather than a count: each like send sets it, and the first like response clears
   * it.
   */
  public boolean likePending;

  public QZoneWriteOperationService()
  {
    // The handlers list is created before any queue callback can arrive, and the callbacks still
    // check it for null.
    this.publishQueue = new QZonePublishQueue(this);
    this.handlers = new ArrayList();
    this.likePending = false;
    this.picKeyMap = new HashMap();
  }

  /**
   * Returns null unless the task carries a "fakeSingleFeed" extra. Otherwise it builds the feed
   * from that server copy, gives the title the current account, and links each picture to its
   * uploaded URL. For every picture that has an upload URL, it starts a background resolve job.
   */
  private BusinessFeedData resolveFakeFeed(QZoneTask paramQZoneTask, HashMap paramHashMap)
  {
    BusinessFeedData localBusinessFeedData = null;
    if ((paramQZoneTask != null) && (paramQZoneTask.extras != null) && (paramQZoneTask.extras.containsKey("fakeSingleFeed")))
    {
      single_feed localsingle_feed = (single_feed)paramQZoneTask.extras.get("fakeSingleFeed");
      localBusinessFeedData = BusinessFeedData.createFrom(localsingle_feed.singlefeed);
      QZLog.i("QZLog", "server fake feed replace local fake feed---clientkey:" + localBusinessFeedData.getCommonArea().clientKey);
      // Marks the feed as built from the server's fake feed, as the log line above records.
      localBusinessFeedData.getCommonArea().serverFakeFlag = 1;
      localBusinessFeedData.getTitleArea().userCell.setUser(LoginData.getInstance().getAccountOrDefault("我"));
      // An empty ugcKey is filled from feedKey, so code that later reads ugcKey still gets a
      // value.
      if (TextUtils.isEmpty(localBusinessFeedData.getCommonArea().ugcKey))
        localBusinessFeedData.getCommonArea().ugcKey = localBusinessFeedData.getCommonArea().feedKey;
      // When there is no uploaded URL map or the feed has no picture array, the picture linking
      // below is skipped, but the feed is still returned.
      if ((paramHashMap != null) && (localBusinessFeedData.getContentArea().pictureInfo != null) && (localBusinessFeedData.getContentArea().pictureInfo.pics != null))
      {
        PictureItem[] arrayOfPictureItem = localBusinessFeedData.getContentArea().pictureInfo.pics;
        for (int i = 0; i < arrayOfPictureItem.length; i++)
        {
          PictureItem localPictureItem = arrayOfPictureItem[i];
          // The first try matches the picture's own client key directly against the uploaded URL
          // map.
          if (paramHashMap.containsKey(localPictureItem.clientKey))
          {
            localPictureItem.uploadUrl = ((String)paramHashMap.get(localPictureItem.clientKey));
            this.picKeyMap.put(localPictureItem.clientKey, localPictureItem.uploadUrl);
          }
          else
          {
            // If that fails, a key is rebuilt from the picture's origin URL, so a picture whose
            // stored key differs can still match on path and query. On a match, the picture's
            // clientKey is overwritten with the rebuilt key.
            String str = generateClientKey(new String[] { localPictureItem.originUrl.url });
            if (paramHashMap.containsKey(str))
            {
              localPictureItem.clientKey = str;
              localPictureItem.uploadUrl = ((String)paramHashMap.get(localPictureItem.clientKey));
              this.picKeyMap.put(localPictureItem.clientKey, localPictureItem.uploadUrl);
            }
          }
          // This also covers pictures that already had an uploadUrl before matching, not just
          // those matched above.
          if (!TextUtils.isEmpty(localPictureItem.uploadUrl))
          {
            ImageLoader$Request localRequest = ImageLoader.generateRequest(localPictureItem.currentUrl.url, null, null);
            String localObject;
            // Only publish-mood (6) and upload-photo (7) tasks look up a cached file for the
            // current URL; any other type passes a null path to the job.
            switch (paramQZoneTask.type)
            {
            case 6:
              localObject = ImageLoader.getInstance(BaseApplicationImpl.getContext()).findCachePath(localRequest);
              break;
            case 7:
              localObject = ImageLoader.getInstance(BaseApplicationImpl.getContext()).findCachePath(localRequest);
              break;
            default:
              localObject = null;
              break;
            }
            // The job runs off this thread and gets this service, the picture, the cache path
            // (which may be null) and the image request.
            ThreadPool.getInstance().submit(new PicResolveJob(this, localPictureItem, localObject, localRequest));
          }
        }
      }
    }
    return localBusinessFeedData;
  }

  // Builds a key from each URL's path and query, with the "bo" parameter value removed from the query.
  public static String generateClientKey(String... paramArrayOfString)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    for (int i = 0; i < paramArrayOfString.length; i++)
    {
      String str1 = paramArrayOfString[i];
      Uri localUri = Uri.parse(str1);
      localStringBuilder.append(localUri.getPath()).append("?");
      try
      {
        String str2 = localUri.getQuery();
        String str3 = localUri.getQueryParameter("bo");
        // String.replace removes every occurrence of the bo value anywhere in the query, not only
        // in the bo parameter. When the URL has no query, the null query is appended as the text
        // "null".
        if ((!TextUtils.isEmpty(str2)) && (!TextUtils.isEmpty(str3)) && (str2.contains(str3)))
          str2 = str2.replace(str3, "");
        localStringBuilder.append(str2);
      }
      catch (Exception localException)
      {
        // If an exception is thrown here, the path and "?" have already been appended, so that URL
        // still adds its path to the key.
        QZLog.e("QZLog", localException.getMessage());
      }
    }
    return localStringBuilder.toString();
  }

  private int getQueueTaskCount()
  {
    return this.publishQueue.getTaskCount();
  }

  private void deleteQueueTask(QZoneQueueTask paramQZoneQueueTask)
  {
    this.publishQueue.pauseTask(paramQZoneQueueTask);
  }

  private QZoneQueueTask getQueueTask(int paramInt)
  {
    return this.publishQueue.getTask(paramInt);
  }

  // Saves the queue only when its compare code (task count and task states) has changed.
  private void persistPublishQueue()
  {
    // The compare code is the task count followed by "_" and each task's state description. Two
    // tasks in states S1 and S2 give "2_S1_S2".
    List localList = this.publishQueue.getTaskList();
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(localList.size());
    for (QZoneQueueTask localQZoneQueueTask : (List<QZoneQueueTask>)localList)
    {
      localStringBuilder.append("_");
      localStringBuilder.append(localQZoneQueueTask.getStateDescription());
    }
    String str1 = LocalConfig.getString4Uin("key_publish_box_compare_code", "", LoginData.getInstance().getUin());
    String localObject = "persistencePublishQueue newcomparecode:" + localStringBuilder.toString() + " result:" + localStringBuilder.toString().equals(str1);
    QZLog.i("QZLog", localObject);
    // The new code is stored before the save job is submitted, and nothing is saved while logged
    // out. The job is the same one saveQueueForUser submits, and it gets the current uin.
    if ((!localStringBuilder.toString().equals(str1)) && (QZoneBusinessService.getInstance().isLoggedIn()))
    {
      LocalConfig.putString4Uin("key_publish_box_compare_code", localStringBuilder.toString(), LoginData.getInstance().getUin());
      long l = LoginData.getInstance().getUin();
      ThreadPool.getInstance().submit(new QZoneWriteOperationService$3(this, l));
    }
  }

  private void publishBlog(String paramString1, String paramString2, Set paramSet)
  {
    ArrayList localArrayList = new ArrayList();
    String str1;
    try
    {
      if (paramSet != null)
      {
        for (String str2 : (Set<String>)paramSet)
        {
          if (str2 == null)
            continue;
          if (str2.startsWith("content://"))
            str2 = resolveContentPath(str2);
          if (new File(str2).exists())
            localArrayList.add(str2);
        }
      }
      paramString2 = paramString2.replaceAll("\\[img\\].*?\\[/img\\]", "");
      paramString2 = paramString2.replaceAll("\r|\n", "  ");
      str1 = NickUtil.substring(paramString2, 95);
    }
    catch (Exception localException)
    {
      str1 = paramString2;
      Object[] arrayOfObject = { UUID.randomUUID().toString(), paramString1, str1, localArrayList };
      super.observable.notifyObservers(this, 11, arrayOfObject);
      return;
    }
    try
    {
      paramString1 = "日志《" + paramString1 + "》";
    }
    catch (Exception localException)
    {
    }
    Object[] arrayOfObject = { UUID.randomUUID().toString(), paramString1, str1, localArrayList };
    super.observable.notifyObservers(this, 11, arrayOfObject);
  }

  // Looks up the file path behind a content URI. The URI itself comes back when no path is found.
  private static String resolveContentPath(String paramString)
  {
    Cursor localCursor = BaseApplicationImpl.getContext().getContentResolver().query(Uri.parse(paramString), new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
    if (localCursor == null)
      return paramString;
    try
    {
      String str = localCursor.moveToFirst() ? localCursor.getString(0) : null;
      return str != null ? str : paramString;
    }
    finally
    {
      localCursor.close();
    }
  }

  /**
   * Event 17 is sent only when the queue reports that it really removed the task.
   */
  public final void removeTask(QZoneQueueTask paramQZoneQueueTask)
  {
    if (this.publishQueue.removeTask(paramQZoneQueueTask))
    {
      Object[] arrayOfObject = { paramQZoneQueueTask };
      super.observable.notifyObservers(this, 17, arrayOfObject);
    }
  }

  public final void uploadPic(String paramString1, int paramInt1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, int paramInt2, LbsData$PoiInfo paramPoiInfo, int paramInt3, int paramInt4, long paramLong1, String paramString7, long paramLong2)
  {
    // Uses type 7, so when the upload finishes onTaskResponse sends event 10 with the rebuilt
    // feed.
    QZoneUploadPicTask localQZoneUploadPicTask = new QZoneUploadPicTask(this.publishQueue, paramInt1, paramString2, paramString3, paramString4, paramString5, paramString6, paramInt2, paramPoiInfo, paramInt3, paramInt4, paramLong1, 7, paramLong2, paramString7);
    // The caller's id is set before the task is queued, so the queue never holds the task without
    // it. The same id comes back as the first element of the event-10 payload.
    localQZoneUploadPicTask.taskId = paramString1;
    this.publishQueue.addTask(localQZoneUploadPicTask);
  }

  public final void addComment(Handler paramHandler, String paramString1, String paramString2, int paramInt1, long paramLong1, String paramString3, String paramString4, String paramString5, int paramInt2, Map paramMap, String paramString6)
  {
    QZoneAddCommentRequest localQZoneAddCommentRequest = new QZoneAddCommentRequest(paramInt1, paramLong1, paramString3, paramString4, paramString5, paramInt2, paramMap, paramString6);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneAddCommentRequest, paramHandler, this, 0);
    // Keys 0 and 1 are read again in onTaskResponse to build the event-8 payload, and key 1
    // becomes the result data.
    localQZoneTask.params.put(Integer.valueOf(0), paramString1);
    localQZoneTask.params.put(Integer.valueOf(1), paramString2);
    // The payload's last element is the extra map's Integer key 2, or null when there is no map.
    String str = paramMap != null ? (String)paramMap.get(Integer.valueOf(2)) : null;
    QZoneBusinessService.getInstance().getBusinessLooper().sendTask(localQZoneTask);
    Object[] arrayOfObject = { paramString1, paramString2, paramString4, Long.valueOf(paramLong1), str };
    // Observers get event 3 right after the task is sent, before any response. Event 8 follows
    // later with the actual outcome.
    super.observable.notifyObservers(this, 3, arrayOfObject);
  }

  public final void addHandler(Handler paramHandler)
  {
    if (!this.handlers.contains(paramHandler))
      this.handlers.add(paramHandler);
  }

  public final void addPassiveComment(Handler paramHandler, String paramString1, String paramString2, int paramInt, long paramLong, String paramString3, String paramString4, String paramString5, Map paramMap, boolean paramBoolean, String paramString6)
  {
    // Same as addComment except the request's int argument is fixed at 0. The response takes the
    // same type-0 path and sends event 8.
    QZoneAddCommentRequest localQZoneAddCommentRequest = new QZoneAddCommentRequest(paramInt, paramLong, paramString3, paramString4, paramString5, 0, paramMap, paramString6);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneAddCommentRequest, paramHandler, this, 0);
    localQZoneTask.params.put(Integer.valueOf(0), paramString1);
    localQZoneTask.params.put(Integer.valueOf(1), paramString2);
    QZoneBusinessService.getInstance().getBusinessLooper().sendTask(localQZoneTask);
    // Event 13 carries the caller's boolean instead of the extra-map value that addComment sends.
    Object[] arrayOfObject = { paramString1, paramString2, paramString4, Boolean.valueOf(paramBoolean) };
    super.observable.notifyObservers(this, 13, arrayOfObject);
  }

  public final List getQueueTasks()
  {
    return this.publishQueue.getTaskList();
  }

  public final QZonePublishQueue getPublishQueue()
  {
    return this.publishQueue;
  }

  public final void likeFeed(Handler paramHandler, String paramString1, String paramString2, String paramString3, boolean paramBoolean, int paramInt)
  {
    // A like (true) is sent as 0 and an unlike as 1. The three extras go with the task so
    // onTaskResponse can build its data and undo a failed action.
    QZoneLikeRequest localQZoneLikeRequest = new QZoneLikeRequest(paramString2, paramString3, paramBoolean ? 0 : 1, paramInt);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneLikeRequest, paramHandler, this, 1);
    localQZoneTask.putExtra("isLike", Boolean.valueOf(paramBoolean));
    localQZoneTask.putExtra("feedId", paramString1);
    localQZoneTask.putExtra("uniKey", paramString3);
    QZoneBusinessService.getInstance().getBusinessLooper().sendTask(localQZoneTask);
    // Unlike likeFeedAndNotify, this method sends no event now. Observers hear about it only if
    // the like fails and the feed id is not null.
    this.likePending = true;
  }

  public final void likeFeedAndNotify(Handler paramHandler, String paramString1, String paramString2, String paramString3, boolean paramBoolean1, int paramInt, boolean paramBoolean2)
  {
    QZoneLikeRequest localQZoneLikeRequest = new QZoneLikeRequest(paramString2, paramString3, paramBoolean1 ? 0 : 1, paramInt);
    QZoneTask localQZoneTask = new QZoneTask(localQZoneLikeRequest, paramHandler, this, 1);
    localQZoneTask.putExtra("isLike", Boolean.valueOf(paramBoolean1));
    localQZoneTask.putExtra("feedId", paramString1);
    localQZoneTask.putExtra("uniKey", paramString3);
    QZoneBusinessService.getInstance().getBusinessLooper().sendTask(localQZoneTask);
    this.likePending = true;
    // Event 5 announces the requested state before the response arrives. If the request fails,
    // onTaskResponse sends event 5 again with the opposite state.
    if (paramBoolean2)
    {
      Object[] arrayOfObject = { paramString1, Boolean.valueOf(paramBoolean1), paramString3 };
      super.observable.notifyObservers(this, 5, arrayOfObject);
    }
  }

  public final void addReply(Handler paramHandler, String paramString1, int paramInt, long paramLong1, long paramLong2, User paramUser, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, Map paramMap, String paramString7)
  {
    // The reply task stores no params or extras, so its response only sets the result and clears
    // the cache on success.
    QZoneAddReplyRequest localQZoneAddReplyRequest = new QZoneAddReplyRequest(paramInt, paramLong1, paramLong2, paramString2, paramString3, paramString4, paramString6, 0, paramMap, paramString7);
    QZoneBusinessService.getInstance().getBusinessLooper().sendTask(new QZoneTask(localQZoneAddReplyRequest, paramHandler, this, 3));
    // Observers get event 4 at once. paramString1 and paramString5 appear only in this payload and
    // are not sent in the request.
    Object[] arrayOfObject = { paramString1, paramString3, paramString5, Long.valueOf(paramLong1), paramUser };
    super.observable.notifyObservers(this, 4, arrayOfObject);
  }

  public final void uploadPics(List paramHttpImageInfos1, String paramString1, String paramString2, boolean paramBoolean, int paramInt)
  {
    // The batch id is made before the asynchronous server-time request, and the callback receives
    // it together with all the other arguments.
    long l = UploadImageTaskAdapter.makeBatchId();
    QZoneBusinessService.getInstance().getAlbumService().requestServerTime(paramString1, new QZoneWriteOperationService$1(this, l, paramHttpImageInfos1, paramString1, paramString2, paramInt, paramBoolean));
  }

  public final void saveQueueForUser(long paramLong)
  {
    // Submits the save job with no compare-code check, unlike persistPublishQueue.
    ThreadPool.getInstance().submit(new QZoneWriteOperationService$3(this, paramLong));
  }

  public final void stopQueue()
  {
    this.publishQueue.clearTasks();
  }

  @Override
  public final void onError(String paramString)
  {
    if (this.handlers != null)
      for (int i = 0; i < this.handlers.size(); i++)
      {
        Handler localHandler = (Handler)this.handlers.get(i);
        // Each handler gets message 999933 with the error text as its obj, and the queue is then
        // saved if its compare code has changed.
        Message localMessage = localHandler.obtainMessage(999933, paramString);
        localHandler.sendMessage(localMessage);
      }
    persistPublishQueue();
  }

  @Override
  public final void onQueueChanged()
  {
    // Sends the same message code as onError but with no object, and then may save the queue, so
    // every queue change is checked against the stored compare code.
    if (this.handlers != null)
      for (int i = 0; i < this.handlers.size(); i++)
        ((Handler)this.handlers.get(i)).sendEmptyMessage(999933);
    persistPublishQueue();
  }

  @Override
  public final void onTaskResponse(QZoneTask paramQZoneTask)
  {
    QZoneResult localQZoneResult;
    switch (paramQZoneTask.type)
    {
    case 0:
    {
      // For type 0, ret and msg are copied from the response only when it is present. With no
      // response, the comment id in the payload is "".
      operation_addcomment_rsp localoperation_addcomment_rsp = (operation_addcomment_rsp)((QZoneAddCommentRequest)paramQZoneTask.request).response;
      String str1;
      if (localoperation_addcomment_rsp != null)
      {
        paramQZoneTask.ret = localoperation_addcomment_rsp.ret;
        paramQZoneTask.msg = localoperation_addcomment_rsp.msg;
        str1 = localoperation_addcomment_rsp.commentid;
      }
      else
        str1 = "";
      String str2 = (String)paramQZoneTask.params.get(Integer.valueOf(0));
      String str3 = (String)paramQZoneTask.params.get(Integer.valueOf(1));
      // The event-8 payload is the two strings that addComment or addPassiveComment stored, the
      // success flag and the comment id.
      Object[] arrayOfObject1 = { str2, str3, Boolean.valueOf(paramQZoneTask.isSuccess()), str1 };
      super.observable.notifyObservers(this, 8, arrayOfObject1);
      localQZoneResult = paramQZoneTask.createResult(999905);
      // After a successful comment, the content cache entry for the request's key is cleared so
      // the next read is fresh.
      if ((paramQZoneTask.isSuccess()) && (paramQZoneTask.request != null))
        BusinessContentCacheDataHelper.getContentCacheService().invalidate(paramQZoneTask.request.getContentKey());
      if (paramQZoneTask.params != null)
        localQZoneResult.setData(paramQZoneTask.params.get(Integer.valueOf(1)));
      break;
    }
    case 1:
    {
      // The flag is cleared before any check, so it is cleared even when the like fails.
      this.likePending = false;
      QZoneLikeRequest localQZoneLikeRequest = (QZoneLikeRequest)paramQZoneTask.request;
      if (localQZoneLikeRequest.response != null)
      {
        paramQZoneTask.ret = ((operation_like_rsp)paramQZoneTask.request.response).ret;
        paramQZoneTask.msg = ((operation_like_rsp)paramQZoneTask.request.response).msg;
      }
      localQZoneResult = paramQZoneTask.createResult(999906);
      boolean bool = ((Boolean)paramQZoneTask.getExtra("isLike")).booleanValue();
      String str4 = (String)paramQZoneTask.getExtra("feedId");
      String str5 = (String)paramQZoneTask.getExtra("uniKey");
      // A like sent with a null feed id sets the data to [isLike, uniKey] and sends no undo event.
      if (str4 == null)
      {
        localQZoneResult.setData(new Object[] { Boolean.valueOf(bool), str5 });
        break;
      }
      localQZoneResult.setData(Boolean.valueOf(bool));
      // If the like fails, observers get the opposite state. For example, a failed like (true)
      // sends event 5 with false.
      if (!localQZoneResult.isSuccess())
      {
        Object[] arrayOfObject2 = { str4, Boolean.valueOf(!bool), str5 };
        super.observable.notifyObservers(this, 5, arrayOfObject2);
      }
      break;
    }
    case 3:
      if (paramQZoneTask.request.response != null)
      {
        paramQZoneTask.ret = ((operation_addreply_rsp)paramQZoneTask.request.response).ret;
        paramQZoneTask.msg = ((operation_addreply_rsp)paramQZoneTask.request.response).msg;
      }
      localQZoneResult = paramQZoneTask.createResult(999907);
      if ((paramQZoneTask.isSuccess()) && (paramQZoneTask.request != null))
        BusinessContentCacheDataHelper.getContentCacheService().invalidate(paramQZoneTask.request.getContentKey());
      break;
    case 6:
    {
      // Types 6 and 7 are cast to their upload task classes to get the uploaded URL map. The feed
      // in the payload is null when the task had no fake feed extra.
      BusinessFeedData localBusinessFeedData1 = resolveFakeFeed(paramQZoneTask, (HashMap)((QZoneUploadShuoShuoTask)paramQZoneTask).getUploadedUrlMap());
      Object[] arrayOfObject4 = { paramQZoneTask != null ? paramQZoneTask.taskId : "", localBusinessFeedData1 };
      super.observable.notifyObservers(this, 2, arrayOfObject4);
      // Upload tasks leave the result unset, so only comment, like and reply tasks get a result
      // below.
      localQZoneResult = null;
      break;
    }
    case 7:
    {
      BusinessFeedData localBusinessFeedData2 = resolveFakeFeed(paramQZoneTask, (HashMap)((QZoneUploadPicTask)paramQZoneTask).getUploadedUrlMap());
      Object[] arrayOfObject3 = { paramQZoneTask != null ? paramQZoneTask.taskId : "", localBusinessFeedData2 };
      super.observable.notifyObservers(this, 10, arrayOfObject3);
      localQZoneResult = null;
      break;
    }
    default:
      localQZoneResult = null;
      break;
    }
    if (localQZoneResult != null)
      paramQZoneTask.setResult(localQZoneResult);
  }

  public final void publishShuoShuo(Handler paramHandler, String paramString, List paramList, LbsData$PoiInfo paramPoiInfo, boolean paramBoolean1, boolean paramBoolean2)
  {
    // The task is built with the original text, so the "qm" stripping further down changes only
    // the event payload.
    QZoneUploadShuoShuoTask localQZoneUploadShuoShuoTask = new QZoneUploadShuoShuoTask(this.publishQueue, paramHandler, paramString, paramList, paramPoiInfo, paramBoolean1, UploadImageTaskAdapter.makeBatchId(), 6);
    String str1 = UUID.randomUUID().toString();
    // The random id is set before queueing and is the key observers see in both event 1 and the
    // later event 2.
    localQZoneUploadShuoShuoTask.taskId = str1;
    this.publishQueue.addTask(localQZoneUploadShuoShuoTask);
    String str2 = null;
    // The location label is the POI name, or the address when the name is empty. It stays null
    // when there is no POI.
    if (paramPoiInfo != null)
    {
      if (!TextUtils.isEmpty(paramPoiInfo.getName()))
        str2 = paramPoiInfo.getName();
      else
        str2 = paramPoiInfo.getAddress();
    }
    // When the flag is set, only the first two characters are removed: "qmhello" becomes "hello".
    if ((paramBoolean2) && (!TextUtils.isEmpty(paramString)) && (paramString.startsWith("qm")))
      paramString = paramString.substring(2);
    Object[] arrayOfObject = { str1, paramString, paramList, str2 };
    super.observable.notifyObservers(this, 1, arrayOfObject);
  }

  public final void removeHandler(Handler paramHandler)
  {
    if (this.handlers.contains(paramHandler))
      this.handlers.remove(paramHandler);
  }

  public final void resumeQueue()
  {
    // The queue is refreshed only when it holds at least one task.
    if (this.publishQueue.getTaskCount() > 0)
      this.publishQueue.refreshQueue();
  }

  public final void loadQueueForUser(long paramLong)
  {
    // The queue for the given account is loaded on a pool thread, so it is not yet loaded when
    // this method returns.
    ThreadPool.getInstance().submit(new QZoneWriteOperationService$4(this, paramLong));
  }

  public final void updateQueueTask(QZoneQueueTask paramQZoneQueueTask)
  {
    this.publishQueue.resumeTask(paramQZoneQueueTask);
  }

  @Override
  public final void onTaskUpdated(QZoneQueueTask paramQZoneQueueTask)
  {
    if (this.handlers != null)
      for (int i = 0; i < this.handlers.size(); i++)
      {
        Handler localHandler = (Handler)this.handlers.get(i);
        // Each handler gets message 999973 with the updated task as its obj. Unlike
        // onQueueChanged, this callback never saves the queue.
        Message localMessage = localHandler.obtainMessage(999973, paramQZoneQueueTask);
        localHandler.sendMessage(localMessage);
      }
  }

  public final boolean isQueueBusy()
  {
    return this.publishQueue.isRunning();
  }
}
