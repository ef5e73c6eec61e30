/*
 * Draws a countdown bar: a rounded orange track shrinks from the left as time elapses, and a
 * bitmap frame is drawn at its leading edge. updateProgress may be called from any thread; it
 * stores duration and elapsed under the object lock and posts an invalidate. draw copies both
 * values under the same lock and then works out the geometry. Each completed draw advances
 * frameIndex, so successive redraws cycle through the decoded frames. When the frame is cut off at
 * the right end, its corners are rounded by clipping to a path, or on API 11-17 by a
 * rounded-corner copy of the bitmap.
 */
package com.tencent.mobileqq.portal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.R;

import unnamed.BitmapDecoder;

public class ProgressViewYellow extends View {
    private int cornerRadius;
    private int leftPadding;
    private int barHeight;

    /**
     * Time values in milliseconds; this default applies until the first updateProgress call, and
     * elapsed starts at 0.
     */
    private long duration = 10000;
    private long elapsed;

    private ShapeDrawable trackDrawable;
    private Rect srcRect;
    private RectF dstRect;
    /**
     * frames[i] is decoded from frameResIds[i]; frameIndex grows without bound and is reduced
     * modulo the number of ids at draw time.
     */
    private Bitmap[] frames;
    private int[] frameResIds = new int[] { };
    private int frameIndex;

    private Path clipPath;
    private Paint paint;

    public ProgressViewYellow(Context context) {
        super(context);
        initResources();
    }

    public ProgressViewYellow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public ProgressViewYellow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    private void initResources() {
        barHeight = (int)getResources().getDimension(R.dimen.portal_prepare_progress_height);
        cornerRadius = (int)getResources().getDimension(R.dimen.portal_prepare_progress_radius);
        leftPadding = (int)getResources().getDimension(R.dimen.portal_prepare_progress_padding);

        // The eight radii are the x and y radius for each of the four corners, all the same value.
        float[] outerRadii = new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius };
        trackDrawable = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        trackDrawable.getPaint().setAntiAlias(true);
        trackDrawable.getPaint().setColor(Color.parseColor("#FC9100"));

        srcRect = new Rect();
        dstRect = new RectF();
        frameIndex = 0;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // On API 11-17 the rounded corners are baked into the bitmap instead of clipping
        if (Build.VERSION.SDK_INT < 11 || Build.VERSION.SDK_INT >= 18) {
            clipPath = new Path();
        }

        // An OutOfMemoryError stops decoding, and the remaining slots stay null.
        try {
            frames = new Bitmap[frameResIds.length];
            for (int i = 0; i < frameResIds.length; i ++) {
                frames[i] = BitmapFactory.decodeResource(getResources(), frameResIds[i]);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: remaining 4000 with duration 10000 gives elapsed 6000, so 60% of the bar is
     * consumed.
     */
    public synchronized void updateProgress(long remaining, long duration) {
        this.duration = duration;
        this.elapsed = duration - remaining;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        long duration;
        long elapsed;
        synchronized (this) {
            duration = this.duration;
            elapsed = this.elapsed;
        }

        // Once elapsed reaches duration, only the view's own background is drawn, and frameIndex
        // does not advance.
        if (elapsed >= duration) {
            return ;
        }

        int w = getWidth();
        int h = getHeight();
        int sl = leftPadding;
        int sr = w - leftPadding;
        // The bar is centred vertically: with h 40 and barHeight 10, it spans y 15 to 25.
        int st = (h - barHeight) / 2;
        int sb = (h + barHeight) / 2;
        int sw = sr - sl;

        // The multiplication is done in long before the division. With sw 300, elapsed 6000 and
        // duration 10000, upW is 180, and the track runs from sl + 180 to sr.
        int upW = (int) (sw * elapsed / duration);

        trackDrawable.setBounds(sl + upW, st, sr, sb);
        trackDrawable.draw(canvas);

        int currentFrameIndex = frameIndex;
        if (currentFrameIndex >= frameResIds.length) {
            currentFrameIndex = currentFrameIndex % frameResIds.length;
        }

        int bw = frames[currentFrameIndex].getWidth();
        int bh = frames[currentFrameIndex].getHeight();

        srcRect.set(0, 0, bw, bh);
        // If the frame fits in the remaining track width, it is drawn at full size at the track's
        // left edge. Otherwise only its left part, as wide as the remaining track, is copied and
        // drawn.
        if (bw <= sr - (upW + sl)) {
            Bitmap bitmap = frames[currentFrameIndex];
            dstRect.set(upW + sl, st, bw + upW + sl, sb);
            canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        }
        else {
            Bitmap bitmap = Bitmap.createBitmap(frames[currentFrameIndex], 0, 0, sr - (upW + sl), bh, null, false);
            dstRect.set(upW + sl, st, sr, sb);
            if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 18) {
                // On API 11-17 the rounded copy is drawn with no Paint, and clipPath was never
                // created for these versions.
                bitmap = BitmapDecoder.getRoundedCornerBitmap(bitmap, cornerRadius, sr - (upW + sl), bh);
                dstRect.set(upW + sl, st, sr, sb);
                canvas.drawBitmap(bitmap, srcRect, dstRect, null);
            }
            else {
                // The path is reset each frame, so only the current rectangle is clipped.
                clipPath.reset();
                clipPath.addRoundRect(dstRect, cornerRadius, cornerRadius, Path.Direction.CW);
                canvas.clipPath(clipPath, Region.Op.INTERSECT);
                canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            }
        }

        // Advanced only after a frame was drawn, so the animation pauses while progress is
        // complete.
        frameIndex += 1;
    }
}
