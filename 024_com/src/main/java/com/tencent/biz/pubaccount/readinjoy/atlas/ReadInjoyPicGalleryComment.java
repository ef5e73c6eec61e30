/*
 * A list row view that shows one gallery comment: avatar, nickname, optional badge icons,
 * expandable content text, and a like icon with a count. bind stores the comment, gallery info,
 * image list and app interface in fields and then fills every child view. The like methods and the
 * click handler read those fields, so bind must run before any of them. Like taps are handled by a
 * LikeButtonListener and a LikeHelper callback, and both are handed this view. Tapping the avatar
 * or nickname opens a browser page built from the commenter's uin.
 */
package com.tencent.biz.pubaccount.readinjoy.atlas;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelImageList;
import com.tencent.biz.pubaccount.readinjoy.view.HeadImageWithRing;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyNickNameTextView;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.QQAppInterface;

import org.json.JSONObject;

import tencent.im.oidb.gallery.gallery$CommentIcon;
import tencent.im.oidb.gallery.gallery$GalleryInfo;

import unnamed.ViewUtils;
import unnamed.ExpandableText;
import unnamed.TextNormalizer;
import unnamed.Base64Util;
import unnamed.ChannelConfig;
import unnamed.PublicAccountReporter;
import unnamed.ReportParamsBuilder;
import unnamed.LikeCallback;
import unnamed.LikeButtonListener;
import unnamed.CommentExposure;
import unnamed.LikeHelper;
import unnamed.Constants;

public class ReadInjoyPicGalleryComment extends LinearLayout implements View.OnClickListener
{
    HeadImageWithRing avatarView;
    LinearLayout iconContainer;
    View likeButton;
    ReadInJoyNickNameTextView nickNameView;
    public ImageView likeIcon;
    TextView likeCountView;
    TextView contentView;

    /**
     * Its callback is set once in the constructor, so the helper stays tied to this view across
     * every later bind.
     */
    public LikeHelper likeHelper = new LikeHelper();

    private AtlasModelImageList imageList;
    private QQAppInterface appInterface;
    /**
     * This is shared with the caller rather than copied, so like count changes made here show up
     * in the caller's copy too.
     */
    public CommentExposure comment;
    public gallery$GalleryInfo galleryInfo;

    /**
     * These static wrappers let other classes reach the private like operations. Each one
     * dereferences comment or imageList, so it fails with a NullPointerException if the view was
     * never bound.
     */
    public static void refreshLikeView(ReadInjoyPicGalleryComment view)
    {
        view.updateLikeView();
    }

    public static void addLikeCount(ReadInjoyPicGalleryComment view, int delta)
    {
        view.changeLikeCount(delta);
    }

    public static void animateLikeView(ReadInjoyPicGalleryComment view, View target)
    {
        view.playLikeAnimation(target);
    }

    public static void reportLikeEvent(ReadInjoyPicGalleryComment view, int like)
    {
        view.reportLike(like);
    }

    public ReadInjoyPicGalleryComment(Context context)
    {
        this(context, null);
    }

    public ReadInjoyPicGalleryComment(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        // With attachToRoot set to true, the inflated layout becomes this view's children, and the
        // returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.profile_atlas_comment_item, this, true);
        avatarView = (HeadImageWithRing)view.findViewById(R.id.avatar);
        // The corner radius is half of the 20dp side length. That makes the avatar a circle,
        // matching the 20dp size requested for its image in bind.
        avatarView.setCorner(ViewUtils.dp2px(20, getResources()) / 2);
        avatarView.setDrawRing(true);
        iconContainer = (LinearLayout)view.findViewById(R.id.icon_container);
        likeButton = view.findViewById(R.id.like_button);
        nickNameView = (ReadInJoyNickNameTextView)view.findViewById(R.id.like_nick_name);
        likeIcon = (ImageView)view.findViewById(R.id.like_icon);

        likeHelper.setCallback(new LikeCallback(this));

        likeButton.setOnClickListener(new LikeButtonListener(this));
        avatarView.setOnClickListener(this);
        nickNameView.setOnClickListener(this);
        likeCountView = (TextView)view.findViewById(R.id.like_count);
        contentView = (TextView)view.findViewById(R.id.content);
    }


