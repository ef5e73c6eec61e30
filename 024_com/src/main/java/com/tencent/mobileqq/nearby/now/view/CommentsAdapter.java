/*
 * Feeds a comment list into a ListView. When the list has comments, each row reuses or builds a
 * CommentsViewHolder and fills it with the nickname, text or reply, time and avatar. It also tags
 * the row with its comment and the whole Comments object and adds an avatar click listener. When
 * the list is null or empty, getCount reports one row, and getView picks a zero-size view, a
 * bad-network retry view or an empty view, based on the video's comment-hidden state and the
 * public badNet flag. The static accessors expose comments and presenter to the outside click
 * listeners.
 */
package com.tencent.mobileqq.nearby.now.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.nearby.now.model.Comments;
import com.tencent.mobileqq.nearby.now.model.VideoData;
import com.tencent.mobileqq.nearby.now.utils.ImageLoader;
import com.tencent.mobileqq.nearby.now.view.presenter.CommentsPresenter;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.qphone.base.util.QLog;

import unnamed.CommentClickListener;
import unnamed.RetryClickListener;

public class CommentsAdapter extends BaseAdapter {
    private final String logTag = "CommentsAdapter";

    /**
     * The context must be a BaseActivity, because getView casts it to reach the app interface;
     * paint and maxMaxWidth are kept only to cap each nickname's width.
     */
    public CommentsAdapter(
            Context context, Comments comments, VideoData videoData, CommentsPresenter presenter,
            Paint paint, int maxMaxWidth) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.comments = comments;
        this.videoData = videoData;
        this.presenter = presenter;
        this.paint = paint;
        this.maxWidth = maxMaxWidth;
    }

    // Accessors for the click listeners, which live outside this class
    public static Comments getComments(CommentsAdapter adapter) {
        return adapter.comments;
    }

    public static CommentsPresenter getPresenter(CommentsAdapter adapter) {
        return adapter.presenter;
    }

    @Override
    public int getCount() {
        // A null or empty list still reports one row, so the placeholder view has a position to
        // occupy.
        if (comments.commentList != null && comments.commentList.size() > 0) {
            return comments.commentList.size();
        }
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return getComment(i);
    }

    /**
     * Out-of-range positions return null, so position 0 of the placeholder row yields null from
     * getItem.
     */
    public Comments.Comment getComment(int i) {
        if (i >= 0 && i < comments.commentList.size()) {
            return comments.commentList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (QLog.isColorLevel()) {
            QLog.d("CommentsAdapter", 2, "getview position is: " + i);
        }

        if (comments.commentList != null && comments.commentList.size() > 0) {
            CommentsViewHolder commentsViewHolder;
            // A recycled view is reused only when its plain tag is a CommentsViewHolder; otherwise
            // a new row is inflated and its views are looked up.
            if (view != null && view.getTag() instanceof CommentsViewHolder)
                commentsViewHolder = (CommentsViewHolder) view.getTag();
            else {
                commentsViewHolder = new CommentsViewHolder();
                view = inflater.inflate(R.layout.all_one_comments_item, viewGroup, false);
                commentsViewHolder.avatar = (ImageView) view.findViewById(R.id.comments_avatar);
                commentsViewHolder.nickname = (TextView) view.findViewById(R.id.comments_nickname);
                commentsViewHolder.content = (TextView) view.findViewById(R.id.comments_content);
                commentsViewHolder.time = (TextView) view.findViewById(R.id.comments_time);
                commentsViewHolder.badgeLeft = (ImageView) view.findViewById(R.id.badge_left_icon);
                commentsViewHolder.badgeRight = (ImageView) view.findViewById(R.id.badge_right_icon);
                commentsViewHolder.tagIcon = (ImageView) view.findViewById(R.id.comments_tag_icon);
                // The holder is stored under a keyed tag, separate from the plain tag read above.
                view.setTag(R.id.story_comment_holder_tag, commentsViewHolder);
            }
            commentsViewHolder.nickname.setText(comments.commentList.get(i).nickName);
            // A positive reply uin or reply user id marks a reply, which is shown as a prefixed
            // "name: text" line; any other comment shows its content alone.
            if (comments.commentList.get(i).replyUin > 0L || comments.commentList.get(i).replyUserId > 0L) {
                commentsViewHolder.setReply(comments.commentList.get(i).replyNickName, comments.commentList.get(i).content);
            } else {
                commentsViewHolder.setContent(comments.commentList.get(i).content);
            }
            commentsViewHolder.setTime(comments.commentList.get(i).time);
            BaseActivity baseActivity = (BaseActivity) context;
            QQAppInterface qqAppInterface = baseActivity.app;
            String avatarUrl = comments.commentList.get(i).headUrl;
            String uin = String.valueOf(comments.commentList.get(i).uin);

            // Only the current account's own comment with no head URL uses the account's face
            // drawable; every other case, including other users with an empty URL, goes through
            // ImageLoader with the default head as placeholder.
            if ((avatarUrl == null || avatarUrl.isEmpty()) && uin.equals(qqAppInterface.getCurrentAccountUin())) {
                FaceDrawable drawable = FaceDrawable.getFaceDrawable(qqAppInterface, 32, uin, 3, commentsViewHolder.avatar.getResources().getDrawable(R.drawable.strange_img_head_default), commentsViewHolder.avatar.getResources().getDrawable(R.drawable.strange_img_head_default));
                commentsViewHolder.avatar.setImageDrawable(drawable);
            } else {
                ImageLoader.getInstance().loadImage(commentsViewHolder.avatar, comments.commentList.get(i).headUrl, commentsViewHolder.avatar.getResources().getDrawable(R.drawable.strange_img_head_default), commentsViewHolder.avatar.getResources().getDrawable(R.drawable.strange_img_head_default), null, true);
            }
            // adjustLayout measures the time text, so it has to follow setTime above.
            commentsViewHolder.adjustLayout(comments.commentList.get(i).medalInfo, maxWidth, paint, showMedal);

            long authorUin = comments.commentList.get(i).uin;
            long authorUserId = comments.commentList.get(i).userId;
            long commentId = comments.commentList.get(i).commentId;

            // The listener receives the author's uin, user id and comment id, plus this adapter,
            // for use through the static accessors.
            commentsViewHolder.avatar.setOnClickListener(new CommentClickListener(this, authorUin, authorUserId, commentId));

            // Type 2 shows the tag icon; no branch here hides it again.
            if (comments.commentList.get(i).type == 2)
                commentsViewHolder.tagIcon.setVisibility(View.VISIBLE);

            // Keyed tags let other code read the row's comment and the whole Comments object back
            // from the view.
            view.setTag(R.id.story_position, comments.commentList.get(i));
            view.setTag(R.id.story_videodata, comments);
        } else {
            // Placeholder precedence: hidden comments first, then badNet, then the empty state.
            if (videoData.isCommentHidden()) {
                view = new View(context);
                view.setLayoutParams(new AbsListView.LayoutParams(0, 0));
            } else if (badNet) {
                // A recycled view is kept only if its plain string tag is "badnet"; the retry
                // listener and white background are applied on every call.
                if (view == null || !(view.getTag() instanceof String) || !"badnet".equals((String) view.getTag())) {
                    view = inflater.inflate(R.layout.all_one_view_comments_badnet, viewGroup, false);
                }
                view.setBackgroundColor(Color.parseColor("#ffffff"));
                view.findViewById(R.id.comments_badnet_text).setOnClickListener(
                        new RetryClickListener(this));
                view.setTag("badnet");
            } else {
                // The empty layout is inflated, and tagged "empty", only when the recycled view is
                // not already that layout.
                if (view == null || !(view.getTag() instanceof String) || !"empty".equals((String) view.getTag())) {
                    view = inflater.inflate(R.layout.all_one_view_comments_empty, viewGroup, false);
                    view.setTag("empty");
                }
            }
        }

        return view;
    }

    public void setShowMedal(boolean showMedal) {
        this.showMedal = showMedal;
    }

    private int normalType = 1;
    private int emptyType = 2;
    private Context context;
    private LayoutInflater inflater;
    private Comments comments;
    private VideoData videoData;
    private CommentsPresenter presenter;
    /**
     * Set from outside; it only matters while the comment list is null or empty.
     */
    public boolean badNet;
    private Paint paint;
    private int maxWidth;
    /**
     * Passed to adjustLayout for every comment row.
     */
    private boolean showMedal;
}
