/*
 * Turns user write actions (posting moods, seals and messages, commenting, replying, liking,
 * forwarding, deleting, uploading and quoting photos) into request tasks, and reports their
 * progress to observers through numbered events. Simple requests go to the business service's task
 * manager, while comments, replies and likes go out through an outbox session; long-running
 * uploads and publishes are added to a shared publish queue. Most entry points fire an event as
 * soon as the task is built, so screens can show the change before the server answers. When the
 * server does answer, onTaskResponse matches the task type, copies the result code, fires a
 * follow-up event and, for some types, sends a result back to the task's handler. The queue's
 * listener callbacks pass queue changes on to the registered handlers and save a snapshot of the
 * queue whenever its contents change.
 */
package com.syteria.business.service;

import NS_MOBILE_FEEDS.single_feed;

import NS_MOBILE_OPERATION.operation_addcomment_rsp;
import NS_MOBILE_OPERATION.operation_addreply_rsp;
import NS_MOBILE_OPERATION.operation_delcomment_rsp;
import NS_MOBILE_OPERATION.operation_delreply_rsp;
import NS_MOBILE_OPERATION.operation_delugc_rsp;
import NS_MOBILE_OPERATION.operation_forward_rsp;
import NS_MOBILE_OPERATION.operation_like_rsp;
import NS_MOBILE_OPERATION.operation_publishmessage_rsp;

import NS_MOBILE_QUN.qun_add_comment_rsp;
import NS_MOBILE_QUN.qun_del_photo_rsp;
import NS_MOBILE_QUN.qun_quote_photo_from_qzone_rsp;

import android.os.Handler;
import android.text.TextUtils;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessContentCacheDataHelper;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.LbsData.QzonePoiInfo;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.Reply;
import com.syteria.business.datamodel.User;
import com.syteria.business.datamodel.tools.FeedDataCalculateHelper;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZonePublishQueue;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.business.task.QZoneQunUploadPicTask;
import com.syteria.business.task.QZoneTask;
import com.syteria.business.task.QZoneUploadPicTask;
import com.syteria.business.task.QZoneUploadShuoShuoTask;
import com.syteria.business.task.QzonePostSealTask;
import com.syteria.business.task.QzoneQuoteQunPicTask;
import com.tencent.component.cache.CacheManager;
import com.syteria.component.network.uploader.adapter.UploadImageTaskAdapter;
import com.syteria.component.network.uploader.adapter.UploadUPPTaskAdapter;
import com.syteria.component.outbox.Outbox;
import com.tencent.component.thread.ThreadPool;
import com.syteria.component.util.QZLog;
import com.syteria.protocol.request.QZoneAddCommentRequest;
import com.syteria.protocol.request.QZoneAddReplyRequest;
import com.syteria.protocol.request.QZoneDeleteQunPhotoRequest;
import com.syteria.protocol.request.QZoneForwardRequest;
import com.syteria.protocol.request.QZoneLikeRequest;
import com.syteria.protocol.request.QZonePublishMessageRequest;
import com.syteria.protocol.request.QZoneQunAddCommentRequest;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.protocol.request.QzoneDeleteCommentRequest;
import com.syteria.protocol.request.QzoneDeleteDetailRequest;
import com.syteria.protocol.request.QzoneDeleteReplyRequest;
import com.syteria.protocol.request.outbox.QzoneRequestSession;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.image.ImageInfo;
import com.syteria.util.image.NetImageInfo;
import com.syteria.util.observers.SimpleObservable;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.UploadPicCallback;
import unnamed.CacheImageRunnable;
import unnamed.PersistQueueRunnable;
import unnamed.RefreshQueueRunnable;

/**
 * Acts as an observable that screens subscribe to, as the listener for every QZoneTask it creates
 * (each task is built with this), and as the listener of its own publish queue.
 */
public class QZoneWriteOperationService extends SimpleObservable implements IQZoneServiceListener, QZonePublishQueue.IPublishQueueListener {

	/**
	 * Values for like actions. sendLike builds its request flag with the same numbers, 0 when
	 * isLiked is true and 1 otherwise.
	 */
	public static final int ACTION_LIKE = 0;
	public static final int ACTION_UNLIKE = 1;

	/**
	 * Values stored under KEY_DELETE_FEED_TYPE by deleteDetail; the response handler compares
	 * against DELETE_TYPE_PHOTO.
	 */
	public static final String DELETE_TYPE_FEED = "delete_feed";
	public static final String DELETE_TYPE_PHOTO = "delete_photo";
	public static final String DELETE_TYPE_ALBUM = "delete_album";

	private static final String KEY_DELETE_FEED_TYPE = "deleteType";

	/**
	 * Keys for the task parameter map. A method stores values under these keys when it builds a
	 * task, and onTaskResponse reads them back to identify the feed, comment or album that the
	 * response belongs to.
	 */
	private static final String KEY_ISLIKE = "isLike";
	private static final String KEY_UNIKEY = "uniKey";
	private static final String KEY_UGCKEY = "ugckey";
	private static final String KEY_FEEDKEY = "feedkey";
	private static final String KEY_FORWARD_TYPE = "forwardType";
	private static final String KEY_COMMENT_ID = "comment_id";
	private static final String KEY_REPLY_ID = "reply_id";

	private static final String KEY_QUN_ID = "qunid";
	private static final String KEY_ALBUM_ID = "albumid";
	private static final String KEY_LLOC = "lloc";

	/**
	 * onTaskResponse switches on these values, so each one must stay distinct. Note that 6 | 7
	 * evaluates to 7, which is the value that the combined case there matches.
	 */
	public static final int TASK_TYPE_COMMENT_FEED = 0;
	public static final int TASK_TYPE_REPLY_FEED = 3;
	public static final int TASK_TYPE_LIKE_FEED = 1;
	public static final int TASK_TYPE_FORWARD_FEED = 2;
	public static final int TASK_TYPE_COMMENT_QUN_PHOTO = 12;
	private static final int TASK_TYPE_DELETE_REPLY = 11;
	private static final int TASK_TYPE_DELETE_COMMENT = 10;
	private static final int TASK_TYPE_DELETE_FEED = 4;
	private static final int TASK_TYPE_PUBLISH_MESSAGE = 5;
	private static final int TASK_TYPE_PUBLISH_MOOD = 6;
	private static final int TASK_TYPE_UPLOAD_PHOTO = 7;
	private static final int TASK_TYPE_POST_SEAL = 14;
	public static final int TASK_TYPE_QUN_UPLOAD_PHOTO = 13;
	private static final int TASK_TYPE_QUOTE_QUN_PHOTO = 15;
	private static final int TASK_TYPE_DELETE_QUN_PHOTO = 16;

