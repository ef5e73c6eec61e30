/*
 * Draws a feed image through AsyncImageView and overlays a type icon and a download progress ring
 * on it. Icon bitmaps are decoded into static fields by loadIcons and shared by all instances,
 * while updateIcon picks this instance's video icon from imageType and vedioSourceMode. onDraw
 * draws the ring while loading is on, hasIcon is false and progress is above zero. It may then
 * switch a NORMAL image to IMAGE_CHANGTU when the drawable is more than twice as tall as wide, and
 * last draws the type icon centred or bottom-right when hasIcon is set.
 */
package com.syteria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.syteria.R;
import com.syteria.component.widget.drawable.SpecifiedDrawable;
import com.syteria.view.component.photo.ImageParam;
import com.syteria.view.component.photo.ImageParam$CutValue;
import com.syteria.widget.AsyncImageView;

import unnamed.FeedImageViewListener;

/**
 * Feed中的图片控件
 * 显示图片类型图标（居中或右下角）
 * 图片下载中，显示进度
 *
 */
public class FeedImageView extends AsyncImageView {
    /**
     * Static, so decoded once and shared by every instance; loadIcons fills each one only while it
     * is still null.
     */
    private static Bitmap bigVedio;
    private static Bitmap smallVedio;
    /**
     * This instance's VIDEO or MUSIC icon, set by updateIcon to the big or the small video bitmap.
     */
    private Bitmap icon;
    private static Bitmap gifIcon;
    private static Bitmap changtuIcon;

    private FeedImageView$ImageType imageType = FeedImageView$ImageType.NORMAL;
    private FeedImageView$IconPosition iconPosition = FeedImageView$IconPosition.CENTER;
    /**
     * True selects the big video icon, false the small one.
     */
    private boolean vedioSourceMode = false;
    /**
     * Records which size icon currently holds, so updateIcon swaps the bitmap only when
     * vedioSourceMode changes.
     */
    private boolean vedioSourceShown = false;

    private Paint loadingPaint;

    private int progressColor = 0;
    private int progressBgColor = 0;
    private float progressWidth = 0;
    private float progressPadding = 0;

    /**
     * Read by onDraw on every frame, and cleared there when the view is smaller than minSize.
     */
    public boolean loading = false;
    /**
     * When true, onDraw draws the type icon and never the progress ring.
     */
    public boolean hasIcon;
    /**
     * Percent from 0 to 100; the ring is drawn only above 0.
     */
    public int progress = 0;
    private RectF arcBounds = new RectF();

    /**
     * Below this width or height onDraw turns loading off and draws no ring.
     */
    private int minSize = 0;
    /**
     * Compared with the clock in onDraw: a progress of 100 within 500 ms of this time hides the
     * ring.
     */
    public long lastProgressTime = 0;
    public ImageParam imageParam;
    private int iconMarginBottom;
    private int iconMarginRight;
    private boolean noCheckChangtu;

