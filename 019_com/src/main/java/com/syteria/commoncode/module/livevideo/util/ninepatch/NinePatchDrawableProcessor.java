package com.syteria.commoncode.module.livevideo.util.ninepatch;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageProcessor;

/**
 * Turns a downloaded .9.png (a plain bitmap with the nine-patch marks in its 1-pixel border) into a
 * nine-patch drawable: the marks become the chunk, the border is cut off, and the picture is
 * scaled, either by a ratio or to a width (0 keeps the size). With gradient colours the bubble is
 * coloured by them.
 */
public class NinePatchDrawableProcessor extends ImageProcessor {
    private final float mRatio;
    private final int mScaleToWidth;
    private final int mScaleToHeight;
    private final boolean mKeepAspect;
    private final int[] mGradientColors;

    public NinePatchDrawableProcessor(float ratio) {
        this(ratio, null);
    }

    public NinePatchDrawableProcessor(float ratio, int[] gradientColors) {
        this(ratio, 0, 0, true, gradientColors);
    }

    /** scaleToHeight is used only when keepAspect is false; a width of 0 keeps the size. */
    public NinePatchDrawableProcessor(int scaleToWidth, int scaleToHeight, boolean keepAspect, int[] gradientColors) {
        this(1f, scaleToWidth, scaleToHeight, keepAspect, gradientColors);
    }

    private NinePatchDrawableProcessor(float ratio, int scaleToWidth, int scaleToHeight, boolean keepAspect, int[] gradientColors) {
        mRatio = ratio;
        mScaleToWidth = scaleToWidth;
        mScaleToHeight = scaleToHeight;
        mKeepAspect = keepAspect;
        mGradientColors = gradientColors;
    }

    @Override
    public Drawable process(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return drawable;
        }
        Bitmap raw = ((BitmapDrawable) drawable).getBitmap();
        if (raw == null || raw.getWidth() < 3 || raw.getHeight() < 3) {
            return drawable;
        }
        byte[] chunk = NinePatchUtils.readChunk(raw);
        Bitmap inner = Bitmap.createBitmap(raw, 1, 1, raw.getWidth() - 2, raw.getHeight() - 2);
        float wRatio = mRatio;
        float hRatio = mRatio;
        if (mScaleToWidth > 0) {
            wRatio = mScaleToWidth / (float) inner.getWidth();
            hRatio = mKeepAspect || mScaleToHeight <= 0 ? wRatio : mScaleToHeight / (float) inner.getHeight();
        }
        if (wRatio != 1f || hRatio != 1f) {
            int w = Math.max(1, Math.round(inner.getWidth() * wRatio));
            int h = Math.max(1, Math.round(inner.getHeight() * hRatio));
            inner = Bitmap.createScaledBitmap(inner, w, h, true);
            chunk = NinePatchUtils.scaleChunk(chunk, wRatio, hRatio);
        }
        Rect padding = new Rect();
        NinePatchUtils.readPaddingFromChunk(chunk, padding);
        BitmapReference ref = BitmapReference.getBitmapReference(inner);
        android.content.res.Resources res = LiveVideoEnvPolicy.g().getApplicationContext().getResources();
        if (mGradientColors != null) {
            GradientNinePatchRefDrawable d = new GradientNinePatchRefDrawable(res, ref, chunk, padding, null);
            d.setGradientColors(mGradientColors);
            return d;
        }
        return new NinePatchRefDrawable(res, ref, chunk, padding, null);
    }
}