	/**
	 * deleteDetail compares its feedsType argument against DELETE_FEED, DELETE_ALBUM and
	 * DELETE_PHOTO.
	 */
	public static final int NOTIFY_FAKE_PASSIVE_FEED_SERVICE = 2;
	public static final int NOTIFY_FAKE_FEED_DETAIL_SERVICE = 1;
	public static final int NOTIFY_FAKE_ACTIVE_FEED_SERVICE = 0;
	public static final int DELETE_FEED = 25;
	public static final int DELETE_ALBUM = 26;
	public static final int DELETE_PHOTO = 27;
	public static final int DELETE_MESSAGE = 28;
	/**
	 * A single queue shared by moods, seals, photo uploads and quotes. This service is passed in
	 * as its listener, so queue changes come back through onTaskListChanged, onMessage and
	 * onTaskDispatch.
	 */
	public QZonePublishQueue publishQueue = new QZonePublishQueue<>(this);
	/**
	 * Handlers that are told about changes to the publish queue. registerHandler keeps out
	 * duplicates.
	 */
	private List<Handler> handlers = new ArrayList<>();
	/**
	 * Set when a like is sent and cleared when any like response arrives. With several likes in
	 * flight at once it drops back to false on the first response.
	 */
	public boolean likeInProgress = false;

	/**
	 * Maps each picture's client key to the server URL that createFakeFeedData substituted into
	 * the fake feed.
	 */
	public HashMap<String, String> imageKeyMap = new HashMap<>();

	/**
	 * Queues a mood with its photos and immediately fires event 1 carrying a fresh local id. The
	 * same local id is set on the task, so event 2 from onTaskResponse can be matched to it.
	 */
	public void publishShuoShuo(Handler handler, String notice, List<String> photoFilePaths, QzonePoiInfo qzonePoiInfo, boolean privacy, boolean isSyncQqMoment) {

		QZoneUploadShuoShuoTask publishTask = new QZoneUploadShuoShuoTask(publishQueue, handler, notice, photoFilePaths, qzonePoiInfo, privacy, isSyncQqMoment, UploadImageTaskAdapter.makeBatchId(), TASK_TYPE_PUBLISH_MOOD);
		String localId = UUID.randomUUID().toString();
		publishTask.localId = localId;

		publishQueue.addTask(publishTask);
		// The "qm" prefix is stripped only from the copy of the notice used in the event. The task
		// was already built with the original text, so the request still carries the prefix.
		if (isSyncQqMoment && !TextUtils.isEmpty(notice)) {
			if (notice.startsWith("qm")) {
				notice = notice.substring(2);
			}
		}
		String citySite = getPoiName(qzonePoiInfo);

		notifyEvent(1, new Object[] { localId, notice, photoFilePaths, citySite });
	}

	/**
	 * Works like publishShuoShuo, but for a seal picture. The local id is passed to the task
	 * constructor and also assigned to the field, and event 36 announces the post while event 37
	 * reports the result.
	 */
	public void publishSeal(Handler handler, String notice, int uniqueIndex, QzonePoiInfo qzonePoiInfo, PictureItem seal, String weatherStr, String tianqiPicUrl) {

		String localId = UUID.randomUUID().toString();

		QzonePostSealTask publishTask = new QzonePostSealTask(publishQueue, handler, notice, uniqueIndex, qzonePoiInfo, localId, TASK_TYPE_POST_SEAL, weatherStr, tianqiPicUrl);
		publishTask.localId = localId;
		publishQueue.addTask(publishTask);

		String citySite = getPoiName(qzonePoiInfo);

		notifyEvent(36, new Object[] { publishTask.localId, notice, seal, citySite });
	}

	/**
	 * Prefers displayName, then poiName, then address. It returns null when there is no poi, and
	 * address may itself be empty.
	 */
	private String getPoiName(QzonePoiInfo qzonePoiInfo) {
		String citySite = null;
		if (qzonePoiInfo != null) {
			if (!TextUtils.isEmpty(qzonePoiInfo.displayName)) {
				citySite = qzonePoiInfo.displayName;
			} else if (!TextUtils.isEmpty(qzonePoiInfo.poiName)) {
				citySite = qzonePoiInfo.poiName;
			} else {
				citySite = qzonePoiInfo.address;
			}
		}
		return citySite;
	}

	/**
	 * 发送一条留言
	 */
	public void publishMessage(long senderUin, long receiverUin, String text, Handler handler, String extendData) {
		// Messages skip the publish queue and go to the task manager. Event 30 fires before the
		// submit and carries the local id that event 31 returns in onTaskResponse.
		QZonePublishMessageRequest request = new QZonePublishMessageRequest(senderUin, receiverUin, text, extendData);
		QZoneTask task = new QZoneTask(request, handler, this, TASK_TYPE_PUBLISH_MESSAGE);
		String localId = UUID.randomUUID().toString();
		task.localId = localId;
		
		notifyEvent(30, new Object[] {text, receiverUin, localId});
		
		QZoneBusinessService.getInstance().getTaskManager().submit(task);
	}

