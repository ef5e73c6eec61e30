/*
 * Sends comment requests for a video feed (list, post, like, reply, delete) to the Weishi backend
 * and turns the answers into calls on one CommentActionCallback. Each static builder wraps a
 * request object in a WeishiRequest, attaches the cell id and the affected Comment or Reply as
 * task parameters, and gives a QZoneTask tagged with an action type to QZoneBusinessLooper.
 * onTaskResponse switches on that type, reads the parameters back and reports to the listener.
 * Comment-list answers are cached per cell id in three maps, and getAttachInfo reads the cached
 * cursor so a loadMore request continues after the last page.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import NS_KING_INTERFACE.stDelCommentReplyReq;
import NS_KING_INTERFACE.stDeleteFeedCommentReq;
import NS_KING_INTERFACE.stGetFeedCommentListReq;
import NS_KING_INTERFACE.stGetFeedCommentListRsp;
import NS_KING_INTERFACE.stPostCommentDingReq;
import NS_KING_INTERFACE.stPostCommentReplyReq;
import NS_KING_INTERFACE.stPostCommentReplyRsp;
import NS_KING_INTERFACE.stPostFeedCommentReq;
import NS_KING_INTERFACE.stPostFeedCommentRsp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.event.EventCenter;
import com.syteria.commoncode.module.verticalvideo.weishi.WeishiDataTransfer;
import com.syteria.commoncode.module.verticalvideo.weishi.WeishiHeaderConst;
import com.syteria.commoncode.module.verticalvideo.weishi.WeishiRequest;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;

import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentBusiness implements IQZoneServiceListener
{

    private final static String TAG = CommentBusiness.class.getSimpleName();

    public static final String KEY_PARAM_COMMENT = "param_comment";
    public static final String KEY_PARAM_REPLY = "param_reply";
    public static final String KEY_PARAM_CELLID = "param_cellid";

    /**
     * Handled by the main-thread handler, which reports ACTION_PRELOAD_COMMENTS with code 0 and an
     * empty message; callers post it through getHandler().
     */
    public static final int MSG_PRELOAD_COMMENTS = 0x01;

    /**
     * These codes also serve as the QZoneTask type, which is what onTaskResponse switches on.
     */
    public static final int ACTION_PRELOAD_COMMENTS = 1;
    public static final int ACTION_GET_FEED_DETAIL = 2;
    public static final int ACTION_GET_MORE_COMMENT = 3;
    public static final int ACTION_GET_MORE_ESSENCE_COMMENT = 4;
    public static final int ACTION_ADD_FEED_COMMENT = 5;
    public static final int ACTION_ADD_COMMENT_REPLY = 6;
    public static final int ACTION_DELETE_COMMENT = 7;
    public static final int ACTION_DELETE_COMMENT_REPLY = 8;
    public static final int ACTION_LIKE_COMMENT = 9;

    private CommentActionCallback mListener;

    private Handler handler;

    /**
     * All three maps are keyed by cell id and are filled only by handleGetDetailResponse.
     */
    private Map<String, ArrayList<Comment>> mLoadedComments = new HashMap();
    private Map<String, Integer> mLoadedCommentsNum = new HashMap();
    private Map<String, CommentResponse> mLoadedCommentsResponse = new HashMap();

    public CommentBusiness(CommentActionCallback listener)
    {
        this.mListener = listener;
        // Bound to the main looper, so handleMessage runs on the main thread; the same handler is
        // passed to every task this class creates.
        handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case MSG_PRELOAD_COMMENTS:
                        mListener.onActionCallback(ACTION_PRELOAD_COMMENTS, 0, "");
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public Handler getHandler()
    {
        return handler;
    }

    /**
     * A first load sends no cursor and replaces the cached list; loadMore sends the cursor cached
     * for this cell and appends to that list.
     */
    public void getComments(VideoRecommendInfo data, boolean loadMore)
    {
        String attachInfo = null;
        if (loadMore)
        {
            attachInfo = getAttachInfo(QzoneVerticalVideoInterface.getCellId(data));
        }
        // Only written to the log by the static getComments; the request object itself does not
        // carry it.
        final int refreshBit = 0x66;
        QZLog.i(TAG, 1, "getComments loadMore: " + loadMore + ", attachInfo:" + attachInfo);
        if (loadMore)
        {
            getComments(data, refreshBit, attachInfo, handler, this, ACTION_GET_MORE_COMMENT);
        }
        else
        {
            getComments(data, refreshBit, attachInfo, handler, this, ACTION_GET_FEED_DETAIL);
        }
    }

    public void addFeedComment(VideoRecommendInfo data, Comment comment)
    {
        addFeedComment(comment, data, handler, this, ACTION_ADD_FEED_COMMENT);
    }

    /**
     * The returned long is always 0; the real outcome arrives later through onTaskResponse.
     */
    public long postCommentLikeAction(VideoRecommendInfo data, Comment comment)
    {
        return postCommentLikeAction(comment, data, handler, this, ACTION_LIKE_COMMENT);
    }

    public long addCommentReply(VideoRecommendInfo data, Comment comment, Reply reply)
    {
        return addCommentReply(comment, reply, data, handler, this, ACTION_ADD_COMMENT_REPLY);
    }

    public long deleteFeedComment(VideoRecommendInfo data, Comment comment)
    {
        return deleteFeedComment(comment, data, handler, this, ACTION_DELETE_COMMENT);
    }

    public long deleteCommentReply(VideoRecommendInfo data, Comment comment, Reply reply)
    {
        return deleteCommentReply(comment, reply, data, handler, this, ACTION_DELETE_COMMENT_REPLY);
    }

    @Override
    public void onTaskResponse(QZoneTask task)
    {
        QZLog.i(TAG, 1, "onTaskResponse type:" + task.mType + " ret:" + task.mResultCode + " msg:"
                + task.msg);
        switch (task.mType)
        {
            case ACTION_GET_FEED_DETAIL:
                handleGetDetailResponse(task, false);
                break;
            case ACTION_GET_MORE_COMMENT:
                handleGetDetailResponse(task, true);
                break;

            case ACTION_ADD_FEED_COMMENT: // 添加评论
            {
                // This is the same Comment object the caller passed in, so on success it gains the
                // server id that later like, reply and delete requests send as commentid.
                Comment comment = (Comment) task.getParameter(KEY_PARAM_COMMENT);
                if (task.succeeded())
                {
                    stPostFeedCommentRsp rsp = (stPostFeedCommentRsp) QzoneVerticalVideoInterface.getResponse(task);
                    if (rsp != null)
                    {
                        comment.commentid = rsp.comment.id;
                    }
                }
                // 回调
                mListener.onActionCallback(task.mType, task.mResultCode, task.msg, comment);
                break;
            }
            case ACTION_ADD_COMMENT_REPLY:
            {
                Reply reply = ((Reply) task.getParameter(KEY_PARAM_REPLY));
                if (task.succeeded())
                {
                    stPostCommentReplyRsp rsp = (stPostCommentReplyRsp) QzoneVerticalVideoInterface.getResponse(task);
                    // Storing the server id on the caller's Reply lets deleteCommentReply later
                    // send it as replyId.
                    reply.replyId = rsp.reply.id;
                }
                // The listener receives the comment first and the reply second, matching the order
                // used for ACTION_DELETE_COMMENT_REPLY.
                mListener.onActionCallback(task.mType, task.mResultCode, task.msg, task.getParameter(KEY_PARAM_COMMENT), reply);
            }
            break;
            // Delete and like only pass the result code on; the local caches are left unchanged.
            case ACTION_DELETE_COMMENT:
                mListener.onActionCallback(task.mType, task.mResultCode, task.msg, task.getParameter(KEY_PARAM_COMMENT));
                break;
            case ACTION_DELETE_COMMENT_REPLY:
                mListener.onActionCallback(task.mType, task.mResultCode, task.msg, task.getParameter(KEY_PARAM_COMMENT), task.getParameter(KEY_PARAM_REPLY));
                break;
            case ACTION_LIKE_COMMENT:
                mListener.onActionCallback(task.mType, task.mResultCode, task.msg, task.getParameter(KEY_PARAM_COMMENT));
                break;
        }
    }

    /**
     * 处理获取评论列表返回结果
     * @param task
     */
    private void handleGetDetailResponse(QZoneTask task, boolean loadMore)
    {
        stGetFeedCommentListRsp rsp = (stGetFeedCommentListRsp) QzoneVerticalVideoInterface.getResponse(task);
        if (rsp != null)
        {
            String cellId = (String) task.getParameter(KEY_PARAM_CELLID);

            CommentResponse commentResponse = new CommentResponse();
            // Inverts the server flag: is_finished true becomes hasMore 0, false becomes 1.
            commentResponse.hasMore = rsp.is_finished ? 0 : 1;
            commentResponse.attachInfo = rsp.attach_info;
            // Replaced on every page, so the cached attachInfo is always the cursor from the
            // newest page.
            mLoadedCommentsResponse.put(cellId, commentResponse);
            QZLog.i(TAG, 1, commentResponse.toString());

            ArrayList<Comment> commentList = WeishiDataTransfer.transfer(rsp.comments);
            //更新评论数
            mLoadedCommentsNum.put(cellId, rsp.total_comment_num);
            // A further page is appended only when a list is already cached; if no first page was
            // stored for this cell, the new page is not kept in mLoadedComments.
            if (loadMore)
            {
                if (getLoadedComments(cellId) != null)
                {
                    getLoadedComments(cellId).addAll(commentList);
                }
            }
            else
            {
                // A first load replaces any earlier list, so a reload does not duplicate comments.
                mLoadedComments.put(cellId, commentList);
            }

            if (getLoadedCommentsNum(cellId) == 0)
            {
                QZLog.e(TAG, 1, new Object[]{"后台返回评论数为0"});
            }
            // Posts the cell id and its total count so comment views can refresh that count.
            EventCenter.getInstance().post("event_type_comment_view", 5, new Object[]{cellId, Integer.valueOf(getLoadedCommentsNum(cellId))});

            // 回调
            mListener.onActionCallback(ACTION_GET_FEED_DETAIL, 0, "ok", cellId);
        }
        else
        {
            // When no response body is present, the caches keep their earlier state and only the
            // error code and message go to the listener.
            mListener.onActionCallback(ACTION_GET_FEED_DETAIL, task.mResultCode, task.msg);
        }
    }

    /**
     * Returns "" for an empty cell id or for a cell never loaded; for example cell "abc" with no
     * cached response yields "", which makes the next request start from the first page.
     */
    public String getAttachInfo(String cellId)
    {
        String attachInfo;
        if (TextUtils.isEmpty(cellId))
        {
            attachInfo = "";
        }
        else
        {
            CommentResponse response = mLoadedCommentsResponse.get(cellId);
            if (response != null)
            {
                attachInfo = response.attachInfo;
            }
            else
            {
                attachInfo = "";
            }
        }
        return attachInfo;
    }

    /**
     * Unboxes the cached count, so it expects the cell's list to have been loaded already.
     */
    public int getLoadedCommentsNum(String cellId)
    {
        return mLoadedCommentsNum.get(cellId);
    }

    public ArrayList<Comment> getLoadedComments(String cellId)
    {
        if (TextUtils.isEmpty(cellId))
        {
            return null;
        }
        else
        {
            return (ArrayList<Comment>) mLoadedComments.get(cellId);
        }
    }

    /**
     * Per-cell paging state; handleGetDetailResponse sets only hasMore and attachInfo, so the
     * essence fields keep their defaults.
     */
    static class CommentResponse
    {
        public int hasMore;
        public int hasMoreEssence;
        public String attachInfo;
        public String attachInfoEssence;

        @Override
        public String toString()
        {
            return "CommentResponse{" +
                    "hasMore=" + hasMore +
                    ", hasMoreEssence=" + hasMoreEssence +
                    ", attachInfo='" + attachInfo + '\'' +
                    ", attachInfoEssence='" + attachInfoEssence + '\'' +
                    '}';
        }
    }

    /**
     * A null cursor or null cell id is sent as "", but the task parameter keeps the raw cellId, so
     * the response is cached under that same value.
     */
    public static void getComments(VideoRecommendInfo videoRecommendInfo, int refreshBit, String attachInfo, Handler handler, IQZoneServiceListener listener, int actionType)
    {
        String cellId = videoRecommendInfo.mCellIdInfo.cellId;
        attachInfo = (attachInfo == null) ? "" : attachInfo;
        // 请求集合，设置参数
        stGetFeedCommentListReq reqApi =
                new stGetFeedCommentListReq(attachInfo,
                        cellId == null ? "" : cellId);
        WeishiRequest request = new WeishiRequest(reqApi, "GetFeedCommentList");
        QZoneTask task = new QZoneTask(request, handler, listener, actionType);
        task.addParameter(KEY_PARAM_CELLID, cellId); //添加参数
        QZoneBusinessLooper.getInstance().runTask(task);
        QZLog.i(TAG, 1, "getComments cellId:" + cellId + " refreshBit:" + refreshBit);
    }

    public static void addFeedComment(Comment comment, VideoRecommendInfo videoRecommendInfo, Handler handler, IQZoneServiceListener listener, int actionType)
    {
        String cellId = videoRecommendInfo.mCellIdInfo.cellId;
        // uniKey设为当前登录账号
        comment.uniKey = WeishiHeaderConst.person_id;
        stPostFeedCommentReq reqApi =
                new stPostFeedCommentReq(cellId == null ? "" : cellId,
                        WeishiDataTransfer.reverse(comment), null);
        WeishiRequest request = new WeishiRequest(reqApi, "PostFeedComment");
        QZoneTask task = new QZoneTask(request, handler, listener, actionType);
        task.addParameter(KEY_PARAM_CELLID, cellId);
        task.addParameter(KEY_PARAM_COMMENT, comment);

        QZoneBusinessLooper.getInstance().runTask(task);
        QZLog.i(TAG, 1, "addFeedComment cellId:" + cellId);
    }

    public static long postCommentLikeAction(Comment comment, VideoRecommendInfo videoRecommendInfo, Handler handler, IQZoneServiceListener listener, int actionType)
    {
        String cellId = videoRecommendInfo.mCellIdInfo.cellId;

        stPostCommentDingReq reqApi =
                new stPostCommentDingReq(cellId, comment.commentid, comment.isliked ? 1 : 0);
        WeishiRequest request = new WeishiRequest(reqApi, "PostCommentDing");
        QZoneTask task = new QZoneTask(request, handler, listener, actionType);
        task.addParameter(KEY_PARAM_CELLID, cellId);
        task.addParameter(KEY_PARAM_COMMENT, comment);

        QZoneBusinessLooper.getInstance().runTask(task);
        QZLog.i(TAG, 1, "postCommentLikeAction cellId:" + cellId);
        return 0;
    }

    public static long addCommentReply(Comment comment, Reply reply, VideoRecommendInfo videoRecommendInfo, Handler handler, IQZoneServiceListener listener, int actionType)
    {
        String cellId = videoRecommendInfo.mCellIdInfo.cellId;
        stPostCommentReplyReq reqApi =
                new stPostCommentReplyReq(cellId, comment.commentid, WeishiDataTransfer.reverse(reply));
        WeishiRequest request = new WeishiRequest(reqApi, "PostCommentReply");
        QZoneTask task = new QZoneTask(request, handler, listener, actionType);
        task.addParameter(KEY_PARAM_CELLID, cellId);
        task.addParameter(KEY_PARAM_COMMENT, comment);
        task.addParameter(KEY_PARAM_REPLY, reply);

        // The "position" parameter is always 0 and is not read by onTaskResponse.
        task.addParameter("position", 0);
        QZoneBusinessLooper.getInstance().runTask(task);
        QZLog.i(TAG, 1, "addCommentReply cellId:" + cellId);
        return 0;
    }

    public static long deleteFeedComment(Comment comment, VideoRecommendInfo videoRecommendInfo, Handler handler, IQZoneServiceListener listener, int actionType)
    {
        String cellId = videoRecommendInfo.mCellIdInfo.cellId;
        // uniKey设为当前登录账号
        comment.uniKey = WeishiHeaderConst.person_id;
        stDeleteFeedCommentReq reqApi =
                new stDeleteFeedCommentReq(cellId == null ? "" : cellId,
                        WeishiDataTransfer.reverse(comment));
        WeishiRequest request = new WeishiRequest(reqApi, "DeleteFeedComment");
        QZoneTask task = new QZoneTask(request, handler, listener, actionType);
        task.addParameter(KEY_PARAM_CELLID, cellId);
        task.addParameter(KEY_PARAM_COMMENT, comment);

        task.addParameter("position", 0);
        QZoneBusinessLooper.getInstance().runTask(task);
        QZLog.i(TAG, 1, "deleteFeedComment cellId:" + cellId);
        return 0;
    }

    public static long deleteCommentReply(Comment comment, Reply reply, VideoRecommendInfo videoRecommendInfo, Handler handler, IQZoneServiceListener listener, int actionType)
    {
        String cellId = videoRecommendInfo.mCellIdInfo.cellId;
        // Uses the replyId the server assigned; for a reply just added, that id is the one stored
        // in onTaskResponse.
        stDelCommentReplyReq reqApi =
                new stDelCommentReplyReq(cellId, comment.commentid, reply.replyId);
        WeishiRequest request = new WeishiRequest(reqApi, "DelCommentReply");
        QZoneTask task = new QZoneTask(request, handler, listener, actionType);
        task.addParameter(KEY_PARAM_CELLID, cellId);
        task.addParameter(KEY_PARAM_COMMENT, comment);
        task.addParameter(KEY_PARAM_REPLY, reply);

        task.addParameter("position", 0);
        QZoneBusinessLooper.getInstance().runTask(task);
        QZLog.i(TAG, 1, "addCommentReply cellId:" + cellId);
        return 0;
    }

    /**
     * What the varargs carry depends on the action: a cell id for list loads, the Comment, or the
     * Comment followed by the Reply.
     */
    public interface CommentActionCallback
    {
        void onActionCallback(int actionType, int ret, String msg, Object... objects);
    }
}
