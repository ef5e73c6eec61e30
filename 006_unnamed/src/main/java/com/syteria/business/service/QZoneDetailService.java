/*
 * Keeps one feed's detail view in step with the server and with local edits. Each request method
 * builds a detail or qun-photo request, tags the task with an action code, sets detailLoading or
 * commentLoading and submits it. onTaskResponse then routes the finished task by that code to a
 * handler. The handler rebuilds or merges feedData, stores it with addFeed, records hasMore and
 * attachInfo, and returns the feed in a Bundle under BusinessFeedData.STORE_KEY. Write-operation
 * events arrive in onServiceEvent, edit the held feed, then raise EVENT_DATA_CHANGE,
 * EVENT_DATA_DELETE or EVENT_PHOTO_DELETE.
 */
package com.syteria.business.service;

import NS_MOBILE_FEEDS.mobile_detail_rsp;
import NS_MOBILE_FEEDS.mobile_festival_rsp;

import NS_MOBILE_QUN.qun_get_detail_rsp;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellCommentInfo;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.FestivalResponse;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.User;
import com.syteria.business.datamodel.tools.FeedDataCalculateHelper;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.protocol.request.MobileQQGetFeedDetailRequest;
import com.syteria.protocol.request.QZoneQunPhotoDetailRequest;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.protocol.request.QzoneGetFeedDetailRequest;
import com.syteria.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DetailInitTask;

public class QZoneDetailService extends QZoneBaseFeedService {
	public static final int EVENT_DATA_CHANGE = 0;
	public static final int EVENT_DATA_DELETE = 1;
	public static final int EVENT_PHOTO_DELETE = 2;
	private static final String TABLE_DETAIL = "Detail";
	private static final int ACTION_GET_FEED_DETAIL = 0;
	private static final int ACTION_GET_MORE_COMMENT = 1;
	private static final int ACTION_SEND_MOBILE_SHAKE = 2;
	private static final int ACTION_QUN_PHOTO_GET_DETAIL = 3;
	private static final int ACTION_QUN_PHOTO_GET_MORE_COMMENT = 4;
	/**
	 * REFRESH_COMMENT and APPEND_COMMENT are passed as oprType, kept in task extras key 0, and
	 * pick whether a comment page replaces or extends the held list. Any other value only updates
	 * the count and paging fields.
	 */
	public static final int REFRESH_COMMENT = 1048577;
	public static final int APPEND_COMMENT = 1048578;
	public boolean commentLoading = false;
	public boolean detailLoading = false;
	private static final int STORAGE_MAX_BOUNDS = 100;
	private BusinessFeedData feedData;
	/**
	 * attachInfo and hasMore are copied from each successful detail or comment response. A failed
	 * response leaves the previous values in place.
	 */
	public String attachInfo = "";
	public int hasMore = 0;
	public int adBannerInfo = 0;
	public FestivalResponse festival;
	private long hostId;

	/**
	 * Instances are made only through getDetailService. Each new instance registers for
	 * write-operation events before posting DetailInitTask to CommonTaskThread.
	 */
	private QZoneDetailService() {
		registerObservers();
		CommonTaskThread.post(new DetailInitTask(this));
	}

	/**
	 * Lazily creates an empty feed so callers never receive null. The placeholder is not stored
	 * through addFeed here.
	 */
	public BusinessFeedData getFeedData() {
		if (feedData == null) {
			feedData = new BusinessFeedData();
		}
		return feedData;
	}

	/**
	 * Looks up a stored copy by feedId, or by the data's encryptedUgcKey when feedId is empty,
	 * with encryptedFeedsKey as the owner key. A stored match wins, and data is used only when
	 * none is found. Null data leaves feedData unchanged.
	 */
	public void updateFeedData(BusinessFeedData data, String feedId) {
		if (data != null) {
			feedData = findFeed(TextUtils.isEmpty(feedId) ? data.getFeedCommInfo().encryptedUgcKey
					: feedId, data.getFeedCommInfo().encryptedFeedsKey, false);
			if (feedData == null) {
				feedData = data;
			}
		}
	}

	@Override
	protected int getFeedType() {
		return 4;
	}

	@Override
	protected String getUserKey() {
		// Returns the fixed table name "Detail" rather than a key built from the user.
		return tableName;
	}

