/*
 * Draws a burst of petals that fly out from a fixed centre and fall under constant gravity.
 * addPetals builds Petal objects with a random bitmap, start records the start time and begins a
 * redraw loop, and each onDraw derives every petal's position from elapsed time alone. Only petals
 * inside the view are drawn; when none are, reset clears the list and the loop stops. Petals must
 * be added and the view laid out before start, since an empty list or a zero size makes the first
 * frame count nothing visible and reset at once.
 */
package com.tencent.mobileqq.scanfu.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import java.util.ArrayList;

import unnamed.Petal;

public class ScanfuSuahuaView extends View {
    /**
     * 坐标
     */
    float centerX;
    int petalCount;
    float centerY;
    long startTime;
    Resources resources;
    Matrix petalMatrix;
    private Bitmap[] petalBitmaps;
    boolean running;
    ArrayList petals;
    int viewWidth;
    int viewHeight;
    private int[] petalResIds;

    public ScanfuSuahuaView(Context context, int centerX, int centerY) {
        super(context);
        // Eight entries that name the same drawable, so every petal gets the same image.
        this.petalResIds = new int[]{R.drawable.scanfu_petal, R.drawable.scanfu_petal, R.drawable.scanfu_petal, R.drawable.scanfu_petal, R.drawable.scanfu_petal, R.drawable.scanfu_petal, R.drawable.scanfu_petal, R.drawable.scanfu_petal};
        this.petalBitmaps = new Bitmap[this.petalResIds.length];
        this.petals = new ArrayList();
        this.running = false;
        this.petalMatrix = new Matrix();
        this.resources = this.getResources();
        this.centerX = centerX;
        this.centerY = centerY;

        // If decoding runs out of memory, the remaining bitmap slots stay null.
        try {
            for(int i = 0; i < this.petalBitmaps.length; ++i) {
                this.petalBitmaps[i] = BitmapFactory.decodeResource(this.resources, this.petalResIds[i]);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    public void addPetals(int count) {
        for(int i = 0; i < count; ++i) {
            // Math.random() is below 1, so the index stays within 0 to 7.
            int index = (int)(this.petalBitmaps.length * Math.random());
            Petal hua = Petal.create(this.petalBitmaps[index], this.centerX, this.centerY, this.resources);
            this.petals.add(hua);
        }

        // Kept equal to the list size; onDraw loops up to this count.
        this.petalCount += count;
    }

    public void start() {
        this.running = true;
        this.startTime = System.currentTimeMillis();
        this.invalidate();
    }

    public void reset() {
        this.running = false;
        // After reset, start draws nothing until addPetals is called again.
        this.petals.clear();
        this.petalCount = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Used as the visible bounds; both stay 0 until the first layout, so earlier frames see
        // every petal as outside.
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.running) {
            super.onDraw(canvas);
            Petal hua;
            float elapsed = (System.currentTimeMillis() - this.startTime) / 1000.0F;

            // move each petal along a parabola from the center
            for(int i = 0; i < this.petalCount; ++i) {
                hua = (Petal)this.petals.get(i);
                // Both branches pull petals downward on screen: with speedY 50 and gravity g after
                // one second, a negative-direction petal sits at y = centerY + 50 + g/2, the other
                // at centerY - 50 + g/2, and x moves left or right by speedX.
                if (hua.direction < 0.0D) {
                    float offsetX = hua.speedX * elapsed;
                    float offsetY = hua.speedY * elapsed + 0.5F * AIOUtils.dp2px(270.0F, this.resources) * elapsed * elapsed;
                    hua.position[0] = this.centerX - offsetX;
                    hua.position[1] = this.centerY + offsetY;
                } else {
                    float offsetX = hua.speedX * elapsed;
                    float offsetY = hua.speedY * elapsed - 0.5F * AIOUtils.dp2px(270.0F, this.resources) * elapsed * elapsed;
                    hua.position[0] = this.centerX + offsetX;
                    hua.position[1] = this.centerY - offsetY;
                }
            }

            int visibleCount = 0;

            for(int i = 0; i < this.petalCount; ++i) {
                hua = (Petal)this.petals.get(i);
                // The comparisons are strict, so a petal exactly on an edge counts as out of view.
                if (hua.position[0] < this.viewWidth && hua.position[0] > 0.0F && hua.position[1] < this.viewHeight && hua.position[1] > 0.0F) {
                    // Rotates the bitmap about its own centre, then moves its top-left corner to
                    // the petal's position.
                    this.petalMatrix.setTranslate(-hua.width / 2, -hua.height / 2);
                    this.petalMatrix.postRotate(hua.rotation);
                    this.petalMatrix.postTranslate(hua.width / 2 + hua.position[0], hua.height / 2 + hua.position[1]);
                    canvas.drawBitmap(hua.bitmap, this.petalMatrix, null);
                    ++visibleCount;
                }
            }

            // stop once every petal has left the view
            if (visibleCount == 0) {
                this.reset();
            }

            // Checked again because reset above may have stopped the loop in this frame.
            if (this.running) {
                this.invalidate();
            }

        }
    }
}
