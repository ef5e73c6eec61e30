/*
 * Shows an avatar loaded through AsyncImageView and cropped by a shared oval processor, with a
 * mask selector drawn as the foreground and an optional icon painted in the bottom-right corner.
 * Each avatar load stores the requested url in avatarUrl so onStateIdle can repeat it later;
 * loadDefaultAvatar clears that url. The corner icon is fetched separately through ImageLoader,
 * kept in mRightIconDrawable and painted by onDraw over the avatar.
 */
package com.syteria.commoncode.module.verticalvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.processor.OvalProcessor;

/**
 * 头像Image，除了显示头像，还显示头像蒙板，点击高亮等效果，右下角有等级icon的显示效果
 *
 */
public class AvatarImageView extends AsyncImageView {

    private static final int DEFAULT_AVATAR = R.drawable.h001;
    /**
     * Static, so every avatar view shares this one processor instance.
     */
    public static final OvalProcessor DEFAULT_OVAL_PROCESSOR = new OvalProcessor();
    private String avatarUrl;

    private int mDefaultAvatar;
    private int mSelector = R.drawable.qzone_avatar_mask_selector;
    private Drawable mRightIconDrawable = null;
    private int strokeWidth;//选中高亮的边框宽度

    public static final int DEFAULT_RIGHT_ICON_HEIGHT = QzoneVerticalVideoInterface.AreaConst.dp10;
    public static final int DEFAULT_FAMOUS_ICON_HEIGHT = QzoneVerticalVideoInterface.AreaConst.dp14;
    /**
     * Height in pixels that the corner icon is scaled to; it keeps the last positive value passed
     * to setRightCornerIcon.
     */
    private int mIconHeight = DEFAULT_RIGHT_ICON_HEIGHT;

    public AvatarImageView(Context context) {
        super(context);

        initAvatarImageView();
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAvatarImageView();
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs from both real constructors. The two-argument constructor reaches it through the
     * three-argument one, so setup never runs twice.
     */
    private void initAvatarImageView() {
        setScaleType(ImageView.ScaleType.FIT_XY);
        setAsyncImageProcessor(DEFAULT_OVAL_PROCESSOR);
        // Goes through the setDefaultImage override, which also records the id in mDefaultAvatar.
        setDefaultAvatar(DEFAULT_AVATAR);

        setForeground(mSelector);
        setAsyncPreferQuality(true);

        strokeWidth = 0;
    }

    public void loadAvatar(long uin) {
        final String url = uin > 0 ? "avatar://" + uin : null;
        loadAvatar(url);
    }

    public void loadAvatarFullSize(long uin) {
        final String url = uin > 0 ? "avatar://" + uin : null;
        loadAvatar(url);
    }

    public void setRightCornerIcon(String url, int iconHeight) {
        if (TextUtils.isEmpty(url)) {
            mRightIconDrawable = null;
        } else {
            // A height of zero or less keeps the previous mIconHeight.
            if (iconHeight > 0) {
                mIconHeight = iconHeight;
            } 
            // Holds whatever loadImage returns right away, and the listener below replaces it once
            // the image arrives. Failure and cancel leave the current value in place.
            mRightIconDrawable = ImageLoader.getInstance(getContext()).loadImage(url, new ImageLoader.ImageLoadListener() {

                @Override
                public void onImageProgress(String url, float progress, ImageLoader.Options options) {
                }

                @Override
                public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
                    mRightIconDrawable = drawable;
                    // Schedules onDraw so the new icon is painted; postInvalidate can be called
                    // from any thread.
                    postInvalidate();
                }

                @Override
                public void onImageFailed(String url, ImageLoader.Options options) {

                }

                @Override
                public void onImageCanceled(String url, ImageLoader.Options options) {

                }
            }, null);
            postInvalidate();
        }
    }

    public void loadAvatar(String url) {
        // Kept so onStateIdle can load the same url again.
        avatarUrl = url;
        setAsyncImage(url);
    }

    public void loadDefaultAvatar() {
        final int resId = mDefaultAvatar;
        // Clearing the url stops onStateIdle from reloading an earlier avatar over the default.
        avatarUrl = "";
        // An id of zero means no default image was set, so the current image stays as it is.
        if (resId == 0) {
            return;
        }
        setImageResource(resId);
    }

    public void setDefaultAvatar(int resId) {
        setDefaultImage(resId);
    }

    @Override
    public void setDefaultImage(int resId) {
        super.setDefaultImage(resId);
        mDefaultAvatar = resId;
    }

    public void setSelector(int resId) {
        mSelector = resId;
        setForeground(mSelector);
    }

    /*
     * 当前控件是列表中onBindView返回的控件,当界面冻结时, 若有新数据刷新到当前控件，由于新上报的数据将不会被显示，可拿到最新数据的url检查并重刷控件
     */
    public void onStateIdle() {
        if (!TextUtils.isEmpty(avatarUrl)) {
            loadAvatar(avatarUrl);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The zero-height check guards the division below. For example, a 40x20 icon with
        // mIconHeight 30 gives iconW = 40*30/20 = 60 and bounds (W-60, H-30, W, H). Multiplying
        // before dividing keeps precision in integer math.
        if (mRightIconDrawable != null && mRightIconDrawable.getIntrinsicHeight() != 0) {
            // scale the icon to mIconHeight, keeping its aspect ratio, at the bottom-right corner
            final int iconW = mRightIconDrawable.getIntrinsicWidth() * mIconHeight / mRightIconDrawable.getIntrinsicHeight();
            final int iconH = mIconHeight;
            final int W = getWidth();
            final int H = getHeight();
            mRightIconDrawable.setBounds(W - iconW, H - iconH, W, H);
            mRightIconDrawable.draw(canvas);
        }
    }

}
