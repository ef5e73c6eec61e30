/*
 * Builds login, feed-list, like and follow requests, wraps each in a QZoneTask tagged with a
 * request-type code, and hands it to the shared QZoneBusinessLooper; the looper reports back
 * through onTaskResponse on this object. The feed paging cursor mAttachInfo is shared state:
 * getFeeds() resets it to empty for the first page, each feed response overwrites it, and a later
 * paged call sends it back. Feed results go to the FeedActionListener given to the constructor.
 * The person id is stored in WeishiHeaderConst, and like and follow results are posted as
 * EventCenter events.
 */
package com.syteria.commoncode.module.verticalvideo.weishi;

import NS_KING_INTERFACE.stFollowReq;
import NS_KING_INTERFACE.stFollowRsp;
import NS_KING_INTERFACE.stLoginAndGetPersonIdReq;
import NS_KING_INTERFACE.stLoginAndGetPersonIdRsp;
import NS_KING_INTERFACE.stPostFeedDingReq;
import NS_KING_INTERFACE.stPostFeedDingRsp;
import NS_KING_INTERFACE.stWSGetFeedListReq;
import NS_KING_INTERFACE.stWSGetFeedListRsp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.event.EventCenter;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;

import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 处理feed网络请求的逻辑类。
 * getFeed: 拉取已发表新鲜事
 * doPraiseAction：赞和取消赞的操作
 */
public class FeedBusiness implements IQZoneServiceListener {
    private static final String TAG = FeedBusiness.class.getSimpleName();

    /**
     * Shared by all instances; getAndIncrement hands out distinct ids across threads, starting at
     * 1.
     */
    private static final AtomicLong sUniqueId = new AtomicLong(1);

    public static final int ACTION_UNDO = 0;

    public static final int ACTION_DO = 1;

    public static final int MSG_PRELOAD_COMMENTS = 1;

    private Handler handler;

    /**
     * Paging cursor taken from the last feed response; it is empty after getFeeds() and is sent as
     * attach by getFeeds(true).
     */
    private String mAttachInfo;

    private FeedActionListener mListener;

    /**
     * Request-type codes are stored in QZoneTask.mType, and onTaskResponse switches on them to
     * pick the response class to cast to.
     */
    public static final int REQUEST_GET_PERSONID = 1;

    public static final int REQUEST_GET_FEEDS = 2;

    public static final int REQUEST_POST_LIKE = 3;

    public static final int REQUEST_POST_FOLLOW = 4;//关注，取消关注的操作

    public static long generateUniqueId() {
        return sUniqueId.getAndIncrement();
    }

