/*
 * Animates a capped population of bitmap flakes falling across the view. setBitmaps seeds 20
 * flakes, and start begins a redraw loop that sustains itself. Each onDraw tops up the population
 * in batches of five on a timer and advances every flake by the real time since the last frame. It
 * also wraps or removes flakes that leave the view and draws each one through a rotate-and-scale
 * matrix. stop ends the loop by making onDraw return without requesting another frame.
 */
package com.tencent.mobileqq.fudai.entry.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.tencent.mobileqq.fudai.entry.QQFudaiEntryManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

public class FlakeView extends View {
    private List<Bitmap> bitmaps;
    /**
     * blockStartTime and blockDurationMs define a window during which flakesBlocked suppresses new
     * batches. onDraw clears the flag once that window has passed.
     */
    long blockDurationMs;
    long blockStartTime;
    boolean flakesBlocked;
    boolean honhBaoMode;
    private long addIntervalMs = 1200;
    boolean allowAddFlakes = true;
    /**
     * Counts flakes added since the last size change and is not lowered when flakes are removed.
     * New batches stop once it reaches 25.
     */
    int totalFlakes = 0;
    int type0Count = 0;
    int type2Count = 0;
    int type3Count = 0;
    /**
     * Starts true, so nothing animates until start is called.
     */
    boolean stopped = true;
    ArrayList<Flake> flakes = new ArrayList<>();
    Matrix matrix = new Matrix();
    float elapsedSeconds;
    /**
     * Starts at zero, so the first running frame adds a batch at once.
     */
    long lastAddTime;
    long lastFrameTime;

    public FlakeView(Context context, boolean honhBaoMode) {
        super(context);
        this.honhBaoMode = false;
        this.bitmaps = new ArrayList<>();
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        if (bitmaps != null) {
            this.bitmaps = bitmaps;
        }
        // Seeds 20 flakes even when the argument is null, in which case the previous list is
        // reused.
        addFlakes(20, true);
    }

    public void setHonhBaoSpeed(int speed) {
    }

