/*
 * Draws a spray of small bitmaps onto a host view's canvas and is not a View itself. start decodes
 * the two bitmaps and begins a frame loop that drawFrame keeps going by invalidating the host.
 * Each frame may spawn a particle, moves every particle along a ballistic path from the origin,
 * fades it, and recycles it at the origin once it has faded or dropped past fallLimit. It draws
 * only those inside the view bounds, so setViewSize must supply the bounds first. stop ends the
 * loop.
 */
package com.tencent.mobileqq.scanfu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.portal.SaQian;
import com.tencent.mobileqq.portal.SaQianView;

import java.util.ArrayList;

public class ScanFuSaQianView
{
  /**
   * Mirrors particles.size() after each spawn and is zeroed by stop and setViewSize, and the
   * update and draw loops iterate up to it.
   */
  private int activeCount;
  private Bitmap[] bitmaps = new Bitmap[2];
  private int[] bitmapResIds = { 2130840752, 2130840753 };
  private long lastSpawnTime;
  public int maxAlpha = 255;
  private Paint paint;
  private ArrayList particles = new ArrayList();
  private int viewHeight;
  private int viewWidth;
  public Context context;
  public View hostView;
  private int bitmapWidth;
  private int bitmapHeight;
  private float originX;
  private float originY;
  private boolean running;
  /**
   * Screen y beyond which particles are recycled, set to 3/8 of the view height, so a height of
   * 1600 gives 600; it stays 0 until setViewSize is called, which disables the check.
   */
  private int fallLimit;
  private Matrix matrix = new Matrix();

  public ScanFuSaQianView(Context paramContext, int paramInt1, int paramInt2, View paramView) {
    this.context = paramContext;
    this.originX = paramInt1;
    this.originY = paramInt2;
    this.paint = new Paint(1);
    this.hostView = paramView;
    this.bitmapWidth = AIOUtils.dp2px(15.0F, this.context.getResources());
    this.bitmapHeight = AIOUtils.dp2px(17.0F, this.context.getResources());
  }

  public void setOrigin(int paramInt1, int paramInt2) {
    this.originX = paramInt1;
    this.originY = paramInt2;
  }

  public void spawn(int paramInt) {
    for (int i = 0; i < paramInt; i++) {
      // Picks index 0 or 1 with equal chance, and a slot whose bitmap failed to decode is skipped,
      // so fewer than the requested count may be added.
      int j = (int)(2.0D * Math.random());
      SaQian localSaQian;
      if (this.bitmaps[j] != null) {
        localSaQian = SaQian.create(this.bitmaps[j], this.originX, this.originY, j, this.context.getResources());
        applySize(localSaQian);
        localSaQian.startTime = System.currentTimeMillis();
        localSaQian.alpha = this.maxAlpha;
        this.particles.add(localSaQian);
      }
    }
    this.activeCount = this.particles.size();
  }

  public void refresh() {
    this.hostView.invalidate();
  }