	private String tableName = TABLE_DETAIL;

	@Override
	protected List<BusinessFeedData> getFeedList() {
		// This service holds a single feed in feedData instead of a list.
		return null;
	}

	private void registerObservers() {
		// Every code in this array has a matching case in onServiceEvent, so the array and the
		// switch must be changed together.
		QZoneBusinessService.getInstance().getWriteOperationService().register(this,
				new int[] { 3, 8, 19, 20, 6, 5, 4, 18, 21, 22, 23, 24 });

	}

	public void requestFeedDetail(long ownerUin, int feedType, String ownerKey,
			String feedId, Map<Integer, String> cookie, Handler h) {
		// Passes no encrypt key, so no extra is set on the request.
		requestFeedDetail(ownerUin, feedType, ownerKey, feedId, cookie, h,
				null);
	}

	public void requestFeedDetail(long ownerUin, int feedType, String ownerKey,
			String feedId, Map<Integer, String> cookieData, Handler h,
			String encryptKey) {
		// Sends page version 0, no comment id and start index 0, unlike requestMoreComments, which
		// passes a comment id and a start index.
		QZoneRequest r = new QzoneGetFeedDetailRequest(ownerUin, feedType,
				ownerKey, feedId, 0, null, 0, cookieData);
		if (encryptKey != null) {
			r.setExtra(encryptKey);
		}
		QZoneTask t = new QZoneTask(r, h, this, ACTION_GET_FEED_DETAIL);
		// The flag is cleared at the top of the matching response handler, which may run before submit returns.
		detailLoading = true;
		QZoneBusinessService.getInstance().getTaskManager().submit(t);
	}

	public void requestQunPhotoDetail(Handler h, String qunId, String feedId,
			Map<Integer, String> cookie) {
		QZoneRequest r = new QZoneQunPhotoDetailRequest(qunId, feedId, cookie);
		QZoneTask t = new QZoneTask(r, h, this,
				ACTION_QUN_PHOTO_GET_DETAIL);
		detailLoading = true;
		QZoneBusinessService.getInstance().getTaskManager().submit(t);
	}

	public void requestMobileFeedDetail(Map<String, String> params, Handler h) {
		requestMobileFeedDetail(params, h, null);
	}

	public void requestMobileFeedDetail(Map<String, String> params, Handler h,
			String encryptKey) {
		QZoneRequest r = new MobileQQGetFeedDetailRequest(params);
		if (encryptKey != null) {
			r.setExtra(encryptKey);
		}
		// Shares ACTION_GET_FEED_DETAIL with requestFeedDetail, so its response is also read as
		// mobile_detail_rsp by handleMobileDetailResponse.
		QZoneTask t = new QZoneTask(r, h, this, ACTION_GET_FEED_DETAIL);
		detailLoading = true;
		QZoneBusinessService.getInstance().getTaskManager().submit(t);
	}

	public void requestMoreComments(long ownerUin, int feedType,
			String ownerKey, String feedId, String commentId, int startIndex,
			Map<Integer, String> cookieData, int oprType, boolean byShare,
			Handler h) {
		// A share page requests page version 6; any other request uses 2.
		int pageversion = 2;
		if (byShare) {
			pageversion = 6;
		}
		QZoneRequest r = new QzoneGetFeedDetailRequest(ownerUin, feedType,
				ownerKey, feedId, pageversion, commentId, startIndex,
				cookieData);
		QZoneTask t = new QZoneTask(r, h, this, ACTION_GET_MORE_COMMENT);
		// The handler unboxes extras keys 0 and 1 as Integer, so both entries must be present. Key
		// 1 holds 1 for a share page and 0 otherwise.
		t.extras.put(0, oprType);
		t.extras.put(1, byShare ? 1 : 0);// is by share
		commentLoading = true;
		QZoneBusinessService.getInstance().getTaskManager().submit(t);
	}

	public void requestQunMoreComments(Handler h, String qunId,
			String photoId, Map<Integer, String> cookie, String commentId,
			int op) {
		QZoneRequest r = new QZoneQunPhotoDetailRequest(qunId, photoId, cookie,
				2, commentId);
		QZoneTask t = new QZoneTask(r, h, this,
				ACTION_QUN_PHOTO_GET_MORE_COMMENT);
		t.extras.put(0, op);
		// Always 0, so handleQunMoreComments never copies author or permission fields for these
		// tasks.
		t.extras.put(1, 0);// not by share
		commentLoading = true;
		QZoneBusinessService.getInstance().getTaskManager().submit(t);
	}

