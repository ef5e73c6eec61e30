/*
 * Animates a shower of bitmaps thrown upward from an origin point and fading out, drawn onto a
 * host view's canvas. The constructor decodes the images once. addSaQian creates particles with a
 * random image. Each draw call advances every particle along a ballistic path, lowers its alpha,
 * re-throws it from the origin when it has faded or fallen past maxY, and paints the ones inside
 * the area. It then invalidates the host view to request the next frame, so start must set running
 * before anything moves, and setArea must supply the bounds before anything is visible.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.tencent.mobileqq.portal.SaQian;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Random;

public class NewYearSaQianView
{
  /**
   * Display density of the system, read once and used by dp to turn dp sizes into pixels.
   */
  private static final float density = Resources.getSystem().getDisplayMetrics().density;
  private long lastTime;
  private ArrayList<Bitmap> bitmaps;
  private int count;
  public Context context;
  private int height;
  /**
   * Resource ids decoded in the constructor; a particle's index refers to the position in bitmaps,
   * which can be shorter than this array.
   */
  private int[] imageIds = { 2130839166, 2130839167, 2130839168, 2130839169 };
  private int margin;
  private Matrix matrix = new Matrix();
  /**
   * Lowest screen y a particle may reach before it is re-thrown; 0 means no limit, and setArea
   * sets it.
   */
  private int maxY;
  private Paint paint;
  /**
   * Every drawn particle; count is kept equal to its size, because draw indexes it with count.
   */
  private ArrayList<SaQian> qians = new ArrayList();
  Random random = new Random();
  private boolean running;
  private int width;
  private float x;
  private float y;
  
  public NewYearSaQianView(Context paramContext, int paramInt1, int paramInt2, View paramView)
  {
    this.context = paramContext;
    this.bitmaps = new ArrayList(this.imageIds.length);
    // An OutOfMemoryError stops decoding, but bitmaps decoded before it are kept; with none,
    // addSaQian and draw do nothing.
    try
    {
      int i = 0;
      int j = this.imageIds.length;
      while (i < j)
      {
        Bitmap localBitmap = BitmapFactory.decodeResource(paramContext.getResources(), this.imageIds[i]);
        // A failed decode is skipped rather than stored as null.
        if (localBitmap != null) {
          this.bitmaps.add(localBitmap);
        }
        i += 1;
      }
    }
    catch (OutOfMemoryError paramAnonymousContext)
    {
      QLog.e("NewYearSaQianView", 1, "decode bitmap oom=", paramAnonymousContext);
    }
    if (QLog.isColorLevel()) {
      QLog.d("NewYearSaQianView", 2, new Object[] { "success decoded bitmap size=", Integer.valueOf(this.bitmaps.size()) });
    }
    // Origin point of every throw.
    this.x = paramInt1;
    this.y = paramInt2;
    // Flag 1 is Paint.ANTI_ALIAS_FLAG.
    this.paint = new Paint(1);
    this.view = paramView;
    this.margin = DisplayUtil.dip2px(this.context, 10.0F);
  }
  
  /**
   * Rounds dp times density, e.g. dp(400) at density 2.0 gives 800.
   */
  public static int dp(int paramInt)
  {
    return Math.round(paramInt * density);
  }
  
  public void addSaQian(int paramInt)
  {
    int i = this.bitmaps.size();
    if (i == 0) {
      return;
    }
    int j = 0;
    while (j < paramInt)
    {
      // Folds the random int into a bitmap index by sign flip and modulo, e.g. -7 with 4 bitmaps
      // gives 7 % 4 = 3.
      int k = this.random.nextInt();
      if (k < 0) {
        k *= -1;
      }
      k %= i;
      Bitmap localBitmap = (Bitmap)this.bitmaps.get(k);
      SaQian localSaQian = SaQian.create(localBitmap, this.x, this.y, k, this.context.getResources());
      localSaQian.width = localBitmap.getWidth();
      localSaQian.height = localBitmap.getHeight();
      localSaQian.startTime = System.currentTimeMillis();
      // New particles start at the public alpha, 255 unless changed.
      localSaQian.alpha = this.alpha;
      this.qians.add(localSaQian);
      j += 1;
    }
    this.count += paramInt;
  }
  
  public void draw(Canvas paramCanvas)
  {
    if (!this.running) {
      return;
    }
    long l1 = System.currentTimeMillis();
    // Adds at most one particle per 400 ms and only while count is 8 or less, so this path stops
    // growing at 9.
    if (l1 - this.lastTime > 400L)
    {
      this.lastTime = l1;
      if (this.count <= 8) {
        addSaQian(1);
      }
    }
    int i = this.bitmaps.size();
    if (i == 0) {
      return;
    }
    int j = 0;
    while (j < this.count)
    {
      SaQian localSaQian2 = (SaQian)this.qians.get(j);
      // Seconds since this throw started, the time in the motion formulas below.
      localSaQian2.elapsed = ((float)(System.currentTimeMillis() - localSaQian2.startTime) / 1000.0F);
      // thrown upward: constant horizontal speed, gravity slows the vertical one
      float f1 = localSaQian2.velocityX * localSaQian2.elapsed;
      // Gravity is dp(400) px/s²; with velocityY 200, t = 0.5 and dp(400) = 800, height is 100 -
      // 100 = 0, back at origin level.
      float f2 = localSaQian2.velocityY * localSaQian2.elapsed - 0.5F * dp(400) * localSaQian2.elapsed * localSaQian2.elapsed;
      localSaQian2.position[0] = (f1 + this.x);
      // Screen y grows downward, so height is subtracted.
      localSaQian2.position[1] = (this.y - f2);
      // Alpha falls by 1 per frame while above 200, then by 26 to 29 per frame, so a particle
      // lingers bright and then vanishes within a few frames.
      if (localSaQian2.alpha > 200) {
        localSaQian2.alpha -= 1;
      } else {
        localSaQian2.alpha -= (int)(4.0D * Math.random() + 26.0D);
      }
      // faded out or fallen below the limit: throw it again from the origin
      if ((localSaQian2.alpha < 0) || ((this.maxY > 0) && (localSaQian2.position[1] > this.maxY)))
      {
        localSaQian2.position[0] = this.x;
        localSaQian2.position[1] = this.y;
        localSaQian2.alpha = this.alpha;
        localSaQian2.startTime = System.currentTimeMillis();
        // Angle runs from 5π/12 to 7π/12 (75° to 105°), near vertical, so the horizontal drift can
        // go left or right.
        localSaQian2.angle = (Math.random() * 3.141592653589793D / 6.0D + 1.3089969389957472D);
        // Speed ranges from dp(90) up to dp(140) pixels per second.
        localSaQian2.speed = (dp(90) + (float)Math.random() * dp(50));
        localSaQian2.velocityX = ((float)(localSaQian2.speed * Math.cos(localSaQian2.angle)));
        localSaQian2.velocityY = ((float)(localSaQian2.speed * Math.sin(localSaQian2.angle)));
        // Rotation in degrees lies between -dp(18) and 0.
        localSaQian2.rotation = ((float)Math.random() * dp(18) - dp(18));
        int k = this.random.nextInt();
        if (k < 0) {
          k *= -1;
        }
        k %= i;
        Bitmap localBitmap = (Bitmap)this.bitmaps.get(k);
        // obtainBitmap receives the previous width and height, because they are replaced only on
        // the next two lines.
        localSaQian2.bitmap = SaQian.obtainBitmap(k, localSaQian2.width, localSaQian2.height, localBitmap);
        localSaQian2.width = localBitmap.getWidth();
        localSaQian2.height = localBitmap.getHeight();
      }
      j += 1;
    }
    j = 0;
    while (j < this.count)
    {
      SaQian localSaQian1 = (SaQian)this.qians.get(j);
      // Only particles strictly inside the area are painted; width and height stay 0 until
      // setArea, so nothing shows before it.
      if ((localSaQian1.position[0] < this.width) && (localSaQian1.position[0] > 0.0F) && (localSaQian1.position[1] < this.height) && (localSaQian1.position[1] > 0.0F))
      {
        // The scale between logical size and bitmap size is divided out of each translation and
        // reapplied by postScale, so the image centre lands on position. E.g. width 100 on a 50 px
        // bitmap gives f4 = 2; a position of 300 becomes 150, then 300 after scaling.
        float f4 = 1.0F * localSaQian1.width / localSaQian1.bitmap.getWidth();
        float f5 = 1.0F * localSaQian1.height / localSaQian1.bitmap.getHeight();
        this.matrix.setTranslate(-localSaQian1.width / 2 / f4, -localSaQian1.height / 2 / f5);
        this.matrix.postRotate(localSaQian1.rotation);
        this.matrix.postTranslate(localSaQian1.position[0] / f4, localSaQian1.position[1] / f5);
        this.matrix.postScale(f4, f5);
        this.paint.setAlpha(localSaQian1.alpha);
        paramCanvas.drawBitmap(localSaQian1.bitmap, this.matrix, this.paint);
      }
      j += 1;
    }
    // Requests the next frame; once running is false, draw returns early and the loop ends.
    invalidateView();
  }
  
  public void invalidateView()
  {
    this.view.invalidate();
  }
  
  public void reset()
  {
    // Stops the animation; the next start adds 5 fresh particles because count is 0.
    this.qians.clear();
    this.running = false;
    this.count = 0;
  }
  
  public void setArea(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    this.width = paramInt1;
    this.height = paramInt2;
    // E.g. a height of 800 gives maxY 300, so particles are re-thrown once they drop below 3/8 of
    // the height.
    this.maxY = ((int)(paramInt2 * 3.0F / 8.0F));
    this.qians.clear();
    this.count = 0;
  }
  
  /**
   * Moves the throw origin; existing particles use it on the next frame because positions are
   * recomputed from x and y each time.
   */
  public void setSize(int paramInt1, int paramInt2)
  {
    this.x = paramInt1;
    this.y = paramInt2;
  }
  
  public void start()
  {
    this.running = true;
    invalidateView();
    // Set after invalidating, so the first timed spawn comes 400 ms after start.
    this.lastTime = System.currentTimeMillis();
    if (this.count < 3) {
      addSaQian(5);
    }
  }
  
  /**
   * Starting alpha for new and re-thrown particles.
   */
  public int alpha = 255;
  public View view;
}