    public FeedBusiness(FeedActionListener callback) {
        mListener = callback;
        // Bound to the main looper, so messages sent to it run on the UI thread; handleMessage
        // only defers to the default Handler behaviour.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final int type = msg.what;
                super.handleMessage(msg);
            }
        };
    }

    //获得当前针对微视数据监听的Handler
    public Handler getHandler() {
        return handler;
    }

    //通过登录请求，获得个人PersonID
    public void getLoginPersonId() {
        WeishiRequest req = new WeishiRequest(new stLoginAndGetPersonIdReq(), "LoginAndGetPersonId");
        QZoneTask task = new QZoneTask(req, handler, this, REQUEST_GET_PERSONID);
        // The response arrives in onTaskResponse with type REQUEST_GET_PERSONID.
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    //拉取第一页数据
    public long getFeeds() {
        // Clearing the cursor makes this a first-page request; the field stays empty until a feed
        // response sets attach_info.
        mAttachInfo = "";
        int requestType = 0x10;//16
        return getFeeds(mAttachInfo, requestType, false, false, "from_android_qq");
    }

    //拉取更多数据
    public long getFeeds(boolean hasAbtest) {
        // True continues paging from the stored cursor; false clears the cursor and fetches the
        // first page again.
        if (hasAbtest) {
            int requestType = 0x10;//16
            return getFeeds(mAttachInfo, requestType, false, false, "from_android_qq");
        } else {
            return getFeeds();
        }
    }

    //拉取feed数据
    public long getFeeds(String attach, int requestType, boolean isClean, boolean isRefresh, String refer) {
        // The returned id comes from the shared counter: 1 for the first id taken in the process,
        // 2 for the next, and so on.
        long uniId = generateUniqueId();
        // A null attach is sent as empty, and the flags are encoded as bytes; for example, isClean
        // false and isRefresh true give 0 and 1.
        stWSGetFeedListReq req = new stWSGetFeedListReq(attach == null ? "" : attach, requestType, (byte) (isClean ? 1 : 0), (byte) (isRefresh ? 1 : 0), refer);
        WeishiRequest request = new WeishiRequest(req, "WSGetFeedList");
        QZoneTask task = new QZoneTask(request, handler, this, REQUEST_GET_FEEDS);
        QZoneBusinessLooper.getInstance().runTask(task);
        return uniId;
    }

    //关注或取消关注
    public void changeFollow(VideoRecommendInfo videoRecommendInfo, int position, Handler hander, boolean isFollow) {
        // The checks cover mCellUserInfo and mCellUserInfo.user.
        if (videoRecommendInfo != null && videoRecommendInfo.mCellUserInfo != null && videoRecommendInfo.mCellUserInfo.user != null) {
            String uinKey = videoRecommendInfo.mCellUserInfo.user.uinKey;
            // A missing key is sent as an empty string in the request.
            if (uinKey == null) {
                uinKey = "";
            }
            // isFollow true sends 1, false sends 0.
            stFollowReq req = new stFollowReq(uinKey, isFollow ? 1 : 0);
            WeishiRequest request = new WeishiRequest(req, "Follow");
            // Uses the caller's handler rather than this object's main-looper handler.
            QZoneTask task = new QZoneTask(request, hander, this, REQUEST_POST_FOLLOW);
            // The raw key is kept on the task so that onTaskResponse can put it in the follow
            // event; if it is null there, no event is posted.
            task.addParameter("uinkey", videoRecommendInfo.mCellUserInfo.user.uinKey);
            QZoneBusinessLooper.getInstance().runTask(task);
        }
    }

    //点赞操作
    public void doPraiseAction(VideoRecommendInfo videoRecommendInfo, int position, Handler hander) {
        if (videoRecommendInfo != null && videoRecommendInfo.mCellLikeInfo != null) {
            // The current liked flag is sent as the type: 1 if already liked, 0 otherwise.
            int type = videoRecommendInfo.mCellLikeInfo.isLiked ? 1 : 0;
            String feedid = videoRecommendInfo.mCellIdInfo.cellId;
            if (feedid == null) {
                feedid = "";
            }
            stPostFeedDingReq req = new stPostFeedDingReq(feedid, null, type);
            WeishiRequest request = new WeishiRequest(req, "PostFeedDing");
            QZoneTask task = new QZoneTask(request, hander, this, REQUEST_POST_LIKE);
            QZoneBusinessLooper.getInstance().runTask(task);
        }
    }

    //将网络请求的结果回传到相应的监听
    @Override
    public void onTaskResponse(QZoneTask task) {
        QZLog.i(TAG, 1, "onTaskResponse type:" + task.mType + " ret:" + task.mResultCode + " msg:" + task.msg);
        // A task without a decoded response only logs at develop level; no listener or event is
        // called, and mAttachInfo keeps its value.
        if (task.mRequest != null && task.mRequest.rsp != null) {
            switch (task.mType) {
                case REQUEST_GET_PERSONID:
                    stLoginAndGetPersonIdRsp response = (stLoginAndGetPersonIdRsp) task.mRequest.rsp;
                    //保存返回的person_id
                    if (!TextUtils.isEmpty(response.person_id)) {
                        // Only a non-empty id replaces the stored one, so an empty reply keeps the
                        // previous id.
                        WeishiHeaderConst.person_id = response.person_id;
                    }
                    break;

                case REQUEST_GET_FEEDS:
                    stWSGetFeedListRsp feedsRsp = (stWSGetFeedListRsp) task.mRequest.rsp;
                    // Stored before the listener is called, so a paged getFeeds made from the
                    // callback already sees the new cursor.
                    mAttachInfo = feedsRsp.attach_info;
                    ArrayList<VideoRecommendInfo> list = WeishiDataTransfer.transfer(feedsRsp);
                    // The converted list is passed as the single varargs data item.
                    mListener.onActionResult(task.mType, task.mResultCode, task.msg, list);
                    break;

                case REQUEST_POST_LIKE:
                    stPostFeedDingRsp dingRep = (stPostFeedDingRsp) task.mRequest.rsp;
                    EventCenter.getInstance().post("WriteOperation", 7, task.mResultCode, dingRep.is_ding);
                    break;

                case REQUEST_POST_FOLLOW:
                    stFollowRsp followRsp = (stFollowRsp) task.mRequest.rsp;
                    Object object = task.getParameter("uinkey");
                    // Posts only when the stored key is a String; the event carries code 1, the
                    // result code, the follow state as an int, and the key.
                    if (object != null && object instanceof String) {
                        EventCenter.getInstance().post("VerticalWriteOperation", 1, task.mResultCode, (int) followRsp.isFollow, object);
                    }
                    break;

                default:
                    break;
            }
        } else {
            if (QZLog.isDevelopLevel()) {
                QZLog.e(TAG, 1, "onTaskResponse 微视浮层协议数据返回空");
            }
        }
    }

    /**
     * Only feed-list results reach it from this class, with cmd REQUEST_GET_FEEDS and the
     * converted list as data.
     */
    public interface FeedActionListener {
        void onActionResult(int cmd, int ret, String msg, Object... data);
    }
}
