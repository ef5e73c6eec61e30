/*
 * A FrameLayout that shows one comment in a feed detail screen: avatar, nickname, publish time,
 * rich-text body, a list of replies and a reply button. The constructor inflates the layout, finds
 * the child views and attaches listeners. The avatar, nickname and reply button share one click
 * listener, and the content's custom URL spans go to a URL listener. Callers then fill each part
 * through the public setters. An empty or null value hides the matching view. The public handler,
 * position and user fields, together with the three listeners built around this view, are the
 * state that lives outside the layout.
 */
package com.syteria.view.feeddetail.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.Reply;
import com.syteria.business.datamodel.User;
import com.syteria.util.NickUtil;
import com.syteria.view.AsyncRichTextView;
import com.syteria.view.AvatarImageView;
import com.syteria.view.feed.CustomUrlSpan$OnCustomUrlClickListener;
import com.syteria.view.feed.UserNameSapn$OnUserNameClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import unnamed.CommentClickListener;
import unnamed.CommentUrlClickListener;
import unnamed.CommentUserNameClickListener;

/**
 * Both drawing-cache overrides return null, so any caller asking this view for a cached bitmap
 * gets none.
 */
public class FeedDetailComment extends FrameLayout {
    public static final int BEFORE_REPLY = 152;

    private Context context;

    private AvatarImageView avatarView;
    private AsyncRichTextView nickView;
    private TextView publishTimeView;
    private AsyncRichTextView contentView;
    private LinearLayout replyContainer;
    private LinearLayout replyButton;
    /**
     * Holds the comment's content view, added once in the constructor and handed out by
     * getContentViews.
     */
    private Vector contentViews;
    /**
     * Resolved once from resources and passed as both link colors to every setRichText call in
     * this class.
     */
    private int linkColor;

    public Handler handler;
    public int position;
    public User user;

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the constructor attaches them.
     */
    private View.OnClickListener clickListener = new CommentClickListener(this);
    private UserNameSapn$OnUserNameClickListener userNameClickListener = new
            CommentUserNameClickListener(this);
    private CustomUrlSpan$OnCustomUrlClickListener urlClickListener = new
            CommentUrlClickListener(this);

    private static HashMap bitmapCache = new HashMap();

    public FeedDetailComment(Context context, Handler handler, int position) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.position = position;
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // The layout is inflated without a parent and then added, so it gets the default
        // FrameLayout layout params rather than any params from its XML root.
        View view = layoutInflater.inflate(R.layout.qz_widget_feed_detail_comment, null);
        addView(view);

        this.avatarView = (AvatarImageView) findViewById(R.id
                .feed_detail_comment_avatar_view);
        this.nickView = (AsyncRichTextView) findViewById(R.id
                .feed_detail_comment_nick_view);
        this.publishTimeView = (TextView) findViewById(R.id
                .feed_detail_comment_publish_time_view);
        this.contentView = (AsyncRichTextView) findViewById(R.id
                .feed_detail_comment_content_view);
        this.replyContainer = (LinearLayout) findViewById(R.id
                .feed_detail_comment_reply_container);
        this.replyButton = (LinearLayout) findViewById(R.id.feed_detail_comment_reply_view);
        this.contentView.setClickable(true);
        // LinkMovementMethod lets clickable spans inside the content text receive taps, which
        // setClickable(true) alone would not do.
        this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // The field starts out null here, so this creates the vector before the content view is
        // appended.
        if (this.contentViews == null) {
            this.contentViews = new Vector();
        }
        this.contentViews.add(contentView);
        this.avatarView.setOnClickListener(clickListener);
        this.nickView.setOnClickListener(clickListener);
        this.replyButton.setOnClickListener(clickListener);
        this.contentView.setParseUrl(true);
        this.contentView.setOnCustomUrlClickListener(urlClickListener);
        linkColor = this.context.getResources().getColor(R.color.smooth_linear_link);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A null user is ignored and the previous user and avatar stay. userType 0 or 1 loads the
     * avatar by uin, and 2 loads it by URL. Any other type leaves the avatar unchanged, but the
     * nickname is still set.
     */
    public void setUser(User user) {
        if (user == null) {
            return;
        }
        this.user = user;

        switch (this.user.userType) {
            case 0:
            case 1:
                long uin = user.uin;
                setAvatarById(uin);
                break;
            case 2:
                String avatarUrl = this.user.getAvatarUrl();
                setAvatarByUrl(avatarUrl);
                break;
        }

        String nickName = user.getNickname();
        setNickName(nickName);
    }

    private void setAvatarById(long uin) {
        avatarView.setPortraitUin(uin);
    }

    private void setAvatarByUrl(String url) {
        // A null URL keeps whatever avatar was shown before.
        if (url != null) {
            avatarView.setAvatarUrl(url);
        }
    }

    /**
     * Unlike setContent, no user-name click listener is passed, so name spans in the nickname get
     * no callback from this view.
     */
    public void setNickName(final String nickName) {
        boolean isEmpty = TextUtils.isEmpty(nickName);
        nickView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        nickView.setRichText(isEmpty ? "" : nickName, linkColor, linkColor, null, null);
    }