    private void reportLike(int like)
    {
        // The report JSON carries the common parameters plus pattern 1, the like flag passed in,
        // and the comment id.
        JSONObject reportInfo = new ReportParamsBuilder(imageList)
                .withAppInterface(appInterface)
                .withCommonParams()
                .put("pattern", 1)
                .put("like", like)
                .put("commentid", comment.info.commentId)
                .params;
        // The article id and reason come from imageList.galleryInfo, not from the galleryInfo
        // field set in bind.
        PublicAccountReporter.reportEvent(null, appInterface.getCurrentAccountUin(), "0X8009BCB", "0X8009BCB", 0, 0, "", imageList.galleryInfo.uint64_article_id.get() + "", imageList.galleryInfo.int32_reason.get() + "", reportInfo.toString(), false);
    }

    private void changeLikeCount(int delta)
    {
        // This only changes the stored count; updateLikeView must be called afterwards to show the
        // new value.
        this.comment.info.likeCnt += delta;
    }

    private void playLikeAnimation(View view)
    {
        // The scale shrinks to zero, returns to 1, overshoots to 1.6 and settles back at 1. Both
        // axes use the same keyframes and play together over 400 ms, so the view pulses evenly.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.5f, 0, 0.5f, 1f, 1.6f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.5f, 0, 0.5f, 1f, 1.6f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);
        set.setDuration(400);
        set.start();
    }

    private void updateLikeView()
    {
        // A filled or empty heart is chosen from the liked state, and the count text is formatted
        // by ChannelConfig.
        likeIcon.setImageResource(comment.info.isLiked() ? R.drawable.ic_item_like : R.drawable.ic_item_like_empty);
        likeCountView.setText(ChannelConfig.formatLikeCount(comment.info.likeCnt));
    }


    public void bind(gallery$GalleryInfo galleryInfo, CommentExposure comment, AtlasModelImageList imageList, QQAppInterface qqAppInterface)
    {
        this.comment = comment;
        this.galleryInfo = galleryInfo;
        this.appInterface = qqAppInterface;
        this.imageList = imageList;
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        // The image is requested at the avatar's 20dp square size.
        options.mRequestWidth = options.mRequestHeight = ViewUtils.dp2px(20, getResources());
        URLDrawable drawable = URLDrawable.getDrawable(comment.info.avatar, options);
        avatarView.setImageDrawable(drawable);
        nickNameView.setText(comment.info.nickName);
        updateLikeView();
        setCommentText(comment.info.commentContent);

        // With no icons, the container is cleared, so badges from a previously bound comment never
        // remain.
        if (comment.icons == null || comment.icons.isEmpty())
        {
            iconContainer.removeAllViews();
        }
        else
        {
            int size = comment.icons.size();
            Object tag = getTag();
            // The tag holds the last comment bound here. Binding the same object again skips
            // rebuilding the icon views, while a different comment removes and recreates them all.
            boolean needAdjustUI = tag != comment;
            if (needAdjustUI)
            {
                iconContainer.removeAllViews();
                for (int i = 0; i < size; i++)
                {
                    ImageView imageView = new ImageView(getContext());
                    gallery$CommentIcon icon = comment.icons.get(i);
                    URLDrawable iconDrawable = URLDrawable.getDrawable(icon.bytes_icon_url.get()
                                                                              .toStringUtf8());

                    // The icon's stored width and height are halved before dp conversion. For
                    // example, an icon width of 40 becomes 20dp.
                    int iconWidth = ViewUtils.dp2px(icon.uint32_icon_width.get() / 2, getResources());
                    int iconHeight = ViewUtils.dp2px(icon.uint32_icon_height.get() / 2, getResources());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    layoutParams.leftMargin = ViewUtils.dp2px(4, getResources());
                    imageView.setImageDrawable(iconDrawable);
                    iconContainer.addView(imageView, layoutParams);
                }
            }
        }
        // The tag is set after the icons are handled, so the next bind can compare against this
        // comment even when the icon list was empty.
        setTag(comment);
    }

    private void setCommentText(String text)
    {
        String result = TextNormalizer.normalize(text);
        ExpandableText expandableText = new ExpandableText(result, 7, 16);
        contentView.setText(expandableText);
    }

    @Override
    public void onClick(View v)
    {
        // Only taps on the avatar or nickname act, and only when the comment has a non-empty uin.
        if ((v == avatarView || v == nickNameView) && !TextUtils.isEmpty(comment.info.uin))
        {
            // 跳转个人主页
            Intent intent = new Intent(getContext(), QQBrowserActivity.class);
            // The uin bytes are Base64-encoded with NO_WRAP so the result has no line breaks, and
            // then appended to the profile URL.
            intent.putExtra("url", Constants.PROFILE_URL + Base64Util.encodeToString(comment.info.uin.getBytes(), Base64.NO_WRAP));
            getContext().startActivity(intent);
        }
    }
}
