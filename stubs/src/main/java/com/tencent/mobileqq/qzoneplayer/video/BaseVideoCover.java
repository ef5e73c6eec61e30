package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the feed video player library (qzoneplayer, the app maker's player, not served by any registry): the cover shown over a video until it plays: the default picture (rounded when asked) and
 * a play mark in its middle.
 */
public class BaseVideoCover extends View {
    protected final BaseVideo mRelateVideo;
    protected int mMaxWidth;
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseVideoCover(Context context, BaseVideo relateVideo) {
        this(context, null, 0, relateVideo);
    }

    public BaseVideoCover(Context context, AttributeSet attrs, BaseVideo relateVideo) {
        this(context, attrs, 0, relateVideo);
    }

    public BaseVideoCover(Context context, AttributeSet attrs, int defStyle, BaseVideo relateVideo) {
        super(context, attrs, defStyle);
        mRelateVideo = relateVideo;
        mIconPaint.setColor(Color.WHITE);
    }

    /** The width of the cover picture of the video shown, 0 while there is none. */
    public int getPicWidth() {
        PictureUrl cover = mRelateVideo == null ? null : mRelateVideo.getVideoPlayInfo().coverUrl;
        return cover == null ? 0 : cover.width;
    }

    public int getPicHeight() {
        PictureUrl cover = mRelateVideo == null ? null : mRelateVideo.getVideoPlayInfo().coverUrl;
        return cover == null ? 0 : cover.height;
    }

    protected boolean needRoundCorner() {
        return false;
    }

    protected int getCornerRadius() {
        return 0;
    }

    protected int getMaxWidth() {
        return mMaxWidth;
    }

    protected Drawable getDefaultDrawable() {
        return new ColorDrawable(0xFF333333);
    }

    protected void drawPlayIcon(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        Path p = new Path();
        p.moveTo(cx - size / 2, cy - size / 2);
        p.lineTo(cx + size / 2, cy);
        p.lineTo(cx - size / 2, cy + size / 2);
        p.close();
        canvas.drawPath(p, mIconPaint);
    }

    protected void drawLoadingIcon(Canvas canvas) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();
        if (needRoundCorner()) {
            Path clip = new Path();
            float r = getCornerRadius() / 2f;
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        Drawable d = getDefaultDrawable();
        if (d != null) {
            d.setBounds(0, 0, getWidth(), getHeight());
            d.draw(canvas);
        }
        canvas.restoreToCount(save);
        drawPlayIcon(canvas);
    }
}
