/*
 * Shows a feed item's author header: an avatar, a rich-text name line, a publish-time line, a
 * location line and a tag row, all taken from one inflated layout. The constructor inflates that
 * layout, binds the child views, blanks the three text views and attaches one shared click
 * listener to the avatar and name views. setUser picks how to load the avatar from the user's
 * avatar type and then shows the nickname; setPublishTimeDesc and setLBSDesc each hide their view
 * when given empty text. Rounded avatar bitmaps are kept in a static map keyed by size and shared
 * across instances.
 */
package com.syteria.view.feeddetail.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.User;
import com.syteria.util.ImageUtil;
import com.syteria.view.AsyncRichTextView;
import com.syteria.view.AvatarImageView;

import java.util.HashMap;

import unnamed.AuthorInfoClickListener;
import unnamed.AuthorInfoHandler;

public class FeedDetailAuthorInfo extends FrameLayout {
    public long authorId;
    private User author;
    public AvatarImageView avatarView;
    private AsyncRichTextView summaryView;
    private TextView publishTimeView;
    private TextView lbsView;
    private LinearLayout tagLayout;

    private Context context;

    private Handler handler;

    /**
     * One listener object, built with a reference to this view, serves both the avatar and the
     * name view.
     */
    private View.OnClickListener clickListener = new AuthorInfoClickListener(this);

    /**
     * Static, so every instance in the process shares it; keys are the avatar size as a string and
     * values are Bitmaps, and nothing in this class removes entries.
     */
    private static HashMap bitmapCache = new HashMap();

    private FeedDetailAuthorInfo(Context context) {
        super(context);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // With a null root the inflated layout is not attached yet; addView attaches it, and only
        // after that can findViewById on this view reach its children.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.qz_widget_feed_detail_author_info, null);
        addView(linearLayout);
        avatarView = (AvatarImageView) findViewById(R.id.feed_detail_header_author_avatar);
        summaryView = (AsyncRichTextView) findViewById(R.id.feed_detail_header_author_summary);
        publishTimeView = (TextView) findViewById(R.id.feed_detail_header_publish_time);
        lbsView = (TextView) findViewById(R.id.feed_detail_header_lbs);
        tagLayout = (LinearLayout) findViewById(R.id.feed_detail_header_tag_layout);
        // Blanking the texts gives a defined empty state before any setter runs.
        summaryView.setText("");
        publishTimeView.setText("");
        lbsView.setText("");

        handler = new AuthorInfoHandler(this);
        avatarView.setOnClickListener(clickListener);
        summaryView.setOnClickListener(clickListener);
    }

    public void setUser(User user) {
        if (user == null) {
            return;
        }
        this.author = user;
        // Types 0 and 1 load by the numeric uin and type 2 by URL; any other type leaves the
        // avatar as it was, and so does type 2 with a null URL, because setAvatarByUrl ignores
        // null.
        switch (author.getAvatarType()) {
            case 0:
            case 1:
                long uin = user.getUin();
                setAvatarById(uin);
                break;
            case 2:
                String avatarUrl = author.getAvatarUrl();
                setAvatarByUrl(avatarUrl);
                break;
        }
        String nickName = user.getNickName();
        setSummary(nickName);
    }

    private void setAvatarById(long uin) {
        avatarView.setAvatarUin(uin);
    }

    private void setAvatarByUrl(String url) {
        if (url != null) {
            avatarView.setAvatarUrl(url);
        }
    }

    private void setSummary(String summary) {
        boolean emptySummary = TextUtils.isEmpty(summary);
        // Null or empty names hide the view with GONE so it takes no space, and the text is still
        // reset to empty so no earlier name remains.
        summaryView.setVisibility(emptySummary ? View.GONE : View.VISIBLE);
        summaryView.setRichText(emptySummary ? "" : summary,
                -14644286, -14644286, null, null);
    }

    public void setPublishTimeDesc(String descStr) {
        boolean emptyDesc = TextUtils.isEmpty(descStr);
        publishTimeView.setVisibility(emptyDesc ? View.GONE : View.VISIBLE);
        publishTimeView.setText(emptyDesc ? "" : descStr);
    }

    public void setLBSDesc(String lbsDesc) {
        boolean emptyDesc = TextUtils.isEmpty(lbsDesc);
        lbsView.setVisibility(emptyDesc ? View.GONE : View.VISIBLE);
        lbsView.setText(emptyDesc ? "" : lbsDesc);
    }

    /**
     * Makes the tag row visible and puts tagDesc in its text view, returning the row so the caller
     * can adjust it further; nothing in this class hides the row again.
     */
    private LinearLayout showTagLayout(String tagDesc) {
        tagLayout.setVisibility(View.VISIBLE);
        TextView tagTextView = (TextView) tagLayout.findViewById(R.id
                .feed_detail_header_tag_textview);
        tagTextView.setText(tagDesc);
        return tagLayout;
    }

    /**
     * Builds a bitmap through ImageUtil only when the cache has none for this size; for example
     * two calls with 48 build once and reuse the result, and the bitmap replaces whatever the
     * avatar view showed.
     */
    private void setRoundedAvatar(int avatarSize) {
        String key = String.valueOf(avatarSize);
        Bitmap bm = (Bitmap) bitmapCache.get(key);
        if (bm == null) {
            bm = ImageUtil.getRoundedCornerBitmap(getContext(), avatarSize);
            bitmapCache.put(key, bm);
        }
        avatarView.setImageBitmap(bm);
    }

    /**
     * Performs the same inflation, lookups and text reset as the constructor, adding one more copy
     * of the layout as a child each time it runs.
     */
    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.qz_widget_feed_detail_author_info, null);
        addView(linearLayout);
        avatarView = (AvatarImageView) findViewById(R.id.feed_detail_header_author_avatar);
        summaryView = (AsyncRichTextView) findViewById(R.id.feed_detail_header_author_summary);
        publishTimeView = (TextView) findViewById(R.id.feed_detail_header_publish_time);
        lbsView = (TextView) findViewById(R.id.feed_detail_header_lbs);
        tagLayout = (LinearLayout) findViewById(R.id.feed_detail_header_tag_layout);
        summaryView.setText("");
        publishTimeView.setText("");
        lbsView.setText("");
    }

    /**
     * Same handler creation and click wiring as the end of the constructor; avatarView and
     * summaryView must already be bound.
     */
    private void initListeners() {
        handler = new AuthorInfoHandler(this);
        avatarView.setOnClickListener(clickListener);
        summaryView.setOnClickListener(clickListener);
    }
}