    /**
     * The cap is checked once, before the batch, so a batch begun at 25 or below can push the
     * total past it. Every flake gets type 1 and a random bitmap, placed using getWidth() at call
     * time. Null bitmap entries are skipped without being counted, so fewer than count may be
     * added.
     */
    public void addFlakes(int count, boolean initial) {
        if ((this.bitmaps != null) && (!this.bitmaps.isEmpty()) && (this.totalFlakes <= 25)) {
            try {
                int bitmapCount = this.bitmaps.size();
                for (int i = 0; i < count; i++) {
                    // Math.random() is below 1, so the product truncates to a value from 0 to
                    // bitmapCount-1, and the modulo keeps the index in range.
                    int index = (int)(bitmapCount * Math.random()) % bitmapCount;
                    if (this.bitmaps.get(index) != null) {
                        this.flakes.add(Flake.createFlake(getWidth(), this.bitmaps.get(index), 1, getResources(), initial));
                        this.totalFlakes += 1;
                    }
                }
                return;
            } catch (Throwable e) {
                QLog.e("ConversationFudaiEntry", 1, "FlakeView_addLeafFlakes", e);
                QQFudaiEntryManager.reportException("FlakeView_addLeafFlakes");
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All flakes were placed against the old width, so they are dropped and the counters
        // zeroed. onDraw then refills the view five flakes at a time.
        this.flakes.clear();
        this.totalFlakes = 0;
        this.type0Count = 0;
        this.type2Count = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (this.stopped) {
                return;
            }
            super.onDraw(canvas);
            long now = System.currentTimeMillis();
            if ((this.flakesBlocked) && (now - this.blockStartTime > this.blockDurationMs)) {
                this.flakesBlocked = false;
            }
            // Batches come every addIntervalMs, which is 1200 ms at first and 1000 ms after stop,
            // and only while the total is below 25. For example, from the 20 seeded flakes a
            // single batch reaches 25 and no more are added.
            if (now - this.lastAddTime > this.addIntervalMs) {
                this.lastAddTime = now;
                if ((!this.flakesBlocked) && (this.allowAddFlakes)) {
                    if (this.totalFlakes < 25) {
                        addFlakes(5, false);
                    }
                }
            }
            int height = getHeight();
            int width = getWidth();
            // Real frame time in seconds drives all motion. At 16 ms per frame, a fallSpeed of 300
            // px/s moves a flake 4.8 px.
            this.elapsedSeconds = ((float)(now - this.lastFrameTime) / 1000.0F);
            this.lastFrameTime = now;
            Flake flake;
            for (int n = 0; n < this.flakes.size(); n++) {
                flake = this.flakes.get(n);
                if (flake != null) {
                    if (flake.type == 3) {
                        flake.positionX += flake.horizontalSpeed * this.elapsedSeconds;
                        // Flakes that drift more than their own size past either side edge are
                        // dropped.
                        if ((flake.positionX < -flake.size) || (flake.positionX > flake.size + width)) {
                            this.type3Count -= 1;
                            this.flakes.remove(n);
                            continue;
                        }
                        // Constant-acceleration step: y += v·t + a·t²/2, then v += a·t, so gravity
                        // bends upward-launched flakes back down.
                        flake.positionY += flake.fallSpeed * this.elapsedSeconds + flake.fallAcceleration * this.elapsedSeconds * this.elapsedSeconds / 2.0F;
                        flake.fallSpeed += flake.fallAcceleration * this.elapsedSeconds;
                    } else {
                        flake.positionY += flake.fallSpeed * this.elapsedSeconds;
                    }
                    flake.rotation += flake.rotationSpeed * this.elapsedSeconds;
                    // Once more than its height past the bottom, a type 1 flake wraps to just
                    // above the top at a new random x. Flakes of other types are removed.
                    if (flake.positionY > flake.height + height) {
                        flake.positionX = ((float)Math.random() * (width - flake.size));
                        if (flake.type == 1) {
                            flake.positionY = (0 - flake.height);
                            flake.positionX = ((float)Math.random() * (getWidth() - flake.size));
                        } else if (flake.type == 2) {
                            this.type2Count -= 1;
                            this.flakes.remove(n);
                        } else if (flake.type == 3) {
                            this.type3Count -= 1;
                            this.flakes.remove(n);
                        } else if (flake.type == 0) {
                            this.flakes.remove(n);
                            this.type0Count -= 1;
                        }
                    }
                }
            }
            for (int n = 0; n < this.flakes.size(); n++) {
                flake = this.flakes.get(n);
                if (flake != null) {
                    // Rotation is scaled by vertical progress, y divided by the view height and
                    // capped at 1. Tilt grows from none at the top edge to full at the bottom, and
                    // its sign flips while the flake is still above the top.
                    float f2 = flake.positionY / getHeight();
                    float f1 = f2;
                    if (f2 > 1.0F) {
                        f1 = 1.0F;
                    }
                    // f3 and f2 map bitmap pixels to the flake's on-screen size; for example, a 50
                    // px wide bitmap shown at a size of 60 gives 1.2. The translations are divided
                    // by these factors because the final postScale multiplies them back. This
                    // centres the rotation on the sprite and places it at positionX, positionY.
                    float f3 = flake.size * 1.0F / flake.bitmap.getWidth();
                    f2 = flake.height * 1.0F / flake.bitmap.getHeight();
                    this.matrix.setTranslate(-flake.size / 2 / f3, -flake.height / 2 / f2);
                    this.matrix.postRotate(f1 * flake.rotation);
                    this.matrix.postTranslate((flake.size / 2 + flake.positionX) / f3, (flake.height / 2 + flake.positionY) / f2);
                    this.matrix.postScale(f3, f2);
                    canvas.drawBitmap(flake.bitmap, this.matrix, null);
                }
            }
            // New batches are allowed again whenever no type 3 flakes are counted.
            if (this.type3Count <= 0) {
                this.allowAddFlakes = true;
            }
            // Requesting the next frame from inside onDraw keeps the animation running until stop.
            invalidate();
            return;
        } catch (Throwable e) {
            QLog.e("ConversationFudaiEntry", 1, "FlakeView_ondraw", e);
            QQFudaiEntryManager.reportException("FlakeView_ondraw");
        }
    }

    public void stop() {
        this.stopped = true;
        this.addIntervalMs = 1000;
    }

    /**
     * Resetting lastFrameTime on resume keeps the first step from covering the whole paused span.
     * Calling start while already running only updates honhBaoMode.
     */
    public void start(boolean honhBaoMode) {
        if (this.stopped) {
            this.stopped = false;
            this.lastFrameTime = System.currentTimeMillis();
            invalidate();
        }
        this.honhBaoMode = honhBaoMode;
    }

    public void resetFrameClock() {
        // Backdates lastFrameTime by the last step, so the next frame advances by the same amount
        // as the previous one instead of by the real gap.
        this.lastFrameTime = (System.currentTimeMillis() - (long)(1000.0F * this.elapsedSeconds));
    }
}
