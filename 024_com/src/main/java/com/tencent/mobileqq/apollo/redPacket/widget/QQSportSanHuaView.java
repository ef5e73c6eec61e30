/*
 * Animates a one-shot burst of bitmap pieces thrown out from an emission point (primX, primY) and
 * redrawn every frame until all have left the view. emit() fills the shared piece list, start()
 * stamps pieces with a start time and begins the frame loop, and onDraw() moves, draws and prunes
 * them and calls invalidate() while running. When a frame draws nothing, stop() clears the list
 * and the loop ends.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

public class QQSportSanHuaView extends View
{
  private int[] bitmapIds = { R.drawable.qqsport_redpacket_067a, R.drawable.qqsport_redpacket_067b, R.drawable.qqsport_redpacket_067c, R.drawable.qqsport_redpacket_067d };
  /**
   * Filled by init() in the same order as bitmapIds; an entry stays null if decoding ran out of
   * memory before reaching it.
   */
  private Bitmap[] bitmaps = new Bitmap[this.bitmapIds.length];
  int height;
  Paint paint;
  /**
   * The emission point. The constructors that take an AttributeSet leave it at 0,0 until
   * setPrimPoint() is called.
   */
  float primX;
  float primY;
  ArrayList<QQSportSanHuaView$QQSportSanHua> qqSportSanHuas = new ArrayList();
  private Rect rect = new Rect();
  private Rect rect1 = new Rect();
  Resources res;
  boolean running = false;
  long startTime;
  Matrix transformMatrix = new Matrix();
  int width;

  public QQSportSanHuaView(Context context, int x, int y)
  {
    super(context);
    this.primX = x;
    this.primY = y;
    init();
  }

  public QQSportSanHuaView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public QQSportSanHuaView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }

  protected void init()
  {
    this.res = getResources();
    this.paint = new Paint();
    int i = 0;
    try
    {
      // An OutOfMemoryError ends the loop at the failing index, so that entry and the ones after
      // it stay null.
      for (; i < this.bitmaps.length; i++)
        this.bitmaps[i] = BitmapFactory.decodeResource(this.res, this.bitmapIds[i]);
    }
    catch (OutOfMemoryError e)
    {
      QLog.e("qqsport_redPacket_QQSportSanHuaView", 1, e, new Object[0]);
    }
  }

  public void setPrimPoint(int x, int y)
  {
    this.primX = x;
    this.primY = y;
  }

  public void emit(int count)
  {
    for (int i = 0; i < count; i++)
    {
      // Math.random() is in [0,1), so the index covers 0 to length-1. With four bitmaps, 0.9 gives
      // index 3.
      int index = (int)(this.bitmaps.length * Math.random());
      // Picks that land on a bitmap that failed to decode add no piece, so a call may add fewer
      // than count pieces.
      if (this.bitmaps[index] != null)
        this.qqSportSanHuas.add(QQSportSanHuaView$QQSportSanHua.create(this.bitmaps[index], this.primX, this.primY, this.res));
    }
    // setup() runs on every piece in the list, including those added by earlier emit() calls.
    for (QQSportSanHuaView$QQSportSanHua sanHua : this.qqSportSanHuas)
      sanHua.setup();
  }

  public void start()
  {
    this.running = true;
    this.startTime = System.currentTimeMillis();
    for (QQSportSanHuaView$QQSportSanHua sanHua : this.qqSportSanHuas)
    {
      // Only pieces not yet started get the shared start time, so earlier pieces keep their own
      // timing.
      if ((sanHua != null) && (sanHua.startTime == 0L))
        sanHua.startTime = this.startTime;
    }
    invalidate();
  }

  public void stop()
  {
    this.running = false;
    this.qqSportSanHuas.clear();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    this.width = w;
    this.height = h;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    // After stop() no frames are drawn and no further invalidate() is scheduled.
    if (!this.running)
      return;
    super.onDraw(canvas);
    long now = System.currentTimeMillis();
    // move every live piece along its throw curve from the emission point
    for (int i = 0; i < this.qqSportSanHuas.size(); i++)
    {
      QQSportSanHuaView$QQSportSanHua sanHua = this.qqSportSanHuas.get(i);
      if ((sanHua == null) || (!sanHua.alive))
        continue;
      // Converts milliseconds to seconds. 500 ms gives 0.5.
      float elapsed = (float)(now - sanHua.startTime) / 1000.0F;
      if (sanHua.angle < 0.0D)
      {
        float dx = sanHua.velocityX * elapsed;
        float dy = sanHua.velocityY * elapsed;
        // Gravity term 0.5*g*t*t with g = 270 dp per second squared, plus the downward throw. At t
        // = 0.5 this is 0.125*g + 0.5*vy.
        float fall = elapsed * (AIOUtils.dp2px(270.0F, this.res) * 0.5F * elapsed) + dy;
        sanHua.position[0] = (this.primX - dx / 2.0F);
        sanHua.position[1] = (fall / 3.0F + this.primY);
        // Fades with depth. A piece halfway down the view has alpha 0.5.
        sanHua.alpha = (1.0F - sanHua.position[1] / this.height);
      }
      else
      {
        float dx = sanHua.velocityX * elapsed;
        // Upward throw minus the same gravity term, so the piece rises, slows and then falls back.
        float rise = sanHua.velocityY * elapsed - elapsed * (AIOUtils.dp2px(270.0F, this.res) * 0.5F * elapsed);
        sanHua.position[0] = (dx / 2.0F + this.primX);
        sanHua.position[1] = (this.primY - rise / 3.0F);
        // Fades more slowly than the downward branch. Halfway down gives 1 - 0.5*0.8 = 0.6.
        sanHua.alpha = (1.0F - sanHua.position[1] / this.height * 0.8F);
      }
    }
    List<QQSportSanHuaView$QQSportSanHua> removed = new ArrayList();
    int drawnCount = 0;
    for (int k = 0; k < this.qqSportSanHuas.size(); k++)
    {
      QQSportSanHuaView$QQSportSanHua sanHua = this.qqSportSanHuas.get(k);
      if ((sanHua == null) || (sanHua.bitmap == null))
        continue;
      // Pieces must lie strictly inside the view. Before onSizeChanged() sets width and height,
      // every piece fails this test, so the first frame stops the animation.
      if ((sanHua.position[0] < this.width) && (sanHua.position[0] > 0.0F) && (sanHua.position[1] < this.height) && (sanHua.position[1] > 0.0F))
      {
        canvas.save();
        // Moves to the piece's centre, rotates around it, then moves back so the origin is the
        // piece's top-left corner.
        canvas.translate(sanHua.width / 2 + sanHua.position[0], sanHua.height / 2 + sanHua.position[1]);
        canvas.rotate(sanHua.rotation);
        canvas.translate(-sanHua.width / 2, -sanHua.height / 2);
        this.rect.set(0, 0, sanHua.bitmap.getWidth(), sanHua.bitmap.getHeight());
        this.rect1.set(0, 0, sanHua.width, sanHua.height);
        canvas.clipRect(this.rect1);
        canvas.concat(sanHua.getTransformMatrix());
        // Scales the whole source bitmap into the piece's width x height box, clipped to that box.
        canvas.drawBitmap(sanHua.bitmap, this.rect, this.rect1, this.paint);
        canvas.restore();
        drawnCount++;
      }
      else
      {
        // A piece that leaves the view is dropped for good.
        sanHua.alive = false;
        removed.add(sanHua);
      }
    }
    this.qqSportSanHuas.removeAll(removed);
    // Once no piece is drawn, the list is cleared and the frame loop ends.
    if (drawnCount == 0)
      stop();
    if (this.running)
      invalidate();
  }
}
