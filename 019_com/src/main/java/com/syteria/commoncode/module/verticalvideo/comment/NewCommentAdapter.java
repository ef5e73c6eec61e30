/*
 * Backs a list of comment rows. It holds Comments in order, builds or reuses a CommentView for
 * each position, and keeps a map from commentid to how many replies that row shows, with 3 used
 * when there is no entry. The add, remove and like-status methods change the list or the Comment
 * objects in place without redrawing; only showMoreReply and showLessReply call
 * notifyDataSetChanged. Removing a comment drops its reply-count entry, and clearComments empties
 * both the list and the map.
 */
package com.syteria.commoncode.module.verticalvideo.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCommentAdapter extends BaseAdapter {

    /**
     * The first constructor keeps the given list itself, so changes made here also show in the
     * caller's list.
     */
    private List<Comment> mComments;
    private Map<String, Integer> mReplyDisplayNums;
    private Context mContext;
    private String mFeedHostId;
    private OnCommentElementClickListener mOnCommentElementClickListener;
    /**
     * This constructor leaves the listener null, so the rows it creates report no clicks.
     */
    public NewCommentAdapter(Context context, List<Comment> comments) {
        this.mContext = context;
        this.mComments = comments;
        this.mReplyDisplayNums = new HashMap<>();
    }
    public NewCommentAdapter(Context context, OnCommentElementClickListener mOnCommentElementClickListener) {
        this.mContext = context;
        this.mComments = new ArrayList<>();
        this.mOnCommentElementClickListener = mOnCommentElementClickListener;
        this.mReplyDisplayNums = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mComments.size();
    }

    @Override
    public Object getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when comments are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row receives the listener once, when it is created. Its tag points to itself, so
        // getTag gives the same CommentView when the row is reused.
        if(view == null){
            view = new CommentView(mContext);
            ((CommentView) view).setOnCommentElementClickListener(mOnCommentElementClickListener);
            view.setTag(view);
        }
        CommentView commentView = (CommentView) view.getTag();
        commentView.setPosition(position);

        Comment comment = (Comment) getItem(position);
        // With no stored count for this comment, 3 replies are shown.
        Integer replyNum = mReplyDisplayNums.get(comment.commentid);
        int realReplyNum = replyNum != null ? replyNum : 3;
        commentView.setData(comment, realReplyNum, mFeedHostId);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void clearComments() {
        this.mComments.clear();
        this.mReplyDisplayNums.clear();
    }

    /**
     * A null collection adds nothing and returns false. Otherwise the result of addAll is
     * returned.
     */
    public boolean addComments(Collection<Comment> comments) {
        boolean ret = false;
        if (comments != null) {
            ret = mComments.addAll(comments);
        }
        return ret;
    }


    /**
     * 新增一条评论
     *
     * @param comment 新评论
     * @return true:新增成功；false:新增失败
     */
    public boolean addComment(Comment comment) {
        boolean ret = false;
        if (comment != null) {
            ret = mComments.add(comment);
        }
        return ret;
    }

    /**
     * 新增一条评论回复
     *
     * @param commentId 评论Id
     * @param reply 回复
     */
    public void addCommentReply(String commentId, Reply reply) {
        // Only the first comment with a matching id is changed. Its reply list is created if it is
        // null, and the reply is added at the end.
        if (!TextUtils.isEmpty(commentId) && reply != null) {
            for (Comment comment : mComments) {
                if (commentId.equals(comment.commentid)) {
                    if (comment.replies == null) {
                        comment.replies = new ArrayList<>();
                    }
                    comment.replies.add(reply);
                    break;
                }
            }
        }
    }

    public void addComment(int pos, Comment comment) {
        // A pos equal to the current size appends the comment. A larger pos is ignored and nothing
        // is added.
        if (comment != null && pos <= mComments.size()) {
            mComments.add(pos, comment);
        }
    }

    /**
     * 删除指定的评论
     *
     * @param commentId 评论Id
     * @return true:删除成功；false:删除失败
     */
    public boolean removeComment(String commentId) {
        boolean ret = false;
        if (!TextUtils.isEmpty(commentId)) {
            // The search runs from the end, so when ids repeat, the last matching comment is the
            // one removed.
            for (int i = mComments.size() - 1; i >= 0; --i) {
                Comment comment = mComments.get(i);
                if (commentId.equals(comment.commentid)) {
                    ret = mComments.remove(i) != null;
                    mReplyDisplayNums.remove(commentId);
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 删除指定的评论回复
     *
     * @param commentId 评论Id
     * @param replyId 回复Id
     * @return true:删除成功；false:删除失败
     */
    public boolean removeCommentReply(String commentId, String replyId) {
        boolean ret = false;
        if (!TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(replyId)) {
            for (Comment comment : mComments) {
                if (commentId.equals(comment.commentid)) {
                    if (comment.replies != null) {
                        // Within the first matching comment, the backward loop removes every reply
                        // with that replyId, so the indexes stay valid. ret ends true if any reply
                        // was removed.
                        for (int i = comment.replies.size() - 1; i >= 0; --i) {
                            Reply reply = (Reply) comment.replies.get(i);
                            if (replyId.equals(reply.replyId)) {
                                ret = comment.replies.remove(i) != null;
                            }
                        }
                    }
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 展开看更多回复
     *
     * @param comment 点击更多的评论
     */
    public void showMoreReply(Comment comment) {
        if (comment != null && !TextUtils.isEmpty(comment.commentid)) {
            // Each tap adds 10 to the stored count. A comment with no entry goes to 10, not 13,
            // and a second tap makes it 20.
            int replyNum = 10;
            final Integer prevReplyNum = mReplyDisplayNums.get(comment.commentid);
            if (prevReplyNum != null) {
                replyNum += prevReplyNum;
            }
            mReplyDisplayNums.put(comment.commentid, replyNum);
            notifyDataSetChanged();
        }
    }

    /**
     * 收起回复
     *
     * @param comment 点击收起的评论
     * @return 收起后可显示的楼层数
     */
    public int showLessReply(Comment comment) {
        if (comment != null && !TextUtils.isEmpty(comment.commentid)) {
            // The count is reset to 3 and 3 is returned. The method returns -1 without changing
            // anything when the comment is null or has an empty id.
            final int currFLoorNum = 3;
            mReplyDisplayNums.put(comment.commentid, currFLoorNum);
            notifyDataSetChanged();
            return currFLoorNum;
        }
        return -1;
    }


    /**
     * 修改评论点赞状态
     *
     * @param commentId 评论Id
     * @param isliked true:点赞;false:取消点赞
     * @param isReset true: 重置点赞状态，不修改点赞数
     */
    public void changeCommentLikeStatus(String commentId, boolean isliked, boolean isReset) {
        // Only the first match is updated. With isReset, only the flag changes. Otherwise likeNum
        // moves by one, for example 4 liked becomes 5 and 4 unliked becomes 3.
        if (!TextUtils.isEmpty(commentId)) {
            for (Comment comment : mComments) {
                if (commentId.equals(comment.commentid)) {
                    comment.isliked = isliked;
                    if (isReset) {
                        break;
                    }
                    if (isliked) {
                        comment.likeNum++;
                    } else {
                        comment.likeNum--;
                    }
                    break;
                }
            }
        }
    }

    public void setCurrentFeedHostId(String feedHostId){
        mFeedHostId = feedHostId;
    }

    /**
     * 最新的回复是否已显示
     */
    public boolean isLatestReplyVisible(String commentId){
        // The newest reply counts as visible when the shown count is at least the number of
        // replies. With the default 3 and 5 replies the result is false, and it is also false when
        // replies is null or no comment matches.
        boolean visible = false;

        if (!TextUtils.isEmpty(commentId)) {
            for (Comment comment : mComments) {
                if (commentId.equals(comment.commentid)) {
                    if(comment.replies != null){
                        Integer displayReplyNum = mReplyDisplayNums.get(commentId);
                        if(displayReplyNum == null){
                            displayReplyNum = 3;
                        }
                        visible = displayReplyNum >= comment.replies.size();
                    }
                    break;
                }
            }
        }
        return visible;
    }
}