	/**
	 * 删除评论
	 */
	public void deleteComment(Handler handler, BusinessFeedData feedData, Comment comment) {
		// By default the owner is the feed's user. For appId 334 the owner uin is read from key 14
		// of busiParam instead. A missing or non-numeric value throws inside the try, and the feed
		// user's uin is kept.
		Map<Integer, String> abstractData = feedData.getOperationInfo().busiParam;
		long ownerUin = feedData.getUser().uin;
		if (feedData.getFeedCommInfo().appId == 334) 
		{
			if (feedData.getOperationInfo().busiParam != null)
			{
				try {
					ownerUin = Long.valueOf(feedData.getOperationInfo().busiParam.get(14));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// A local comment has never reached the server, so its commentKey is used as the id and it
		// is passed as isPrivate. sendDeleteComment then skips the network request.
		sendDeleteComment(handler, feedData.getFeedCommInfo().feedsKey, feedData.getFeedCommInfo().orgLikeKey, feedData.getFeedCommInfo().appId, 
				ownerUin,
				feedData.getIdInfo().cellId, comment.user.uin, comment.isLocal ? comment.commentKey : comment.extra, 0, abstractData, comment.isLocal, comment.index);
	}

	public void sendDeleteComment(Handler handler, String feedKey, String uniKey, long feedId, long ownerUin, String subUin, 
			long commentUin, String commentId, int replyCount, Map<Integer, String> abstractData, boolean isPrivate, int commentId32) {
		// When isPrivate is true, no request is sent, but event 19 still fires so the comment is
		// removed locally. The replyCount argument is always 0 from deleteComment.
		if (!isPrivate)
		{
			QzoneDeleteCommentRequest request = new QzoneDeleteCommentRequest(feedId, ownerUin, subUin, commentUin, commentId, replyCount, abstractData);
			QZoneTask task = new QZoneTask(request, handler, this, TASK_TYPE_DELETE_COMMENT);
			QZoneBusinessService.getInstance().getTaskManager().submit(task);
		}
		notifyEvent(19, new Object[] { feedKey, commentId, uniKey, commentId32 });
	}

	/**
	 * 删除回复
	 */
	public void deleteReply(Handler handler, BusinessFeedData feedData, Reply reply, Comment comment) {
		// The comment id comes from comment.extra. For a private reply the reply id comes from
		// reply.extra; otherwise it comes from replyId.
		Map<Integer, String> abstractData = feedData.getOperationInfo().busiParam;
		sendDeleteReply(handler, feedData.getFeedCommInfo().feedsKey, feedData.getFeedCommInfo().orgLikeKey, feedData.getFeedCommInfo().appId, feedData.getUser().uin,
				feedData.getIdInfo().cellId, comment.user.uin, comment.extra, 
				0, reply.replyUser.uin, reply.isPrivate ? reply.extra : reply.replyId, abstractData, reply.isPrivate);
	}

	/**
	 * 删除留言回复
	 */
	public void sendDeleteReply(Handler handler, String feedKey, String uniKey, long feedId, long ownerUin, String subUin, 
			long commentUin, String commentId, int replyCount, long replyUin, String replyId, Map<Integer, String> abstractData,boolean isPrivate) {
		// Follows the same pattern as sendDeleteComment: a private reply gets only event 20 and no
		// server request.
		if (!isPrivate) {
			QzoneDeleteReplyRequest request = new QzoneDeleteReplyRequest(feedId, ownerUin, subUin, commentUin, commentId, 
					replyUin, replyId, replyCount, abstractData);
			QZoneTask task = new QZoneTask(request, handler, this, TASK_TYPE_DELETE_REPLY);
			QZoneBusinessService.getInstance().getTaskManager().submit(task);
		}
		notifyEvent(20, new Object[] { feedKey, commentId, replyId, uniKey });
	}

	public void deleteDetail(Handler handler, String feedKey, String from, String uniKey, int busipass, long appId, String subid, String cellId, 
			int type, Map<Integer, String> abstractData, int feedsType) {
		// Only DELETE_FEED fires an event at once (event 6). DELETE_PHOTO fires event 21 only when
		// abstractData contains key 2, and DELETE_ALBUM fires nothing. Any other feedsType leaves
		// deleteType as an empty string.
		QzoneDeleteDetailRequest request = new QzoneDeleteDetailRequest(busipass, appId, subid,cellId, type, abstractData);
		QZoneTask task = new QZoneTask(request, handler, this, TASK_TYPE_DELETE_FEED);
		String deleteType = "";
		switch (feedsType) {
		case DELETE_FEED:
			deleteType = DELETE_TYPE_FEED;
			notifyEvent(6, new Object[]{feedKey, uniKey});
			break;
		case DELETE_ALBUM:
			deleteType = DELETE_TYPE_ALBUM;
			break;
		case DELETE_PHOTO:
			deleteType = DELETE_TYPE_PHOTO;
			if (abstractData != null && abstractData.containsKey(2)) {
				notifyEvent(21, new Object[] { feedKey, abstractData.get(2), from, abstractData.get(12) });
			}
			break;
		}
		// The delete type is stored on the task so that the TASK_TYPE_DELETE_FEED response can
		// fire event 22 for successful photo deletes only.
		if (task.params!=null){
			task.params.put(KEY_DELETE_FEED_TYPE, deleteType);
		}
		QZoneBusinessService.getInstance().getTaskManager().submit(task);
	}

	/** A comment on one photo of a feed: the feed id is its ugc and feed key, the photo's lloc its uni key. */
	public void addComment(Handler handler, String feedKey, String uniKey, int busipass, long appId, String subid, String comment,
			Map<Integer, String> abstractData) {
		// Fills in feedsType 1, uses feedKey for both ugckey and feedKey, and passes no cellId,
		// type 0, no extendData and no image. picflag is 1, so event 3 fires.
		addComment(handler, 1, feedKey, feedKey, uniKey, busipass, appId, subid, comment, null, 0, abstractData, null);
	}

	public void addComment(Handler handler, int feedsType, String ugckey, String feedKey, String uniKey, int busipass, long appId, 
			String subid, String comment, String cellId, int type, Map<Integer, String> abstractData,
			String extendData) {
		// Adds no image and uses picflag 1, so the optimistic event 3 fires.
		sendComment(handler, feedsType, ugckey, feedKey, uniKey, busipass, appId, subid, comment,
				cellId, type, abstractData, extendData, null, 1);
	}
	public void sendComment(Handler handler, int feedsType, String ugckey, String feedKey, String uniKey, int busipass, long appId, 
			String subid, String comment, String cellId, int type, Map<Integer, String> abstractData,
			String extendData, PictureItem imageItem,int picflag) {
		
		// Clears the cached content for cellId before sending, because the cached copy would no
		// longer show the new comment.
		BusinessContentCacheDataHelper.deleteContentCache(cellId);
		
		QZoneAddCommentRequest request = new QZoneAddCommentRequest(busipass, appId, subid, comment, cellId, type, abstractData, extendData);
		QZoneTask task = new QZoneTask(request, handler, this, TASK_TYPE_COMMENT_FEED);

		// The three keys are read back in the TASK_TYPE_COMMENT_FEED response and passed along in
		// event 8 together with the server's comment id.
		task.putParam(KEY_UGCKEY, ugckey);
		task.putParam(KEY_FEEDKEY, feedKey);
		task.putParam(KEY_UNIKEY, uniKey);
		
		String repostContent = null;
		// Entry 2 of abstractData is sent in event 3 as the repost text, or null when there is no
		// map.
		if (abstractData != null) {
			repostContent = abstractData.get(2);
		}
		// Comments go through the outbox rather than the task manager. The session wraps the task
		// and this listener under the request's command.
		QzoneRequestSession session = new QzoneRequestSession(this, task, request.getRequestCmd());
		Outbox.get().send(session);
		// A picflag of 0 sends the comment without the optimistic event 3.
		if(picflag != 0){
			notifyEvent(3, new Object[] { ugckey, uniKey, comment, Long.valueOf(appId), repostContent, imageItem, feedKey });
		}
	}

	public void addCommentForUser(Handler handler, String ugckey, String feedKey, String uniKey, int busipass, long appId, String subid, 
			String comment, String cellId, int type, Map<Integer, String> abstractData, boolean hasPrivate, String replyToNick, User user) {
		
		BusinessContentCacheDataHelper.deleteContentCache(cellId);
		
		// The replyToNick value fills the request's extendData slot.
		QZoneAddCommentRequest request = new QZoneAddCommentRequest(busipass, appId, subid, comment, cellId, type, abstractData, replyToNick);
		QZoneTask task = new QZoneTask(request, handler, this, TASK_TYPE_COMMENT_FEED);

		task.putParam(KEY_UGCKEY, ugckey);
		task.putParam(KEY_FEEDKEY, feedKey);
		task.putParam(KEY_UNIKEY, uniKey);
		QzoneRequestSession session = new QzoneRequestSession(this, task, request.getRequestCmd());
		Outbox.get().send(session);
		
		// A private comment, or busipass 334, is announced with event 13. All other comments use
		// event 4 with an empty comment id and the commenting user.
		if (hasPrivate || busipass == 334) {
			notifyEvent(13, new Object[] { ugckey, uniKey, comment, hasPrivate, feedKey });
		}
		else
		{
			notifyEvent(4, new Object[] { ugckey, uniKey, "", comment, Long.valueOf(appId), user, feedKey });
		}
	}

	public void likeFeed(Handler handler, int feedsType, String ugckey, String feedKey, String subid, String uniKey, boolean isLiked, 
			int busipass, Map<Integer, String> abstractData) {
		sendLike(handler, feedsType, ugckey, feedKey, subid, uniKey, isLiked, busipass, abstractData, 1, -1);
	}

	public void sendLike(Handler handler, int feedsType, String ugckey, String feedKey, String subid, String uniKey, boolean isLiked, 
			int busipass, Map<Integer, String> abstractData, int source, int hadClientLike) {

		// The request's action flag is 0 when isLiked is true and 1 otherwise. isLiked is also
		// stored on the task so that a failed response can reverse it.
		QZoneLikeRequest request = new QZoneLikeRequest(subid, uniKey, isLiked ? 0 : 1, busipass, abstractData);
		QZoneTask task = new QZoneTask(request, handler, this, TASK_TYPE_LIKE_FEED);
		task.putParam(KEY_ISLIKE, isLiked);
		task.putParam(KEY_UGCKEY, ugckey);
		task.putParam(KEY_FEEDKEY, feedKey);
		task.putParam(KEY_UNIKEY, uniKey);
		QzoneRequestSession session = new QzoneRequestSession(this, task, request.getRequestCmd());
		Outbox.get().send(session);
		likeInProgress = true;
		// With source 0 the optimistic event 5 is skipped. likeFeed always passes 1.
		if (source != 0) {
			notifyEvent(5, new Object[] {ugckey, isLiked, uniKey, feedKey });
		}
	}
	
	public void forwardFeed(int feedsType, String ugckey, int feedsFrom, int fromPage, long toUin, String subUin, ArrayList<String> toList, String nickList, String content, String extendData,
			ArrayList<String> toPermList, int isOpen, int isCanForward, int source, String trace, int forwardType, String summary, int h_busipass, Map<Integer, String> h_busidata, Handler handler, String cellId) {
		// A non-positive h_busipass is sent as 0. forwardType is sent as a bit mask, so
		// forwardType 2 becomes 1 << 2 = 4, while the raw value is kept in the task params for the
		// result.
		int busipass = h_busipass > 0 ? h_busipass : 0;
		QZoneForwardRequest request = new QZoneForwardRequest(feedsFrom, fromPage, toUin, subUin, toList, nickList, content, extendData, toPermList, isOpen, isCanForward, source, trace, 1 << forwardType, summary, busipass, h_busidata, cellId);
		QZoneTask task = new QZoneTask(request, handler, this, TASK_TYPE_FORWARD_FEED);
		task.putParam(KEY_FORWARD_TYPE, forwardType);
		QZoneBusinessService.getInstance().getTaskManager().submit(task);
	}
	

	public void addReply(Handler handler, int feedsType, String ugckey, String feedKey, String uniKey, 
			int pageIndex, long uin, long subid, User replyUser, String nickName, String commentId, String commentUin, String replyContent, String cellId, int type32, Map<Integer, String> abstractData, String extendInfo) {
		
		// Clears the cached content for cellId. The request is sent through the outbox, and event
		// 4 shows the reply at once, carrying commentId so that event 24 can be matched to it
		// later.
		BusinessContentCacheDataHelper.deleteContentCache(cellId);
		
		QZoneAddReplyRequest request = new QZoneAddReplyRequest(pageIndex, uin, subid, nickName, commentId, commentUin, cellId, type32,  abstractData, extendInfo);
		QZoneTask task = new QZoneTask(request, handler, this, TASK_TYPE_REPLY_FEED);
		task.putParam(KEY_UGCKEY, ugckey);
		task.putParam(KEY_FEEDKEY, feedKey);
		task.putParam(KEY_UNIKEY, uniKey);
		task.putParam(KEY_COMMENT_ID, commentId);
		QzoneRequestSession session = new QzoneRequestSession(this, task, request.getRequestCmd());
		Outbox.get().send(session);
		notifyEvent(4, new Object[] { ugckey, uniKey, commentId, replyContent, Long.valueOf(uin), replyUser, feedKey });
	}

	public void loadFeed(Handler handler, String feedKey, String uniKey) {
		QZoneBusinessService.getInstance().getCommonService().loadFeed(handler, feedKey, uniKey);
	}
	
	/**
	 * Registers the batch size, then queues one upload task per photo. All tasks share one
	 * publishBoxID, which is their local id and the id in event 9.
	 */
	public void uploadImageBatch(int source, List<ImageInfo> photos, String subid, String albumName,
		boolean isForward, int isPrivate, QzonePoiInfo qzonePoiInfo, long batchId, long clientObjectTime){
		int count = photos.size();
		QZoneUploadPicTask.addBatch(batchId, count);
		String publishBoxID = UUID.randomUUID().toString();
		for (int index = 0; index < count; index++)
		{
            // A non-zero time is decremented before each photo, so each photo gets a distinct
            // time. For a time of 1000 and three photos the tasks get 999, 998 and 997, and event
            // 9 reports 997. A time of 0 stays 0.
            if (clientObjectTime != 0) {
                clientObjectTime--;
            }
			ImageInfo item = photos.get(index);
			enqueueUploadPic(publishBoxID, source, item.path, item.clientKey, subid, albumName, item.description,
					isPrivate, qzonePoiInfo, count, index, batchId, publishBoxID, clientObjectTime);
		}
		// Forwarded uploads, and any source other than 0, queue their tasks without firing event
		// 9.
		if (isForward || source != 0) {
			return;
		}
		
		// Applies the same displayName, poiName, address order as getPoiName.
		String citySite = null;
		if (qzonePoiInfo != null) {
			if (!TextUtils.isEmpty(qzonePoiInfo.displayName)) {
				citySite = qzonePoiInfo.displayName;
			} else if (!TextUtils.isEmpty(qzonePoiInfo.poiName)) {
				citySite = qzonePoiInfo.poiName;
			} else {
				citySite = qzonePoiInfo.address;
			}
		}
		notifyEvent(9, new Object[] {publishBoxID, photos, citySite, Long.valueOf(clientObjectTime), albumName });
	}
	
	public void uploadPictures(final int source, final List<ImageInfo> photos, final String subid, final String albumName,
		final boolean isForward, final int isPrivate, final QzonePoiInfo qzonePoiInfo, final long clientObjectTime){
		// The batch id is made before the branch, so both the direct path and the server-time
		// callback use the same id.
		long batchId = UploadImageTaskAdapter.makeBatchId();
        if (clientObjectTime == 0) {
            // no server time given yet: fetch it first, the callback then uploads the batch
            QZoneBusinessService.getInstance().getAlbumService().queryAlbumServerTime(subid, new UploadPicCallback(this, batchId, source, photos, subid, albumName,
					isForward, isPrivate, qzonePoiInfo));
		} else {
			// The server time is logged next to the local time in seconds (milliseconds divided by
			// 1000).
			QZLog.i("QZLog", "succe uploadPic.svrtime--" + clientObjectTime + ",time=" + System.currentTimeMillis() / 1000);
			uploadImageBatch(source, photos, subid, albumName, isForward,isPrivate,qzonePoiInfo,batchId, clientObjectTime);
		}
		
	}

	public void enqueueUploadPic(String localId, int source, String picPath, String subid,
		String albumName, String albumId, String albumDesc, int isPrivate,
		QzonePoiInfo qzonePoiInfo, int totalNum, int index, long batchId, String publishBoxID, long time){
		// The upload task is built with a null handler, so progress reaches screens only through
		// the queue listener callbacks.
		QZoneUploadPicTask task = new QZoneUploadPicTask(publishQueue, null, source, picPath, subid,
				albumName, albumId, albumDesc, isPrivate, qzonePoiInfo, totalNum,
				index, batchId, TASK_TYPE_UPLOAD_PHOTO, time, publishBoxID);
		task.localId = localId;
		
		publishQueue.addTask(task);
	}

	public void addQunComment(Handler handler, long uin, String ugckey, String feedKey, String cmtKey, 
	    String origUgckey, String comment, String userSign, String position, String extendData,PictureItem imageItem) {
		
		// The cache entry removed is keyed by extendData, not by a cell id.
		BusinessContentCacheDataHelper.deleteContentCache(extendData);
		
		QZoneRequest request = new QZoneQunAddCommentRequest(uin, origUgckey, comment, position, userSign,
				false,extendData);
		QZoneTask task = new QZoneTask(request, handler, this, TASK_TYPE_COMMENT_QUN_PHOTO);
		task.putParam(KEY_UGCKEY, ugckey);
		task.putParam(KEY_FEEDKEY, feedKey);
		task.putParam(KEY_UNIKEY, cmtKey);
		QzoneRequestSession session = new QzoneRequestSession(this, task, request.getRequestCmd());
		Outbox.get().send(session);
		// Event 3 fires straight after the outbox send, before the server answers. The
		// TASK_TYPE_COMMENT_QUN_PHOTO response fires event 8 with the same ugckey, cmtKey and
		// feedKey.
		notifyEvent(3, new Object[] { ugckey, cmtKey, position, Long.valueOf(uin), comment, imageItem, feedKey });
	}

	public void uploadQunPictures(int source, List<ImageInfo> photos, final String qunId, final String albumId, String albumName, QzonePoiInfo qzonePoiInfo, int isPrivate) {
		// Nothing is queued for a null or empty photo list or an empty group id.
		if (photos == null || photos.isEmpty() || TextUtils.isEmpty(qunId)) {
			return;
		}
		// The batch id is divided by 1000 to give seconds.
		long batchId = UploadUPPTaskAdapter.makeBatchId() / 1000;//second
		int count = photos.size();
		QZoneQunUploadPicTask.addBatch(batchId, count);
		// Photos are queued from last to first, and each one gets a sequence number of count -
		// index. With 3 photos, index 2 is number 1 and index 0 is number 3. Null items are
		// skipped but still count toward the total.
		for (int index = count - 1; index >= 0; index--) {
			ImageInfo item = photos.get(index);
			if (item != null) {
				// Each image gets a new task id, set on the ImageInfo itself, so callers holding
				// the list can see the id.
				item.taskId = UUID.randomUUID().toString();
				QZoneQunUploadPicTask task = new QZoneQunUploadPicTask(publishQueue, null, 
						TASK_TYPE_QUN_UPLOAD_PHOTO, source, qunId, albumId, albumName, item.path, item.description, item.clientKey, qzonePoiInfo, isPrivate, 
						item.taskId, batchId, count, count - index);
				publishQueue.addTask(task);
			}
		}
		// Only source 1 fires event 33. Its location follows the same order as getPoiName.
		if (source == 1) {
			String location = null;
			if (qzonePoiInfo != null) {
				if (!TextUtils.isEmpty(qzonePoiInfo.displayName)) {
					location = qzonePoiInfo.displayName;
				} else if (!TextUtils.isEmpty(qzonePoiInfo.poiName)) {
					location = qzonePoiInfo.poiName;
				} else {
					location = qzonePoiInfo.address;
				}
			}
			QZLog.d(QZoneWriteOperationService.class.getSimpleName(), "qunUploadPic notify, size: " + photos.size() + "\t "
					+ "qunId: " + qunId + "\t albumId: " + albumId + "\t albumName: " + albumName);
			notifyEvent(33, new Object[] { photos, qunId, albumId, albumName, location });
		}
	}
	
	public void quoteQunPictures(Handler handler, String qunId, String albumId, String albumName, 
			long qunUin, List<NetImageInfo> photos, String desc){
		// A null or empty list queues nothing and fires no event.
		if (photos == null || photos.isEmpty()) {
			return;
		}
		long batchId = UploadUPPTaskAdapter.makeBatchId() / 1000;//second
		// Every photo gets a new task id before one quote task is built for the whole list.
		for (NetImageInfo imageInfo : photos) {
			imageInfo.taskId = UUID.randomUUID().toString();
		}
        QzoneQuoteQunPicTask task = new QzoneQuoteQunPicTask(publishQueue, handler, qunId, albumId, albumName, qunUin, photos, desc,TASK_TYPE_QUOTE_QUN_PHOTO, batchId);
        // The group and album ids are stored so that the response can fire event 38 with them.
        task.putParam(KEY_QUN_ID, qunId);
        task.putParam(KEY_ALBUM_ID, albumId);
		publishQueue.addTask(task);
		notifyEvent(40, new Object[] { photos, qunId, albumId });
	}
	
	public void deleteQunPhoto(Handler handler, String qunId, String albumId, String lloc) {
		QZoneDeleteQunPhotoRequest request = new QZoneDeleteQunPhotoRequest(qunId, albumId, lloc);
		// The three ids are stored on the task for event 39. Event 21 fires right after the submit
		// with empty feed key and source slots, and event 39 fires only when the delete succeeds.
		QZoneTask task = new QZoneTask(request, handler, this, TASK_TYPE_DELETE_QUN_PHOTO);
		task.putParam(KEY_QUN_ID, qunId);
		task.putParam(KEY_ALBUM_ID, albumId);
		task.putParam(KEY_LLOC, lloc);
		QZoneBusinessService.getInstance().getTaskManager().submit(task);
		notifyEvent(21, new Object[] { "", lloc, "", albumId });
	}
	
	@Override
	public void onTaskResponse(QZoneTask task) {
		QZoneResult result = null;
		switch (task.taskType) {
		case TASK_TYPE_COMMENT_FEED: {
			operation_addcomment_rsp response = (operation_addcomment_rsp) ((QZoneAddCommentRequest) task.request).response;
			String commentId = "";
			if (response != null) {
				// When there is no response, the comment id stays empty and the result code is
				// whatever the task already holds.
				task.resultCode = response.ret;
				task.resultMsg = response.msg;
				commentId = response.commentid;
			}
			String ugckey = (String) task.getParam(KEY_UGCKEY);
			String feedKey = (String) task.getParam(KEY_FEEDKEY);
			String cmtKey = (String) task.getParam(KEY_UNIKEY);
			notifyEvent(8, new Object[] { ugckey, cmtKey, task.succeeded(), commentId, feedKey });

			result = task.createResult(999905);
			if(task.params != null){
				// The result data is the comment key that was stored when the comment was sent.
				result.setData((Object)cmtKey);
			}
			break;
		}
		case TASK_TYPE_LIKE_FEED: {
			// Cleared before anything else, so a like response clears the flag even when it has no
			// body.
			likeInProgress = false;
			if(((QZoneLikeRequest)task.request).response != null) {
				task.resultCode = ((operation_like_rsp) ((QZoneRequest) task.request).response).ret;
				task.resultMsg = ((operation_like_rsp) ((QZoneRequest) task.request).response).msg;
			}
			result = task.createResult(999906);
			boolean isLiked = (Boolean) task.getParam(KEY_ISLIKE);
			String ugckey = (String) task.getParam(KEY_UGCKEY);
			String feedKey = (String) task.getParam(KEY_FEEDKEY);
			String cmtKey = (String) task.getParam(KEY_UNIKEY);
			result.setData(isLiked);
			// On failure, event 5 is fired again with !isLiked, which reverses the optimistic
			// change made when the like was sent.
			if (!result.getSucceed()) {
				notifyEvent(5, new Object[] { ugckey, !isLiked, cmtKey, feedKey });
			}
			break;
		}
		case TASK_TYPE_FORWARD_FEED: {
			String id = "";
			if(((QZoneForwardRequest)task.request).response != null) {
				task.resultCode = ((operation_forward_rsp) ((QZoneRequest) task.request).response).ret;
				task.resultMsg = ((operation_forward_rsp) ((QZoneRequest) task.request).response).msg;
				id = ((operation_forward_rsp) ((QZoneRequest) task.request).response).newid;
			}
			result = task.createResult(999908);
			result.setData((Integer)task.getParam(KEY_FORWARD_TYPE));
			// The cache is cleared only when the server returned a new id for the forward.
			if (!TextUtils.isEmpty(id)){
				BusinessContentCacheDataHelper.deleteContentCache(task.request.getCacheKey());
			}
			break;
		}
		case TASK_TYPE_REPLY_FEED: {
			String id = null;
			if(((QZoneRequest)task.request).response != null){
				operation_addreply_rsp response = (operation_addreply_rsp) ((QZoneRequest) task.request).response;
				task.resultCode = response.ret;
				task.resultMsg = response.msg;
				id = response.replyid;
			}
			String ugckey = (String) task.getParam(KEY_UGCKEY);
			String feedKey = (String) task.getParam(KEY_FEEDKEY);
			String cmtKey = (String) task.getParam(KEY_UNIKEY);
			String comment_id = (String) task.getParam(KEY_COMMENT_ID);
			notifyEvent(24, new Object[] { ugckey, cmtKey, task.succeeded(), comment_id, feedKey, id });
			result = task.createResult(999907);
			break;
		}
		case TASK_TYPE_DELETE_COMMENT: {
			// A result is built only when a response body exists. Without one, nothing is sent to
			// the handler.
			if(((QZoneRequest)task.request).response != null){
				operation_delcomment_rsp delCommentRsp = (operation_delcomment_rsp) ((QZoneRequest) task.request).response;
				task.resultCode = delCommentRsp.iRet;
				task.resultMsg = delCommentRsp.strErrMsg;
				result = task.createResult(999978);
			}
			break;
		}
		case TASK_TYPE_DELETE_REPLY: {
			if(((QZoneRequest)task.request).response != null){
				operation_delreply_rsp delReplyRsp = (operation_delreply_rsp) ((QZoneRequest) task.request).response;
				task.resultCode = delReplyRsp.iRet;
				task.resultMsg = delReplyRsp.strErrMsg;
				result = task.createResult(999978);
			}
			break;
		}
		case TASK_TYPE_DELETE_FEED: {
			if(((QZoneRequest)task.request).response != null){
				task.resultCode = ((operation_delugc_rsp) ((QZoneRequest) task.request).response).ret;
				task.resultMsg = ((operation_delugc_rsp) ((QZoneRequest) task.request).response).msg;
			}
			// Photo deletes that come back with result code 0 fire event 22, using the type that
			// deleteDetail stored.
			if (task.resultCode == 0 && task.params.get(KEY_DELETE_FEED_TYPE).equals(DELETE_TYPE_PHOTO)) {
				notifyEvent(22, new Object[] {});
			}
			result = task.createResult(999909);
			break;
		}
		case TASK_TYPE_PUBLISH_MESSAGE: {
			String localId = (task != null ? task.localId : "");
			String feedID="";
			if(((QZoneRequest)task.request).response != null) {
				operation_publishmessage_rsp rsp = ((operation_publishmessage_rsp) ((QZoneRequest) task.request).response);
                task.resultCode = rsp.ret;
                task.resultMsg = rsp.msg;
                feedID = rsp.tid;
			}
			// A non-empty tid from the server clears the cache for the request's key. Event 31
			// pairs the local id with that tid, which stays empty on failure.
			if (!TextUtils.isEmpty(feedID)) {
				BusinessContentCacheDataHelper.deleteContentCache(task.request.getCacheKey());
			}            
			notifyEvent(31, new Object[] { localId, feedID });
			
			result = task.createResult(999904);
			break;
		}
		case TASK_TYPE_PUBLISH_MOOD: {
			BusinessFeedData feedData = null;
			QZoneUploadShuoShuoTask t = (QZoneUploadShuoShuoTask) task;
			HashMap<String,String> serverIds = (HashMap<String,String>)t.getUploadedUrls();
			
			// createFakeFeedData can return null when no fake feed exists or it belongs to another
			// uin. The location lines below are then skipped.
			feedData = createFakeFeedData(task,serverIds);
			if (task instanceof QZoneUploadShuoShuoTask) {
				QzonePoiInfo poi = ((QZoneUploadShuoShuoTask) task).getPoiInfo();
				// The feed's location is the poi name, or the address when the name is empty.
				// displayName is not used here, unlike getPoiName.
				if (poi != null && feedData != null) {
					if (!TextUtils.isEmpty(poi.poiName)) {
						feedData.getLbsInfo().location = poi.poiName;
					} else {
						feedData.getLbsInfo().location = poi.address;
					}
				}
			}
			notifyEvent(2, new Object[] { task != null ? task.localId : "", feedData });
			break;
		}
		// 6 | 7 is 7, so this case handles TASK_TYPE_UPLOAD_PHOTO tasks. It fires event 10 with
		// the fake feed built from the uploaded URLs.
		case TASK_TYPE_PUBLISH_MOOD | TASK_TYPE_UPLOAD_PHOTO:{
			QZoneUploadPicTask uploadTask = (QZoneUploadPicTask)task;
			HashMap<String,String> serverIds = (HashMap<String,String>)uploadTask.getUploadedUrls();
	
			BusinessFeedData feedData = createFakeFeedData(task,serverIds);
			
			notifyEvent(10, new Object[] { task != null ? task.localId : "", feedData });
			break;
		}
		case TASK_TYPE_POST_SEAL:{
			// Seals have no uploaded URL map, so the fake feed is built with its picture URLs
			// unchanged.
			BusinessFeedData feedData = createFakeFeedData(task, null);
			notifyEvent(37, new Object[] { task != null ? task.localId : "", feedData });
			break;
		}
		case TASK_TYPE_QUN_UPLOAD_PHOTO:{
			QZoneQunUploadPicTask uploadTask = (QZoneQunUploadPicTask)task;
			// The group id comes first, as the album screens read it (like event 38).
			notifyEvent(34, new Object[]{ uploadTask.getQunId(), uploadTask.getUploadImage(), uploadTask.getUploadResult()});
			break;
		}
		case TASK_TYPE_COMMENT_QUN_PHOTO: {
			// The same keys and events as the feed comment branch, but the response is the group
			// type. Its ret and msg are not copied into the task.
			qun_add_comment_rsp response = (qun_add_comment_rsp) ((QZoneRequest) task.request).response;
			String commentId = "";
			if (response != null) {
				commentId = response.commentid;
			}
			String ugckey = (String) task.getParam(KEY_UGCKEY);
			String feedKey = (String) task.getParam(KEY_FEEDKEY);
			String cmtKey = (String) task.getParam(KEY_UNIKEY);
			notifyEvent(8, new Object[] { ugckey, cmtKey, task.succeeded(), commentId, feedKey });

			result = task.createResult(999905);
			if(task.params != null){
				result.setData((Object)cmtKey);
			}
			break;
		}
		case TASK_TYPE_QUOTE_QUN_PHOTO:{
            if (((QZoneRequest)task.request).response != null) {
                qun_quote_photo_from_qzone_rsp resp = (qun_quote_photo_from_qzone_rsp) ((QZoneRequest) task.request).response;
            }
            String qunId = (String)task.getParam(KEY_QUN_ID);
            String albumId = (String)task.getParam(KEY_ALBUM_ID);
            notifyEvent(38, new Object[]{qunId, albumId});
			break;
		}
		case TASK_TYPE_DELETE_QUN_PHOTO: {
			if(((QZoneRequest)task.request).response != null){
				qun_del_photo_rsp delCommentRsp = (qun_del_photo_rsp) ((QZoneRequest) task.request).response;
			}
			String qunId = (String)task.getParam(KEY_QUN_ID);
			String albumId = (String)task.getParam(KEY_ALBUM_ID);
			String lLoc = (String)task.getParam(KEY_LLOC);
			
			if (task.succeeded()) {
				notifyEvent(39, new Object[] {qunId, albumId, lLoc});
			}
			result = task.createResult(999909);
			break;
		}
		default:
			break;
		}
		if(result !=null){
		  task.sendResult(result);
		}
	}

	/**
	 * Builds a feed from the single_feed stored under "fakeSingleFeed" in the task's extra data.
	 * It returns null when there is no such entry, and also when the feed's user is not the
	 * logged-in uin.
	 */
	private BusinessFeedData createFakeFeedData(QZoneTask task, HashMap<String, String> serverIds) {
		BusinessFeedData feedData = null;
		if(task!=null && task.extraData != null && task.extraData.containsKey("fakeSingleFeed")) {
			feedData = BusinessFeedData.createFrom(((single_feed)task.extraData.get("fakeSingleFeed")).singlefeed);
			if (feedData.getUser().uin!=LoginData.getInstance().getUin()) {
				feedData = null;
			} else {
				// The feed is marked with fakeType 2, and the nickname is the login nickname, with
				// "我" passed as the fallback.
				feedData.getLocalInfo().fakeType = 2;
				feedData.getUser().nickname = LoginData.getInstance().getNickname("我");
				if (serverIds != null && feedData.getPictureInfo()!=null && feedData.getPictureInfo().pictures!=null) {
					for (int i = 0; i < feedData.getPictureInfo().pictures.size(); i++) {
						PictureItem imageItem = feedData.getPictureInfo().pictures.get(i);
						// A picture without a client key gets one generated from its origin URL,
						// so that it can be looked up in serverIds.
						if (TextUtils.isEmpty(imageItem.clientKey)) {
							imageItem.clientKey = FeedDataCalculateHelper.generateClientKey(imageItem.originUrl.url);
						}
						String oldFileName = null;
						String newFileName = null;
						// When the server returned a URL for this key, the big, middle and origin
						// URLs all take it, and the old big URL is kept to locate the local cache
						// file.
						if (serverIds.containsKey(imageItem.clientKey)) {
							//笨办法替换图片的filepath。。。
							newFileName = serverIds.get(imageItem.clientKey);
							oldFileName = imageItem.bigUrl.url;
							imageItem.bigUrl.url = newFileName;
							imageItem.middleUrl.url = newFileName;
							imageItem.originUrl.url = newFileName;
							imageKeyMap.put(imageItem.clientKey, newFileName);
						}
						if (!TextUtils.isEmpty(newFileName)) {
							String cacheFilePath = null;
							// The old cache path is looked up only for the mood and upload types.
							// For any other type the runnable gets a null path.
							switch(task.taskType){
							case TASK_TYPE_PUBLISH_MOOD:
							case TASK_TYPE_UPLOAD_PHOTO:
								cacheFilePath = CacheManager.getImageFilePath(BaseApplication.getContext(), oldFileName);
								break;
							}
							ThreadPool.getInstance().submit(new CacheImageRunnable(this, newFileName, cacheFilePath));
						}
					}
				}
			}
		}
		return feedData;
	}

	public void enqueuePublish(QZoneQueueTask task) {
		// Event 17 fires only when the queue reports that the insert succeeded.
		if(publishQueue.insert(task)){
			notifyEvent(17, new Object[]{task});
		}
	}

	public void removeFromQueue(QZoneQueueTask task) {
		publishQueue.removeTask(task);
	}

	public void retryPublish(QZoneQueueTask task) {
		publishQueue.retryTask(task);
	}

	public int getPublishQueueSize() {
		return publishQueue.getTaskCount();
	}

	public QZoneQueueTask getPublishTask(int position) {
		return publishQueue.getTask(position);
	}
	
	public void registerHandler(Handler handler){
		if(!handlers.contains(handler)){
			handlers.add(handler);
		}
	}
	
	public void unregisterHandler(Handler handler){
		if(handlers.contains(handler)){
			handlers.remove(handler);
		}
	}
	
	/**
	 * The snapshot code is the task count followed by each compare key, so two tasks with keys a
	 * and b give "2_a_b". The queue is saved only when this code differs from the one stored for
	 * the current uin and the user is logged in, which skips saves when nothing changed.
	 */
	private void persistPublishQueue(){
		List<QZoneQueueTask> randomList = new ArrayList<>();
		randomList.addAll(getPublishTasks());
		StringBuilder newCompareCode = new StringBuilder();
		newCompareCode.append(randomList.size());
		for(QZoneQueueTask task : randomList){
			newCompareCode.append("_");
			newCompareCode.append(task.getCompareKey());
		}
		// The stored code is kept per uin, so each account compares against its own last snapshot.
		String oldCompareCode = LocalConfig.getString4Uin("key_publish_box_compare_code", "", LoginData.getInstance().getUin());
		if(!newCompareCode.toString().equals(oldCompareCode) && QZoneBusinessService.getInstance().isLoggedIn()){
			QZLog.i("PublicQueue","persistencePublishQueue newcomparecode:"+newCompareCode.toString() + " result:" + (newCompareCode.toString().equals(oldCompareCode)));
			LocalConfig.putString4Uin("key_publish_box_compare_code", 
					newCompareCode.toString(), LoginData.getInstance().getUin());
			schedulePersist();
		}
	}
	
	@Override
	public void onTaskListChanged(){
		if(handlers!=null){
			for(int i= 0 ;i< handlers.size() ;i++){
				handlers.get(i).sendEmptyMessage(999933);
			}
		}
		persistPublishQueue();
	}
	
	@Override
	public void onMessage(String localId){
		if(handlers!=null){
			for(int i= 0 ;i< handlers.size() ;i++){
				Handler handler = handlers.get(i);
				handler.sendMessage(handler.obtainMessage(999933, localId));
			}
		}
		persistPublishQueue();
	}

	@Override
	public void onTaskDispatch(QZoneQueueTask qZoneQueueTask) {
		if(handlers!=null){
			for(int i= 0 ;i< handlers.size() ;i++){
				Handler handler = handlers.get(i);
				handler.sendMessage(handler.obtainMessage(999973, qZoneQueueTask));
			}
		}
	}
	
	/**
	 * The same persistQueueTask instance is removed and then posted each time, so a new call
	 * replaces a pending run of that runnable rather than adding another.
	 */
	public void schedulePersist() {
		CommonTaskThread.removeTask(persistQueueTask);
		CommonTaskThread.post(persistQueueTask);
	}
	
	
	public void scheduleRefresh(){
		// Unlike schedulePersist, this posts a new runnable on every call.
		CommonTaskThread.post(new RefreshQueueRunnable(this));
	}
	
	public List<QZoneQueueTask> getPublishTasks() {
		return publishQueue.getTasks();
	}
	
	public void startPublishing(){
		// An empty queue is not refreshed.
		if(publishQueue.getTaskCount()<=0){
			return ;
		}
		publishQueue.refresh();
	}
	
	public QZonePublishQueue<?> getPublishQueue(){
		return publishQueue;
	}
	
	public void stopPublishQueue() {
		publishQueue.clearTasks();
	}
	
	public boolean isPublishing(){
		return publishQueue.isRunning();
	}
	
	/**
	 * Field initializers run in textual order before the constructor body, so this runnable exists
	 * before any method can call schedulePersist.
	 */
	Runnable persistQueueTask = new PersistQueueRunnable(this);
}