	@Override
	public void onTaskResponse(QZoneTask task) {
		switch (task.type) {
		case ACTION_GET_FEED_DETAIL:
			handleMobileDetailResponse(task);
			break;
		case ACTION_GET_MORE_COMMENT:
			handleMobileMoreComments(task);
			break;
		case ACTION_QUN_PHOTO_GET_DETAIL:
			handleQunDetailResponse(task);
			break;
		case ACTION_QUN_PHOTO_GET_MORE_COMMENT:
			handleQunMoreComments(task);
		default:
			break;
		}
	}

	/**
	 * Replaces feedData with a new object built from the response rather than merging into it. A
	 * null response marks the result failed and leaves feedData, hasMore and attachInfo untouched.
	 * Unlike the mobile handler, it sets no banner info and no festival.
	 */
	private void handleQunDetailResponse(QZoneTask task) {
		detailLoading = false;
		QZoneResult result = task.createResult(999900);
		QZoneRequest request = (QZoneRequest) task.request;
		qun_get_detail_rsp response = (qun_get_detail_rsp) request.response;
		if (response != null) {
			feedData = BusinessFeedData.createFrom(response.detail_data.singledetail);
			// Milliseconds divided by 1000 give whole seconds, truncated; for example, 5,999 ms
			// becomes 5.
			feedData.setUpdateTime((int) (System.currentTimeMillis() / 1000));
			addFeed(feedData);
			hasMore = response.hasmore;
            attachInfo = response.attach_info;
			Bundle bundle = new Bundle();
			bundle.putParcelable(BusinessFeedData.STORE_KEY, feedData);
			result.setData(bundle);
		} else {
			result.setSuccess(false);
		}
		task.setResult(result);
	}

	private void handleMobileDetailResponse(QZoneTask task) {
		detailLoading = false;
		QZoneResult result = task.createResult(999900);
		QZoneRequest request = (QZoneRequest) task.request;
		mobile_detail_rsp response = (mobile_detail_rsp) request.response;
		if (response != null) {
			feedData = BusinessFeedData.createFrom(response.detail_data.singledetail);
			feedData.setUpdateTime((int) (System.currentTimeMillis() / 1000));
			addFeed(feedData);
			hasMore = response.hasmore;
            attachInfo = response.attach_info;
            adBannerInfo = response.adbanner_info;
			Bundle bundle = new Bundle();
			bundle.putParcelable(BusinessFeedData.STORE_KEY, feedData);
			// The banner value travels in the same Bundle as the feed, under the key "bannerInfo".
			bundle.putInt("bannerInfo", adBannerInfo);
			result.setData(bundle);
		} else {
			result.setSuccess(false);
		}
		// The festival is read from the task params whether or not the response was null, so it
		// can change even when the result is marked failed.
		if (task.params != null && task.params.containsKey("festival")) {
            festival = FestivalResponse.convertFromRsp((mobile_festival_rsp) task.params.get("festival"));
		}
		task.setResult(result);
	}