    /**
     * Reads the icon margins and the ring colours and sizes from resources, then loads the shared
     * icons and installs the listener.
     */
    public FeedImageView(Context context) {
        super(context);
        iconMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.qz_feed_img_icon_margin_bottom);
        iconMarginRight = context.getResources().getDimensionPixelSize(R.dimen.qz_feed_img_icon_margin_right);
        progressBgColor = context.getResources().getColor(R.color.photolist_loading_background);
        progressColor = context.getResources().getColor(R.color.photolist_loading_padding);
        progressPadding = context.getResources().getDimensionPixelSize(R.dimen.photolist_data_loading_padding);
        progressWidth = context.getResources().getDimensionPixelSize(R.dimen.photolist_data_loading_width);
        minSize = context.getResources().getDimensionPixelSize(R.dimen.photolist_data_loading_min_size);
        loadIcons();
    }

    public FeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.qz_feed_img_icon_margin_bottom);
        iconMarginRight = context.getResources().getDimensionPixelSize(R.dimen.qz_feed_img_icon_margin_right);
        progressBgColor = context.getResources().getColor(R.color.photolist_loading_background);
        progressColor = context.getResources().getColor(R.color.photolist_loading_padding);
        progressPadding = context.getResources().getDimensionPixelSize(R.dimen.photolist_data_loading_padding);
        progressWidth = context.getResources().getDimensionPixelSize(R.dimen.photolist_data_loading_width);
        minSize = context.getResources().getDimensionPixelSize(R.dimen.photolist_data_loading_min_size);
        loadIcons();
    }

    /**
     * The paint is created the first time loading is turned on. A finished progress of 100 is
     * reset to 0 so the next load starts empty, and the default image is applied only while not
     * loading.
     */
    public void setShowLoading(boolean b) {
        if (b && loadingPaint == null) {
            loadingPaint = new Paint();
        }
        loading = b;
        if (progress == 100) {
            progress = 0;
        }
        setApplyDefaultImage(!loading);
    }

    /** Shows the loading ring from its start, before the first progress arrives. */
    public void startProgress() {
        progress = 1;
        invalidate();
    }

    /**
     * Returns the shared bitmap, or decodes a new one from resources if the static field is still
     * null.
     */
    private Bitmap getVedioIcon(boolean big) {
        if (big) {
            return bigVedio != null ? bigVedio : BitmapFactory.decodeResource(getResources(), R.drawable.qz_icon_profile_video_start);
        } else {
            return smallVedio != null ? smallVedio : BitmapFactory.decodeResource(getResources(), R.drawable.qz_icon_profile_video_px);
        }
    }

    /**
     * Only VIDEO and MUSIC change the icon. If icon is still null after the swap checks, for
     * example because vedioSourceMode was false from the start so neither branch ran, it falls
     * back to the size that matches the mode.
     */
    private void updateIcon() {
        if ((imageType == FeedImageView$ImageType.VIDEO) || (imageType == FeedImageView$ImageType.MUSIC)) {
            if (vedioSourceMode && !vedioSourceShown) {
                icon = getVedioIcon(true);
                vedioSourceShown = true;
            } else if (!vedioSourceMode && vedioSourceShown) {
                icon = getVedioIcon(false);
                vedioSourceShown = false;
            }
            if (icon == null) {
                if (vedioSourceMode) {
                    icon = getVedioIcon(true);
                } else {
                    icon = getVedioIcon(false);
                }
            }
        }
    }

    /**
     * Each bitmap is decoded only while its static field is null, and icon is set only on that
     * first small-icon decode. A listener is installed on every call.
     */
    private synchronized void loadIcons() {
        if (smallVedio == null) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.qz_icon_profile_video_px);
            smallVedio = icon;
            bigVedio = BitmapFactory.decodeResource(getResources(), R.drawable.qz_icon_profile_video_start);
        }
        if (gifIcon == null) {
            gifIcon = BitmapFactory.decodeResource(getResources(), R.drawable.qz_icon_profile_gif);
        }
        if (changtuIcon == null) {
            changtuIcon = BitmapFactory.decodeResource(getResources(), R.drawable.qz_icon_profile_changtu);
        }
        setInternalAsyncImageListener(new FeedImageViewListener(this));
    }

    /**
     * Setting type and mode together refreshes the icon once.
     */
    public void setImageType(FeedImageView$ImageType type, boolean vedioSourceMode) {
        this.imageType = type;
        this.vedioSourceMode = vedioSourceMode;
        updateIcon();
    }

    public void setVedioSourceMode(boolean vedioSourceMode) {
        this.vedioSourceMode = vedioSourceMode;
        updateIcon();
    }

    public void setImageType(FeedImageView$ImageType type) {
        this.imageType = type;
        updateIcon();
    }

    /**
     * Takes effect on the next draw; this setter does not invalidate.
     */
    public void setIconPosition(FeedImageView$IconPosition iconPosition) {
        this.iconPosition = iconPosition;
    }


    /**
     * Draws only when left and top are both positive: a 100x100 view and a 40x40 icon give 30 and
     * 30, but a 40x40 view with a 40x40 icon gives 0 and is skipped.
     */
    private void drawCenteredIcon(Canvas canvas, Bitmap bitmap) {
        if (bitmap != null) {
            int measuredWidth = this.getMeasuredWidth();
            int measuredHeight = this.getMeasuredHeight();
            int left = measuredWidth / 2 - bitmap.getWidth() / 2;
            int top = measuredHeight / 2 - bitmap.getHeight() / 2;
            if (left > 0 && top > 0) {
                canvas.drawBitmap(bitmap, left, top, null);
            }
        }
    }

    /**
     * Without imageParam this is the whole view. Otherwise a width x height rect is centred in the
     * fullWidth x fullHeight area. For example, fullWidth 200 and width 160 give left 20.
     */
    public Rect getImageRect() {
        Rect rect = null;
        if (imageParam == null) {
            rect = new Rect(0, 0, getWidth(), getHeight());
        } else {
            rect = new Rect();
            int left = (imageParam.fullWidth - imageParam.width) / 2;
            int top = (imageParam.fullHeight - imageParam.height) / 2;
            rect.set(left, top, left + imageParam.width, top + imageParam.height);
        }

        return rect;
    }

    /**
     * The icon is inset by the margins from the bottom-right corner. If only the margin pushes it
     * past an edge, that margin is dropped: view width 50, icon 45 and margin 10 give left -5,
     * raised to 5. An icon wider than the view stays negative and is not drawn.
     */
    private void drawBottomRightIcon(Canvas canvas, Bitmap bitmap) {
        if (bitmap != null) {
            int measuredWidth = this.getMeasuredWidth();
            int measuredHeight = this.getMeasuredHeight();
            int left = measuredWidth - bitmap.getWidth() - iconMarginRight;
            int top = measuredHeight - bitmap.getHeight() - iconMarginBottom;

            if (left < 0 && left >= -iconMarginRight) {
                left += iconMarginRight;
            }

            if (top < 0 && top >= -iconMarginBottom) {
                top += iconMarginBottom;
            }

            if (left >= 0 && top >= 0) {
                canvas.drawBitmap(bitmap, left, top, null);
            }
        }
    }

    /**
     * A null position draws nothing.
     */
    private void drawIcon(Canvas canvas, Bitmap bitmap) {
        if (iconPosition != null) {
            switch (iconPosition) {
                case CENTER:
                    drawCenteredIcon(canvas, bitmap);
                    break;
                case BOTTOM_RIGHT:
                    drawBottomRightIcon(canvas, bitmap);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * When true, onDraw never switches a NORMAL image to IMAGE_CHANGTU.
     */
    public void setNoCheckChangtu(boolean noCheckChangtu) {
        this.noCheckChangtu = noCheckChangtu;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring needs loading on, no icon, progress above 0 and the paint made by
        // setShowLoading.
        if (loading && !hasIcon && progress > 0 && loadingPaint != null) {
            int width = this.getWidth();
            int height = this.getHeight();
            // This clears the field itself, so the ring stays off in later frames until loading is
            // set again.
            if (width < minSize || height < minSize) {
                loading = false;
            }
            // Nothing is drawn when loading is off, or when progress reached 100 less than 500 ms
            // after lastProgressTime.
            if (!loading || (progress == 100 && (System.currentTimeMillis() - lastProgressTime < 500))) {

            } else {
                float radius = progressWidth / 2;
                loadingPaint.setAntiAlias(true);
                loadingPaint.setColor(progressBgColor);
                loadingPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(width / 2, height / 2, radius, loadingPaint);

                // The wedge covers the part still to load: at progress 25 the arc starts at -90 +
                // 90 = 0 degrees and sweeps 270, so it shrinks as progress rises.
                float pro = progress * 360f / 100;

                float maggin = 360f * (100 - progress) / 100;

                loadingPaint.setColor(progressColor);

                // The arc box is progressWidth minus progressPadding wide and centred, so the
                // wedge sits inside the background circle of diameter progressWidth.
                float left = (width - progressWidth + progressPadding) / 2;
                float top = (height - progressWidth + progressPadding) / 2;
                float right = (width + progressWidth - progressPadding) / 2;
                float bottom = (height + progressWidth - progressPadding) / 2;

                arcBounds.set(left, top, right, bottom);
                canvas.drawArc(arcBounds, -90 + pro, maggin, true, loadingPaint);
            }
        }
        if (getDrawable() instanceof SpecifiedDrawable) {
            SpecifiedDrawable drawable = (SpecifiedDrawable) getDrawable();
            int width;
            int height;
            // For a flipped drawable the crop offsets are used as the width and height.
            if (drawable.isFlipped()) {
                width = drawable.getCropLeft();
                height = drawable.getCropTop();
            } else {
                width = drawable.getSourceWidth();
                height = drawable.getSourceHeight();
            }
            // The switch happens at most once, because the type is no longer NORMAL afterwards:
            // 100 wide and 201 tall qualifies, while 200 tall does not.
            if (height > 2 * width && imageType == FeedImageView$ImageType.NORMAL && !noCheckChangtu) {
                setImageType(FeedImageView$ImageType.IMAGE_CHANGTU);
                setIconPosition(FeedImageView$IconPosition.BOTTOM_RIGHT);
            }
        }
        if (hasIcon) {
            if (imageType != null && imageType != FeedImageView$ImageType.NORMAL) {
                // Makes sure the shared bitmaps exist before one is picked.
                loadIcons();
                drawIcon(canvas, getIconBitmap());
            }
        }

    }

    /**
     * Refreshes the video icon first. NORMAL returns null, which the draw methods skip.
     */
    public Bitmap getIconBitmap() {
        updateIcon();
        Bitmap iconBmp = null;
        switch (imageType) {
            case IMAGE_GIF:
                iconBmp = gifIcon;
                break;
            case IMAGE_CHANGTU:
                iconBmp = changtuIcon;
                break;
            case VIDEO:
            case MUSIC:
                iconBmp = icon;
                break;
            default:
                break;
        }
        return iconBmp;
    }

    public FeedImageView$ImageType getImageType() {
        return this.imageType;
    }

    /**
     * Without a SpecifiedDrawable the result is the value of ImageParam$CutValue.NONE.
     */
    public int getCutValue() {
        int cutType = getDrawable() == null || !(getDrawable() instanceof SpecifiedDrawable) ? ImageParam$CutValue.NONE.value()
                : ((SpecifiedDrawable) getDrawable()).getCutValue();
        return cutType;
    }

    /**
     * The drawable's getScale truncated to int, or 0 without a SpecifiedDrawable.
     */
    public int getImageWidth() {
        int width = getDrawable() == null || !(getDrawable() instanceof SpecifiedDrawable) ? 0 : (int) ((SpecifiedDrawable) getDrawable()).getScale();
        return width;
    }

    /**
     * The drawable's getRatio truncated to int, or 0 without a SpecifiedDrawable.
     */
    public int getImageHeight() {
        int height = getDrawable() == null || !(getDrawable() instanceof SpecifiedDrawable) ? 0 : (int) ((SpecifiedDrawable) getDrawable()).getRatio();
        return height;
    }
}
