/*
 * Builds a vertical list of reply rows for one comment, optionally capped at a display count, and
 * appends a shared action row whose labels offer more or fewer replies. setData stores the comment
 * and the shown row count that onClick later reads. Each row takes the listener held when setData
 * runs, so setOnCommentElementClickListener must come first. Clicks on the action labels become
 * MORE_REPLY or LESS_REPLY events tagged with this container's position.
 */
package com.syteria.commoncode.module.verticalvideo.comment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblarel.qzone.R;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;

import java.util.List;

public class ReplyContainer extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private Comment mComment;
    /**
     * Position reported with every event from this container, separate from each row's own index.
     */
    private int mPosition;

    public static final int REPLY_SHOW_NUM_INITIAL = 3;
    public static final int REPLY_SHOW_NUM_CHANGE = 10;

    /**
     * Number of rows built by the last setData; onClick divides the height by it.
     */
    private int mCurrentShowNum;

    private ReplyActionView mReplyActionView;
    private OnCommentElementClickListener mOnCommentElementClickListener;

    public ReplyContainer(Context context) {
        this(context, null);
    }

    public ReplyContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        bindEvents();
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setOnCommentElementClickListener(OnCommentElementClickListener onCommentElementClickListener) {
        mOnCommentElementClickListener = onCommentElementClickListener;
    }

    private void initView() {
    }

    protected void setData(Comment comment, int displayNum, String feedHostId) {
        // A missing or empty reply list only hides the container, leaving the earlier mComment and
        // rows in place.
        if (comment == null || comment.replies == null || comment.replies.size() == 0) {
            setVisibility(GONE);
            return;
        }
        mComment = comment;
        List<Reply> replies = comment.replies;
        int replyNum = replies.size();
        if (replyNum > 0) {
            int showNum = replyNum;
            // A displayNum of zero or less means no cap. For example, 10 replies with displayNum 3
            // gives 3 rows.
            if (displayNum > 0) {
                showNum = Math.min(replyNum, displayNum);
            }
            mCurrentShowNum = showNum;
            setVisibility(VISIBLE);
            // Clearing first stops a rebind from stacking rows. It also detaches the reused action
            // row, which is re-added last below.
            removeAllViews();
            for (int i=0; i<showNum; ++i) {
                Reply reply = replies.get(i);
                ReplyView replyView = new ReplyView(getContext());
                replyView.setPosition(i);
                replyView.setOnCommentElementClickListener(mOnCommentElementClickListener);
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                replyView.setLayoutParams(layoutParams);
                replyView.setClickable(true);
                replyView.setFocusable(true);
                replyView.setData(comment, reply, feedHostId);
                addView(replyView);
            }
            if (showNum <= replyNum) {
                // The action row is created once and kept across setData calls, with this
                // container listening to both labels.
                if (mReplyActionView == null) {
                    mReplyActionView = new ReplyActionView(getContext());
                    mReplyActionView.setClickable(true);
                    mReplyActionView.getMoreReply().setOnClickListener(this);
                    mReplyActionView.getLessReply().setOnClickListener(this);
                }
                // Examples: 10 replies with no cap shows all 10, so only the less label appears;
                // 20 replies capped at 8 shows both labels, with the fixed more-text; 10 replies
                // capped at 3 shows only the more label, its text built from the total of 10; 2
                // replies shows neither.
                if (showNum > REPLY_SHOW_NUM_INITIAL) {
                    if (showNum == replyNum) {
                        mReplyActionView.getMoreReply().setVisibility(GONE);
                        mReplyActionView.getLessReply().setVisibility(VISIBLE);
                    } else {
                        mReplyActionView.getMoreReply().setText("查看更多回复");
                        mReplyActionView.getMoreReply().setVisibility(VISIBLE);
                        mReplyActionView.getLessReply().setVisibility(VISIBLE);
                    }
                } else {
                    if (showNum == REPLY_SHOW_NUM_INITIAL && replyNum > showNum) {
                        mReplyActionView.getMoreReply().setText("查看" + replyNum + "条回复");
                        mReplyActionView.getMoreReply().setVisibility(VISIBLE);
                        mReplyActionView.getLessReply().setVisibility(GONE);
                    } else {
                        mReplyActionView.getMoreReply().setVisibility(GONE);
                        mReplyActionView.getLessReply().setVisibility(GONE);
                    }
                }
                addView(mReplyActionView);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void bindEvents() {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // more reply
            case R.id.more_reply:
                if (mOnCommentElementClickListener != null) {
                    mOnCommentElementClickListener.onClick(v, CommentElement.MORE_REPLY, mPosition, mComment);
                }
                break;
            // less reply
            case R.id.less_reply:
                if (mOnCommentElementClickListener != null) {
                    // The second argument is the height divided by the shown row count, so 400px
                    // over 4 rows gives 100. The height includes the action row, which makes this
                    // an average.
                    Object[] args = new Object[]{mComment, getHeight() / mCurrentShowNum};
                    mOnCommentElementClickListener.onClick(v, CommentElement.LESS_REPLY, mPosition, args);
                }
                break;
        }
    }
}