	private void handleMobileMoreComments(QZoneTask task) {
		commentLoading = false;
		// The local name shadows the field but points to the same object, because getFeedData
		// stores any feed it creates. Without a prior detail response, the merge runs on an empty
		// BusinessFeedData.
		BusinessFeedData feedData = getFeedData();
		QZoneResult result = task.createResult(999927);
		QZoneRequest request = (QZoneRequest) task.request;
		mobile_detail_rsp responseList = (mobile_detail_rsp) request.response;
		if (responseList != null) {
			BusinessFeedData data = BusinessFeedData.createFrom(responseList.detail_data.singledetail);
			if (data == null) {
				return;
			}
			// Paging, count and comment merging happen only inside this block. Both comment
			// request methods put extras on their tasks.
			if (task.extras != null) {
				int oprType = (Integer) task.extras.get(0);
				boolean isSharePav = (Integer) task.extras.get(1) == 1;
				hasMore = responseList.hasmore;
				attachInfo = responseList.attach_info;
				// The count is overwritten with the server's value, not added to, so appending a
				// page leaves it equal to what the response reports.
				feedData.getCommentInfo().commentNum = data.getCommentInfo().commentNum;
				// For a share page, author identity, permission info and busiParam are copied from
				// the response into the held feed.
				if (isSharePav) {
					feedData.getUser().uin = data.getUser().uin;
					feedData.getUser().gender = data.getUser().gender;
					feedData.getUser().nickname = data.getUser().nickname;
					feedData.permissionInfo = data.getPermissionInfo();
					feedData.getOperationInfo().busiParam = data.getOperationInfo().busiParam;
				}
				// Example: 10 held comments and a page of 5. REFRESH_COMMENT leaves the response's
				// 5, and leaves null if the response list is null. APPEND_COMMENT leaves 15, while
				// an empty or null page leaves the 10 unchanged.
				switch (oprType) {
				case REFRESH_COMMENT:
					feedData.getCommentInfo().comments = data.getCommentInfo().comments;
					break;
				case APPEND_COMMENT:
					if (data.getCommentInfo().comments == null || data.getCommentInfo().comments.size() == 0)
						break;
					if (feedData.getCommentInfo().comments != null) {
						feedData.getCommentInfo().comments.addAll(data.getCommentInfo().comments);
					} else {
						// Copies into a new list, so later appends do not modify the response's
						// own list.
						feedData.getCommentInfo().comments = new ArrayList<Comment>(data.getCommentInfo().comments);
					}
					break;
				default:
					break;
				}
			}
			// The merged feed is stamped and stored again, so the cached copy matches what the
			// Bundle returns.
			feedData.setUpdateTime((int) (System.currentTimeMillis() / 1000));
			addFeed(feedData);

			Bundle bundle = new Bundle();
			bundle.putParcelable(BusinessFeedData.STORE_KEY, feedData);
			result.setData(bundle);
		} else {
			result.setSuccess(false);
		}
		task.setResult(result);
	}

	/**
	 * Follows the same merge as handleMobileMoreComments but reads qun_get_detail_rsp.
	 */
	private void handleQunMoreComments(QZoneTask task) {
		commentLoading = false;
		BusinessFeedData feedData = getFeedData();
		QZoneResult result = task.createResult(999927);
		QZoneRequest request = (QZoneRequest) task.request;
		qun_get_detail_rsp responseList = (qun_get_detail_rsp) request.response;
		if (responseList != null) {
			BusinessFeedData data = BusinessFeedData.createFrom(responseList.detail_data.singledetail);
			if (data == null) {
				return;
			}
			if (task.extras != null) {
				int oprType = (Integer) task.extras.get(0);
				boolean isSharePav = (Integer) task.extras.get(1) == 1;
				hasMore = responseList.hasmore;
				attachInfo = responseList.attach_info;
				feedData.getCommentInfo().commentNum = data.getCommentInfo().commentNum;
				if (isSharePav) {
					feedData.getUser().uin = data.getUser().uin;
					feedData.getUser().gender = data.getUser().gender;
					feedData.getUser().nickname = data.getUser().nickname;
					feedData.permissionInfo = data.getPermissionInfo();
					feedData.getOperationInfo().busiParam = data.getOperationInfo().busiParam;
				}
				switch (oprType) {
				case REFRESH_COMMENT:
					feedData.getCommentInfo().comments = data.getCommentInfo().comments;
					break;
				case APPEND_COMMENT:
					if (data.getCommentInfo().comments == null || data.getCommentInfo().comments.size() == 0)
						break;
					if (feedData.getCommentInfo().comments != null) {
						feedData.getCommentInfo().comments.addAll(data.getCommentInfo().comments);
					} else {
						feedData.getCommentInfo().comments = new ArrayList<Comment>(data.getCommentInfo().comments);
					}
					break;
				default:
					break;
				}
			}
			feedData.setUpdateTime((int) (System.currentTimeMillis() / 1000));
			addFeed(feedData);

			Bundle bundle = new Bundle();
			bundle.putParcelable(BusinessFeedData.STORE_KEY, feedData);
			result.setData(bundle);
		} else {
			result.setSuccess(false);
		}
		task.setResult(result);
	}

