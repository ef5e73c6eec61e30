/*
 * Renders one reply under a comment as a row with the poster's nickname, an optional receiver
 * nickname, rich-text content and a formatted time. The constructors inflate the row layout and
 * then wire click and long-click handlers. setData fills the views and keeps the comment, reply
 * and any hostId match for later events, and setPosition records the row index. Taps and long
 * presses are turned into OnCommentElementClickListener calls tagged with a CommentElement kind,
 * the stored position and the user or comment/reply pair involved.
 */
package com.syteria.commoncode.module.verticalvideo.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;
import com.syteria.widget.AsyncRichTextView;

public class ReplyView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    TextView mPosterNick;
    TextView mReplySeparator;
    TextView mReceiverNick;
    AsyncRichTextView mPostContent;
    TextView mPostTime;

    private Comment mComment;
    private Reply mReply;
    /**
     * Row index supplied by the caller; it is passed unchanged to every listener callback and
     * stays 0 until setPosition is called.
     */
    private int mPosition;

    /**
     * Host-mark icon, created lazily on first use and then shared by both nickname views.
     */
    private Drawable mFeedHostMarkDrawable;

    private OnCommentElementClickListener mOnCommentElementClickListener;

    public ReplyView(Context context) {
        this(context, null);
    }

    public ReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run before bindEvents, because bindEvents attaches listeners to the child
        // views that initView looks up.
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
        // Inflating with attachToRoot true adds the layout as children of this view, so
        // findViewById on the result searches this row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.weishi_new_reply_list_item, this, true);
        mPosterNick = view.findViewById(R.id.reply_poster_nick);
        mReplySeparator = view.findViewById(R.id.reply_separator);
        mReceiverNick = view.findViewById(R.id.reply_receiver_nick);
        mPostContent = view.findViewById(R.id.reply_post_content);
        mPostTime = view.findViewById(R.id.reply_post_time);

        // Bottom-only padding of 5dp spaces this row from whatever follows it.
        setPadding(0, 0, 0, QzoneVerticalVideoInterface.dp2px(5));
    }

    /**
     * hostId marks a user as host: a nickname gets the icon when hostId equals the user's uin as a
     * string; for example uin 12345 matches "12345". An empty or null hostId marks nobody.
     */
    public void setData(Comment comment, Reply reply, String hostId) {
        mComment = comment;
        mReply = reply;
        // Both fields are stored before this early return, so clicks after a null bind report
        // those nulls while the views keep their earlier content.
        if (comment == null || reply == null) {
            return;
        }

        if (reply.user != null) {
            mPosterNick.setText(reply.user.nickName);
            if (!TextUtils.isEmpty(hostId) && hostId.equals("" + reply.user.uin)) {
                if (mFeedHostMarkDrawable == null) {
                    // setCompoundDrawables draws nothing unless bounds are set, so the 21x12dp
                    // bounds are assigned once when the drawable is created.
                    mFeedHostMarkDrawable = getResources().getDrawable(R.drawable.weishi_icon_comment_feed_host_mark);
                    mFeedHostMarkDrawable.setBounds(0, 0, QzoneVerticalVideoInterface.dp2px(21), QzoneVerticalVideoInterface.dp2px(12));
                }
                mPosterNick.setCompoundDrawables(null, null, mFeedHostMarkDrawable, null);
            } else {
                // Clearing the icon matters when setData runs again with a non-host poster,
                // otherwise the previous host mark would stay.
                mPosterNick.setCompoundDrawables(null, null, null, null);
            }
        }
        // The receiver is shown only when the reply targets someone other than the comment's
        // author. This reads comment.user, so it must be non-null here.
        if (reply.targetUser != null && reply.targetUser.uin != comment.user.uin) {
            mReplySeparator.setVisibility(VISIBLE);
            mReceiverNick.setText(reply.targetUser.nickName);
            if (!TextUtils.isEmpty(hostId) && hostId.equals("" + reply.targetUser.uin)) {
                if (mFeedHostMarkDrawable == null) {
                    mFeedHostMarkDrawable = getResources().getDrawable(R.drawable.weishi_icon_comment_feed_host_mark);
                    mFeedHostMarkDrawable.setBounds(0, 0, QzoneVerticalVideoInterface.dp2px(21), QzoneVerticalVideoInterface.dp2px(12));
                }
                mReceiverNick.setCompoundDrawables(null, null, mFeedHostMarkDrawable, null);
            } else {
                mReceiverNick.setCompoundDrawables(null, null, null, null);
            }
            mReceiverNick.setVisibility(VISIBLE);
        } else {
            mReceiverNick.setVisibility(GONE);
        }
        mPostContent.setText(reply.content);
        // Multiplying by 1000L forces long arithmetic, so a large int date does not overflow
        // before scaling; 1,700,000,000 becomes 1,700,000,000,000.
        mPostTime.setText(DateUtils.formatMessageDateTime(reply.date * 1000L));
    }

    private void bindEvents() {
        mPosterNick.setOnClickListener(this);
        mReceiverNick.setOnClickListener(this);
        mPostContent.setOnClickListener(this);
        // The row itself also takes clicks, so a tap outside the child views still reports the
        // reply through the default branch of onClick.
        setOnClickListener(this);
        mPostContent.setOnLongClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the content view consumes a long press; for any other view, including the row
        // itself, false is returned, so the event is reported as not handled.
        boolean longClick = true;
        int id = v.getId();
        switch (id) {
            // reply post content
            case R.id.reply_post_content:
                if (mOnCommentElementClickListener != null) {
                    Object[] args = new Object[]{mComment, mReply};
                    mOnCommentElementClickListener.onLongClick(v, CommentElement.REPLY_ITEM, mPosition, args);
                }
                break;
            default:
                longClick = false;
        }
        return longClick;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // reply poster nick
            case R.id.reply_poster_nick:
                // Nickname taps are skipped when no reply is bound, since the user object comes
                // from mReply.
                if (mOnCommentElementClickListener != null && mReply != null) {
                    mOnCommentElementClickListener.onClick(v, CommentElement.USER_NICKNAME, mPosition, mReply.user);
                }
                break;
            // reply receiver nick
            case R.id.reply_receiver_nick:
                if (mOnCommentElementClickListener != null && mReply != null) {
                    mOnCommentElementClickListener.onClick(v, CommentElement.USER_NICKNAME, mPosition, mReply.targetUser);
                }
                break;
            // reply post content
            case R.id.reply_post_content:
                if (mOnCommentElementClickListener != null) {
                    Object[] args = new Object[]{mComment, mReply};
                    mOnCommentElementClickListener.onClick(v, CommentElement.REPLY_ITEM, mPosition, args);
                }
                break;
            default:
                // The instanceof check limits this fallback to the row itself; any other view with
                // an unmatched id is ignored.
                if (v instanceof ReplyView && mOnCommentElementClickListener != null) {
                    Object[] args = new Object[]{mComment, mReply};
                    mOnCommentElementClickListener.onClick(v, CommentElement.REPLY_ITEM, mPosition, args);
                }
                break;
        }
    }
}