  public void drawFrame(Canvas paramCanvas) {
    if (this.running) {
      long l1 = System.currentTimeMillis();
      // Spawns at most once every 400 ms and only while activeCount is 5 or less, so the set tops
      // out at six particles.
      if (l1 - this.lastSpawnTime > 400L) {
        this.lastSpawnTime = l1;
        if (this.activeCount <= 5) {
          spawn(1);
        }
      }
      int i;
      for (i = 0; i < this.activeCount; i++) {
        SaQian localSaQian = (SaQian)this.particles.get(i);
        localSaQian.elapsed = ((float)(System.currentTimeMillis() - localSaQian.startTime) / 1000.0F);
        float f1 = localSaQian.velocityX * localSaQian.elapsed;
        // The vertical rise is vy*t - g*t*t/2 with g = scaleSize(400). For example, vy 200 and g
        // 400 at t = 1 s give 0, back at the origin's height.
        float f2 = localSaQian.velocityY * localSaQian.elapsed - 0.5F * SaQianView.scaleSize(400) * localSaQian.elapsed * localSaQian.elapsed;
        localSaQian.position[0] = (this.originX + f1);
        // Screen y grows downward, so the rise is subtracted. Positions are recomputed from the
        // current origin, so setOrigin also moves live particles.
        localSaQian.position[1] = (this.originY - f2);
        // Alpha falls by 1 per frame down to 200, then by 26 to 30 per frame. Starting from 255
        // that is 55 slow frames, then 7 or 8 fast ones before it goes negative.
        if (localSaQian.alpha > 200)
          localSaQian.alpha -= 1;
        else {
          localSaQian.alpha -= (int)(26.0D + 5.0D * Math.random());
        }
        // respawn particles that faded out or fell below the limit
        if ((localSaQian.alpha < 0) || ((this.fallLimit > 0) && (localSaQian.position[1] > this.fallLimit))) {
          localSaQian.position[0] = this.originX;
          localSaQian.position[1] = this.originY;
          localSaQian.alpha = this.maxAlpha;
          localSaQian.startTime = System.currentTimeMillis();
          // The angle is 5π/12 plus up to π/6, so 75° to 105°, which keeps velocityY positive and
          // sends recycled particles upward.
          localSaQian.angle = (1.3089969389957472D + Math.random() * 3.141592653589793D / 6.0D);
          localSaQian.speed = (SaQianView.scaleSize(90) + (float)Math.random() * SaQianView.scaleSize(50));
          localSaQian.velocityX = ((float)(localSaQian.speed * Math.cos(localSaQian.angle)));
          localSaQian.velocityY = ((float)(localSaQian.speed * Math.sin(localSaQian.angle)));
          localSaQian.rotation = ((float)Math.random() * SaQianView.scaleSize(18) - SaQianView.scaleSize(18));
          int j = (int)(2.0D * Math.random());
          Bitmap localBitmap = this.bitmaps[j];
          localSaQian.bitmap = SaQian.createBitmap(j, localSaQian.width, localSaQian.height, localBitmap);
          applySize(localSaQian);
        }
      }
      for (i = 0; i < this.activeCount; i++) {
        SaQian localSaQian = (SaQian)this.particles.get(i);
        if ((localSaQian.position[0] < this.viewWidth) && (localSaQian.position[0] > 0.0F) && (localSaQian.position[1] < this.viewHeight) && (localSaQian.position[1] > 0.0F)) {
          // f3 and f4 map bitmap pixels to the target width and height. The matrix centres the
          // bitmap on the origin in bitmap units, rotates it, shifts it by position divided by the
          // scale, then scales, giving a width-by-height image centred on position.
          float f3 = 1.0F * localSaQian.width / localSaQian.bitmap.getWidth();
          float f4 = 1.0F * localSaQian.height / localSaQian.bitmap.getHeight();
          this.matrix.setTranslate(-localSaQian.width / 2 / f3, -localSaQian.height / 2 / f4);
          this.matrix.postRotate(localSaQian.rotation);
          this.matrix.postTranslate(localSaQian.position[0] / f3, localSaQian.position[1] / f4);
          this.matrix.postScale(f3, f4);
          this.paint.setAlpha(localSaQian.alpha);
          paramCanvas.drawBitmap(localSaQian.bitmap, this.matrix, this.paint);
        }
      }
      refresh();
    }
  }

  public void start() {
    int i = 0;
    // An OutOfMemoryError stops decoding of the remaining bitmaps, but the effect still starts and
    // spawn skips the empty slots.
    try {
      for (; i < this.bitmapResIds.length; i++) {
        if (this.bitmaps[i] == null) {
          this.bitmaps[i] = BitmapFactory.decodeResource(this.context.getResources(), this.bitmapResIds[i]);
        }
      }
    } catch (OutOfMemoryError localOutOfMemoryError) {
      localOutOfMemoryError.printStackTrace();
    }
    this.running = true;
    refresh();

    this.lastSpawnTime = System.currentTimeMillis();
  }

  public void stop() {
    // Once running is false, drawFrame stops invalidating the host, which ends the frame loop; the
    // decoded bitmaps are kept for the next start.
    this.particles.clear();
    this.running = false;
    this.activeCount = 0;
  }

  public void setViewSize(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    this.viewWidth = paramInt1;
    this.viewHeight = paramInt2;
    this.fallLimit = (paramInt2 * 3 / 8);
    this.particles.clear();
    this.activeCount = 0;
  }

  /**
   * Type 0 takes the 15dp width and other types the 17dp value. The height keeps the bitmap's
   * aspect ratio, so a 30x34 bitmap at width 45 gets height 51.
   */
  private void applySize(SaQian paramSaQian) {
    if (paramSaQian.type == 0)
      paramSaQian.width = this.bitmapWidth;
    else {
      paramSaQian.width = this.bitmapHeight;
    }
    if (paramSaQian.bitmap != null)
      paramSaQian.height = (int)((float)paramSaQian.bitmap.getHeight() / paramSaQian.bitmap.getWidth() * paramSaQian.width);
  }
}