    public void setPublishTimeDesc(String descStr) {
        boolean emptyDesc = TextUtils.isEmpty(descStr);
        publishTimeView.setVisibility(emptyDesc ? View.GONE : View.VISIBLE);
        publishTimeView.setText(emptyDesc ? "" : descStr);
    }

    /**
     * Content gets the user-name listener here, while its URL listener was set in the constructor.
     */
    public void setContent(String content) {
        boolean isEmpty = TextUtils.isEmpty(content);
        contentView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        contentView.setRichText(isEmpty ? "" : content, linkColor, linkColor, userNameClickListener,
                null);
    }

    /**
     * A null list or an empty list hides the container. removeAllViews runs only for a non-empty
     * list, so after an empty list the old reply views stay attached but hidden.
     */
    public void setReply(List replies) {
        if (replies == null) {
            replyContainer.setVisibility(View.GONE);
            return;
        }
        int replyCount = replies.size();
        if (replyCount > 0) {
            replyContainer.setVisibility(View.VISIBLE);
            replyContainer.removeAllViews();
            for (int j = 0; j < replyCount; j++) {
                Reply reply = (Reply) replies.get(j);
                AsyncRichTextView replyView = new AsyncRichTextView(context);
                float density = context.getResources().getDisplayMetrics().density;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The bottom margin is 7dp converted to pixels and rounded. At density 2.0 that is
                // 7*2+0.5 = 14.5, which truncates to 14px. At density 1.5 it is 11.0, which gives
                // 11px.
                params.setMargins(0, 0, 0, (int) (7.0f * density + 0.5f));
                replyView.setLayoutParams(params);
                replyView.setTextColor(0xff666666);
                // getTextSize returns pixels and setTextSize(float) takes sp, so dividing by
                // density matches the content size. For example, 28px at density 2 becomes 14.
                replyView.setTextSize(contentView.getTextSize() / density);
                replyView.setAutoLinkMask(Linkify.WEB_URLS);
                replyView.setClickable(true);
                replyView.setMovementMethod(LinkMovementMethod.getInstance());
                // Without a replyUser the reply shows its content alone. Otherwise an empty
                // nickname falls back to the uin as text, for example 12345 becomes "12345".
                // NickUtil then builds the name from uin and nick, and ": " separates it from the
                // content.
                String nick = "";
                if (reply.replyUser != null) {
                    nick = reply.replyUser.getNickname();
                    if (TextUtils.isEmpty(nick)) {
                        nick = String.valueOf(reply.replyUser.uin);
                    }
                    nick = NickUtil.buildNicknameString(reply.replyUser.uin, nick) + ": ";
                }
                replyView.setParseUrl(true);
                replyView.setOnCustomUrlClickListener(urlClickListener);
                replyView.setRichText(nick + reply.content, linkColor, linkColor, userNameClickListener,
                        null);
                replyContainer.addView(replyView);
            }
        } else {
            replyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live vector itself, so changes made by the caller affect this view's list.
     */
    public final Vector getContentViews() {
        return contentViews;
    }

    /**
     * Disabling the button leaves it visible. setReplyVisible controls whether it takes space.
     */
    public void setReplyEnable(boolean replyEnable) {
        if (replyButton != null) {
            replyButton.setEnabled(replyEnable);
        }
    }

    public void setReplyVisible(boolean replyVisible) {
        if (replyButton != null) {
            replyButton.setVisibility(replyVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does the same inflation and lookup as the constructor. Each call adds another inflated
     * layout as a child and appends contentView to contentViews again.
     */
    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.qz_widget_feed_detail_comment, null);
        addView(view);

        this.avatarView = (AvatarImageView) findViewById(R.id
                .feed_detail_comment_avatar_view);
        this.nickView = (AsyncRichTextView) findViewById(R.id
                .feed_detail_comment_nick_view);
        this.publishTimeView = (TextView) findViewById(R.id
                .feed_detail_comment_publish_time_view);
        this.contentView = (AsyncRichTextView) findViewById(R.id
                .feed_detail_comment_content_view);
        this.replyContainer = (LinearLayout) findViewById(R.id
                .feed_detail_comment_reply_container);
        this.replyButton = (LinearLayout) findViewById(R.id.feed_detail_comment_reply_view);
        this.contentView.setClickable(true);
        this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        if (this.contentViews == null) {
            this.contentViews = new Vector();
        }
        this.contentViews.add(contentView);
    }

    /**
     * Attaches the same listeners and URL parsing the constructor sets up. It must run after the
     * child views are found, or the fields are null.
     */
    private void initListeners() {
        this.avatarView.setOnClickListener(clickListener);
        this.nickView.setOnClickListener(clickListener);
        this.replyButton.setOnClickListener(clickListener);
        this.contentView.setParseUrl(true);
        this.contentView.setOnCustomUrlClickListener(urlClickListener);
    }

    // Intentionally does nothing.
    public static void openUrl() {
    }

    @Override
    public Bitmap getDrawingCache() {
        return null;
    }

    @Override
    public Bitmap getDrawingCache(boolean autoScale) {
        return null;
    }
}
