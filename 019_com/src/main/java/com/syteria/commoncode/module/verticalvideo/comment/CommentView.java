/*
 * A RelativeLayout row that inflates one comment-item layout and fills it from a Comment: avatar,
 * nickname with an optional feed-host badge, rich text, formatted time, nested replies, and like
 * state and count. It sends taps and long presses to one OnCommentElementClickListener, tagged
 * with a CommentElement kind and the row position. Construction inflates first and then wires
 * listeners, and setPosition and setOnCommentElementClickListener pass their values on to the
 * nested ReplyContainer. A like tap updates the icon, the count text and mComment.isliked locally
 * before notifying the listener.
 */
package com.syteria.commoncode.module.verticalvideo.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.verticalvideo.weishi.WeishiInterface;
import com.syteria.commoncode.module.verticalvideo.widget.AvatarImageView;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.text.CellTextView;

public class CommentView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    RelativeLayout mCommentContainer;
    AvatarImageView mAvatar;
    TextView mPosterNick;
    CellTextView mPostContent;
    TextView mPostTime;
    ReplyContainer mReplyContainer;

    View mLikeContainer;
    TextView mLikeCount;
    ImageView mLikeButton;

    private Comment mComment;
    private int mPosition;
    private OnCommentElementClickListener mOnCommentElementClickListener;
    /**
     * Set true by the first like tap and cleared by each setData with a non-null comment; while
     * true, further like taps are ignored, so one binding allows at most one like toggle.
     */
    private boolean mHasDoLike = false;
    /**
     * Built lazily on the first host match and reused by later setData calls on this view.
     */
    private Drawable mFeedHostMarkDrawable;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first because bindEvents dereferences the fields it assigns; swapping
        // the calls would throw a NullPointerException.
        initView();
        bindEvents();
    }

    public void setPosition(int position){
        this.mPosition = position;
        // The position goes with every callback, so forwarding it lets reply callbacks report the
        // same row.
        mReplyContainer.setPosition(position);
    }

    public void setOnCommentElementClickListener(OnCommentElementClickListener onCommentElementClickListener) {
        this.mOnCommentElementClickListener = onCommentElementClickListener;
        mReplyContainer.setOnCommentElementClickListener(onCommentElementClickListener);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.weishi_new_comment_list_item, this, true);
        mCommentContainer = view.findViewById(R.id.comment_container);
        mAvatar = view.findViewById(R.id.avatar);
        mPosterNick = view.findViewById(R.id.poster_nick);
        mPostContent = view.findViewById(R.id.post_content);
        mPostTime = view.findViewById(R.id.post_time);
        mReplyContainer = view.findViewById(R.id.replyContainer);

        mLikeContainer = view.findViewById(R.id.like_container);
        mLikeButton = view.findViewById(R.id.like_btn);
        mLikeCount = view.findViewById(R.id.like_count);

    }

    /**
     * A null comment is stored but no widget is touched, so the row keeps showing whatever was
     * bound before.
     */
    public void setData(Comment comment, int replyDisplayNum, String feedHostId) {
        this.mComment = comment;
        if (comment != null) {
            if (comment.user != null) {
                String avatarUrl = WeishiInterface.getAvatarUrl(comment.user);
                if (!TextUtils.isEmpty(avatarUrl)) {
                    mAvatar.setAsyncImage(avatarUrl);
                } else {
                    // Fallback when the first lookup gives an empty URL: build the avatar URL from
                    // the user's uin instead.
                    avatarUrl = QzoneVerticalVideoInterface.getAvatarUrl(comment.user.uin);
                    mAvatar.setAsyncImage(avatarUrl);
                }
                mPosterNick.setText(comment.user.nickName);

                // The uin is turned into a decimal string before the comparison, e.g. feedHostId
                // "12345" and uin 12345 give "12345", so the badge is shown to the right of the
                // nickname.
                if (!TextUtils.isEmpty(feedHostId) && feedHostId.equals("" + comment.user.uin)) {
                    if (mFeedHostMarkDrawable == null) {
                        mFeedHostMarkDrawable = getResources().getDrawable(R.drawable.weishi_icon_comment_feed_host_mark);
                        // setCompoundDrawables draws nothing sensible without bounds, so they are
                        // fixed once at 21 by 12 dp.
                        mFeedHostMarkDrawable.setBounds(0, 0, QzoneVerticalVideoInterface.dp2px(21.0F), QzoneVerticalVideoInterface.dp2px(12.0F));
                    }
                    mPosterNick.setCompoundDrawables(null, null, mFeedHostMarkDrawable, null);
                } else {
                    // Clearing is needed because setData can run again on the same view, and a
                    // badge from an earlier comment would otherwise stay.
                    mPosterNick.setCompoundDrawables(null, null, null, null);
                }
            }
            mPostContent.setRichText(comment.comment);
            // comment.time is scaled from seconds to milliseconds; the 1000L literal makes the
            // product a long, so a value such as 1,700,000,000 does not overflow int.
            mPostTime.setText(DateUtils.formatMessageDateTime(comment.time * 1000L));

            if (mComment.replies != null && mComment.replies.size() > 0) {
                // Replies are shown only when the list is non-empty, and replyDisplayNum is passed
                // through unchanged.
                mReplyContainer.setData(mComment, replyDisplayNum, feedHostId);
                mReplyContainer.setVisibility(VISIBLE);
            } else {
                mReplyContainer.setVisibility(GONE);
            }

            toggleLikeButtonStatus(mComment.isliked);
            // A zero or negative count shows empty text rather than "0".
            if (comment.likeNum > 0) {
                mLikeCount.setText(Formatter.parseCount(comment.likeNum));
            } else {
                mLikeCount.setText("");
            }
            mHasDoLike = false;
        }
    }

    private void bindEvents() {
        mCommentContainer.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        mPosterNick.setOnClickListener(this);
        mPostContent.setOnClickListener(this);
        mLikeContainer.setOnClickListener(this);

        mPostContent.setOnLongClickListener(this);
        mCommentContainer.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        boolean consumed = false;
        int id = v.getId();
        switch (id) {
            case R.id.comment_container:
            case R.id.post_content:
                if (mOnCommentElementClickListener != null) {
                    mOnCommentElementClickListener.onLongClick(v, CommentElement.COMMENT_ITEM, mPosition, mComment);
                }
                // The press is consumed even when no listener is set, so Android does not fire a
                // normal click after it.
                consumed = true;
                break;

        }
        return consumed;
    }

    /**
     * Changes only the icon and count colour; callers set the count text themselves.
     */
    public void toggleLikeButtonStatus(boolean isDing) {
        if (isDing) {
            mLikeButton.setImageResource(R.drawable.weishi_icon_comment_liked);
            mLikeCount.setTextColor(getResources().getColor(R.color.white));
        } else {
            mLikeButton.setImageResource(R.drawable.weishi_icon_comment_like_normal);
            mLikeCount.setTextColor(getResources().getColor(R.color.white_alpha_30));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.comment_container:
            case R.id.post_content:
                if (mOnCommentElementClickListener != null) {
                    // Unlike the avatar and nickname cases, this sends mComment without a null
                    // check, so the listener can receive null.
                    mOnCommentElementClickListener.onClick(v, CommentElement.COMMENT_ITEM, mPosition, mComment);
                }
                break;
            case R.id.avatar:
                if (mOnCommentElementClickListener != null && mComment != null) {
                    mOnCommentElementClickListener.onClick(v, CommentElement.USER_AVATAR, mPosition, mComment.user);
                }
                break;
            case R.id.poster_nick:
                if (mOnCommentElementClickListener != null && mComment != null) {
                    mOnCommentElementClickListener.onClick(v, CommentElement.USER_NICKNAME, mPosition, mComment.user);
                }
                break;
            case R.id.like_container:
                if (mOnCommentElementClickListener != null && mComment != null && !mHasDoLike) {
                    mHasDoLike = true;
                    // Worked cases: isliked false and likeNum 5 shows 6; isliked true and likeNum
                    // 1 shows empty text. likeNum itself is never changed, so the text is derived
                    // from the bound count.
                    boolean isDing = !mComment.isliked;
                    toggleLikeButtonStatus(isDing);
                    if (isDing) {
                        mLikeCount.setText(Formatter.parseCount(mComment.likeNum + 1));
                    } else if (mComment.likeNum > 1) {
                        mLikeCount.setText(Formatter.parseCount(mComment.likeNum - 1));
                    } else {
                        mLikeCount.setText("");
                    }
                    // The flag is flipped before the callback, so the listener sees the new like
                    // state.
                    mComment.isliked = !mComment.isliked;
                    mOnCommentElementClickListener.onClick(v, CommentElement.COMMENT_LIKE_BUTTON, mPosition, mComment);
                }
                break;

        }
    }

}
