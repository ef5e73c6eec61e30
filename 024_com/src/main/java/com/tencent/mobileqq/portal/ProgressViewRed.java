/*
 * A TimeDownTextView that paints its own progress bar behind its text. updateProgress stores
 * elapsed as duration minus remaining and sets the text. draw fills the elapsed share in a light
 * colour and the rest in a darker one, places the current animation frame at the boundary, then
 * lets the superclass draw the text on top. setAlpha fades the fills and the text together.
 */
package com.tencent.mobileqq.portal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class ProgressViewRed extends TimeDownTextView {
    /**
     * Default of 10000 ms until updateProgress supplies one; draw divides by it, so it must be
     * nonzero.
     */
    private long duration = 10000L;
    private long elapsed;
    /**
     * Starts at 0, so draw paints nothing until setAlpha is called with a nonzero value.
     */
    private int alpha;

    private Drawable passedDrawable;
    private Drawable remainingDrawable;
    private Bitmap[] frames;
    private int[] frameResIds = new int[] {};
    private Rect srcRect;
    private RectF dstRect;
    /**
     * Advances once per draw while time remains and wraps around the frame count by modulo.
     */
    private int frameIndex;

    public ProgressViewRed(Context context) {
        super(context);
        initResources();
    }

    public ProgressViewRed(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    private void initResources() {
        // paint is inherited from TimeDownTextView.
        paint.setColor(Color.WHITE);
        passedDrawable = new ColorDrawable(Color.parseColor("#FF9F89"));
        remainingDrawable = new ColorDrawable(Color.parseColor("#F34112"));
        try {
            // Frames are decoded once here; an OutOfMemoryError stops the loop and leaves the
            // remaining entries null.
            frames = new Bitmap[frameResIds.length];
            for (int i = 0; i < frameResIds.length; i ++) {
                frames[i] = BitmapFactory.decodeResource(getResources(), frameResIds[i]);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        srcRect = new Rect();
        dstRect = new RectF();
    }

    /**
     * Example: remaining 3000 with duration 10000 gives elapsed 7000, so draw fills 70% of the
     * width with the light colour.
     */
    public void updateProgress(long remaining, long duration, CharSequence text) {
        this.duration = duration;
        this.elapsed = duration - remaining;

        setText(text);
    }

    public void setAlpha(int alpha) {
        remainingDrawable.setAlpha(alpha);
        passedDrawable.setAlpha(alpha);
        // White text with the same alpha, so the text and the bar fade together.
        setTextColor(Color.argb(alpha, 255, 255, 255));
        this.alpha = alpha;
    }

    @Override
    public void draw(Canvas canvas) {
        if (alpha == 0) {
            return;
        }

        int w = getWidth();
        int h = getHeight();
        // The product is computed as a long before dividing, so precision is kept; for w 200,
        // elapsed 7000 and duration 10000 this gives 140.
        int upW = (int) (w * elapsed / duration);

        if (elapsed > 0) {
            passedDrawable.setBounds(0, 0, upW, h);
            passedDrawable.draw(canvas);
        }

        // Once elapsed reaches duration, the remaining fill and the frame are skipped and the bar
        // shows only the light fill.
        if (elapsed < duration) {
            remainingDrawable.setBounds(upW, 0, w, h);
            remainingDrawable.draw(canvas);

            int currentFrameIndex = frameIndex;
            if (currentFrameIndex >= frameResIds.length) {
                currentFrameIndex = currentFrameIndex % frameResIds.length;
            }

            int bw = frames[currentFrameIndex].getWidth();
            int bh = frames[currentFrameIndex].getHeight();

            srcRect.set(0, 0, bw, bh);
            Bitmap bitmap;
            // A frame that fits in the remaining width is drawn from upW at its own width;
            // otherwise a copy cropped to w - upW pixels is drawn so it ends at the right edge.
            // Either way it is stretched to the full height.
            if (bw <= w - upW) {
                bitmap = frames[currentFrameIndex];
                dstRect.set(upW, 0, bw + upW, h);
            }
            else {
                bitmap = Bitmap.createBitmap(frames[currentFrameIndex], 0, 0, w - upW, bh, null, false);
                dstRect.set(upW, 0, w, h);
            }
            canvas.drawBitmap(bitmap, srcRect, dstRect, null);

            frameIndex += 1;
        }
        super.draw(canvas);
    }
}