	@Override
	public void onServiceEvent(Object source, int action, Object[] data) {
		// Only events raised by QZoneWriteOperationService are handled. Each action reads fixed
		// positions in data and skips some; for example, action 3 reads indexes 0, 1, 2 and 6.
		if (source instanceof QZoneWriteOperationService) {
			switch (action) {
			case 19:
				deleteComment((String) data[0], (String) data[1],
						(String) data[2], (Integer) data[3]);
				break;
			case 4:
				addReply((String) data[0], (String) data[1], (String) data[2],
						(String) data[3], (User) data[5], (String) data[6]);
				break;
			case 20:
				removeReply((String) data[0], (String) data[1],
						(String) data[2], (String) data[3]);
				break;
			case 6:
				removeFeedByKey((String) data[0], (String) data[1]);
				break;
			case 21:
				removePicture((String) data[0], (String) data[1]);
				break;
			case 8:
				updateComment((String) data[0], (String) data[1],
						(Boolean) data[2], (String) data[3], (String) data[4]);
				break;
			case 24:
				updateReply((String) data[0], (String) data[1],
						(Boolean) data[2], (String) data[3], (String) data[4],
						(String) data[5]);
				break;
			case 5:
				setLike((String) data[0], (Boolean) data[1], (String) data[3]);
				break;
			case 3:
				addComment((String) data[0], (String) data[1], (String) data[2],
						(String) data[6]);
				break;
			case 18:
				updatePictureFlag((String) data[0], (Boolean) data[1],
						(Integer) data[2], (String) data[3], (String) data[4]);
				break;
			case 22:
				// Action 22 changes no feed state and only forwards EVENT_PHOTO_DELETE to
				// observers.
				notifyPhotoDelete();
				break;
			case 23:
				updatePictureFlagForItem((String) data[0], (Boolean) data[1],
						(String) data[2], (String) data[3], (PictureItem) data[4]);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * position indexes both the cell picture list and the PictureItem-only subset of
	 * getDetailContent. The comment loop reads picItem.originUrl and picItem.thumbUrl, so position must be
	 * in range for the cell pictures whenever comments exist.
	 */
	protected void updatePictureFlag(String feedId, boolean flag,
			int position, String ownerKey, String albumId) {
		// Does nothing when no feed is held. Otherwise it always ends with notifyDataChanged, even
		// if no flag was changed.
		if (feedData != null) {
			CellPictureInfo cellPictureInfo = feedData.getPictureInfo();
			PictureItem picItem = null;
			if (cellPictureInfo != null && cellPictureInfo.pictures != null
					&& cellPictureInfo.pictures.size() > position) {
				picItem = cellPictureInfo.pictures.get(position);
				picItem.isSelected = flag;
			}

			// Only PictureItem entries are counted, so position skips other content. Example:
			// content [text, picA, text, picB] with position 1 marks picB.
			ArrayList<Object> photoList = feedData.getDetailContent();
			if (photoList != null && photoList.size() > 0) {
				ArrayList<PictureItem> pictureList = new ArrayList<PictureItem>();
				for (int i = 0, size = photoList.size(); i < size; i++) {
					if (photoList.get(i) instanceof PictureItem) {
						pictureList.add((PictureItem) photoList.get(i));
					}
				}
				if (pictureList.size() > position) {
					pictureList.get(position).isSelected = flag;
				}
			}

			CellCommentInfo cellCommentInfo = feedData.getCommentInfo();
			if (cellCommentInfo != null && cellCommentInfo.comments != null) {
				// A comment matches when its first picture equals picItem by origin URL or by
				// thumbnail URL. Later comment pictures are not checked.
				for (int i = 0; i < cellCommentInfo.comments.size(); i++) {
					Comment comment = cellCommentInfo.comments.get(i);
					if (comment.pictures != null && comment.pictures.size() > 0) {
						PictureItem commentPicItem = comment.pictures.get(0);
						if ( FeedDataCalculateHelper.isPicItemTheSame(commentPicItem,
								picItem.originUrl.url) ||
								 FeedDataCalculateHelper.isPicItemTheSame(commentPicItem,
										picItem.thumbUrl.url)) {
							commentPicItem.isSelected = flag;
						}
					}
				}
				// The feed is saved only when a comment list exists. A flag change on the cell or
				// detail pictures alone is not saved here.
				updateFeed(feedData);
			}
			notifyDataChanged();
		}
	}

	protected void updatePictureFlagForItem(String albumId, boolean isSelected,
			String ownerKey, String photoId, PictureItem picItem) {
		// The picture list is scanned by URL, and each matching index is passed to
		// updatePictureFlag. Several matches cause several updates and several change events. The
		// albumId, ownerKey and photoId arguments fill updatePictureFlag's feedId, ownerKey and
		// albumId parameters in order.
		if (feedData != null) {
			CellPictureInfo cellPictureInfo = feedData.getPictureInfo();
			if (cellPictureInfo != null && cellPictureInfo.pictures != null) {
				for (int i = 0; i < cellPictureInfo.pictures.size(); i++) {
					PictureItem item = cellPictureInfo.pictures.get(i);
					if (FeedDataCalculateHelper.isPicItemTheSame(item, picItem.originUrl.url) ||
							FeedDataCalculateHelper.isPicItemTheSame(item, picItem.thumbUrl.url)) {
						updatePictureFlag(albumId, isSelected, i, ownerKey,
								photoId);
					}
				}
			}
		}
	}

	@Override
	public void removePicture(String feedId, String picId) {
		if (feedData != null) {
			// The picture list comes from the first element of the pair returned by
			// FeedDataCalculateHelper.getCellPictureInfo.
			Pair pair = FeedDataCalculateHelper
					.getCellPictureInfo(feedData);
			if (pair != null && pair.first != null
					&& ((CellPictureInfo) pair.first).pictures != null) {
					ArrayList<PictureItem> pictures = ((CellPictureInfo) pair.first).pictures;
					// Removes only the first picture whose id equals picId.
					for (int j = 0; j < pictures.size(); j++) {
						PictureItem picItem = pictures.get(j);
						if (picItem != null && picItem.id.equals(picId)) {
							pictures.remove(j);
							break;
						}
					}
					// The size check runs whether or not a picture was removed. A list that is
					// left empty deletes the stored feed and raises EVENT_DATA_DELETE instead of a
					// change event.
					if (pictures.size() > 0) {
						updateFeed(feedData);
						notifyDataChanged();
					} else {
						deleteFeed(feedData);
						notifyDataDelete();
					}
			}
		}
	}

	/**
	 * Deletes the stored copy before dropping the reference, so the next getFeedData call returns
	 * a new empty feed.
	 */
	public void clearFeedData() {
		deleteFeed(feedData);
		feedData = null;
	}

	@Override
	protected BusinessFeedData findFeed(String key, String ownerKey,
			boolean isUser) {

		// An empty key returns null without asking the base lookup.
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		// The held feed is matched by encryptedUgcKey before the base lookup is tried. ownerKey
		// and isUser are used only by the base lookup.
		if (feedData != null) {
			if (key.equals(feedData.getFeedCommInfo().encryptedUgcKey)) {
				return feedData;
			}
		}
		return super.findFeed(key, ownerKey, isUser);
	}

	@Override
	protected void notifyDataChanged() {
		// Detail events carry an empty data array. Observers learn only the event code and must
		// read the feed through getFeedData.
		notifyEvent(EVENT_DATA_CHANGE, new Object[0]);
	}

	private void notifyDataDelete() {
		notifyEvent(EVENT_DATA_DELETE, new Object[0]);
	}

	private void notifyPhotoDelete() {
		notifyEvent(EVENT_PHOTO_DELETE, new Object[0]);
	}

	public static QZoneDetailService getDetailService(long ownerId) {

		// Returns a new instance on every call, each registered for events separately. Host and
		// owner are both set to ownerId.
		QZoneDetailService service = new QZoneDetailService();
		service.setIds(ownerId, ownerId);
		return service;
	}

	public void setIds(long hostId, long ownerId) {
		this.hostId = hostId;
		this.ownerId = ownerId;
	}

	// Removes cached feeds from the end until at most 100 remain.
	public final void trimCache() {
		// The count is read again on each pass, and the last index is deleted. Example: 103 cached
		// feeds lose indexes 102, 101 and 100, leaving 100.
		do {
			int cache = getFeedCount();
			if (cache <= 100)
				return;
			DbCacheManager manager = getDbCache();
			if (manager != null)
				manager.deleteAt(cache - 1);
		} while (true);
	}
}
