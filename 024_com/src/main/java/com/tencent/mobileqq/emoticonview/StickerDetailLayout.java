/*
 * Full-screen guide view that draws a dimmed backdrop, a sticker image, a tip image and an
 * animated finger, all loaded from the sticker-guide resource directory. The constructor scales
 * the images by a density tier and precomputes their positions; load errors set flags that make
 * onDraw exit the guide instead of drawing. Each onDraw advances elapsedTime by 16 and
 * invalidates, driving a timeline that fades and shakes the finger twice. Past 4500 it stops
 * redrawing, marks the animation finished and posts replayTask after 2000 ms. A tap on ACTION_UP
 * exits the guide only once the animation has finished.
 */
package com.tencent.mobileqq.emoticonview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.emoticon.EmojiStickerManager;
import com.tencent.qphone.base.util.QLog;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

import unnamed.StickerReplayTask;

public class StickerDetailLayout
  extends View
{
  private float fingerAlpha;
  private float fingerRotation;
  /**
   * Set when the timeline ends or after out-of-memory; it gates tap-to-exit and keeps replayTask
   * from being posted again while it stays true.
   */
  private boolean animationFinished;
  private float downX;
  private float downY;
  /**
   * Grows by a fixed 16 per drawn frame rather than by real time, so the timeline thresholds count
   * frames times 16.
   */
  private int elapsedTime;
  private boolean showFinger;
  private int interval = 10;
  /**
   * Posted with a 2000 ms delay when the timeline passes 4500.
   */
  private Runnable replayTask = new StickerReplayTask(this, null);
  public BaseChatPie chatPie;
  private float targetDensity;
  private BitmapDrawable stickerDrawable;
  private BitmapDrawable fingerDrawable;
  private BitmapDrawable tipDrawable;
  private int screenWidth;
  private int screenHeight;
  private int stickerLeft;
  private int stickerTop;
  private int tipLeft;
  private int tipTop;
  private int fingerLeft;
  private int fingerTop;
  /**
   * Set by the constructor on a load failure; onDraw checks it, and outOfMemory, before touching
   * any drawable.
   */
  private boolean loadFailed;
  private boolean outOfMemory;
  
  public StickerDetailLayout(Context paramContext, BaseChatPie paramBaseChatPie)
  {
    super(paramContext);
    this.showFinger = true;
    this.chatPie = paramBaseChatPie;
    DisplayMetrics displayMetrics = paramContext.getResources().getDisplayMetrics();
    // Density tiers: up to 160 is scaled by 0.4, 161 to 280 by 0.7, 281 to 320 is kept, above 320
    // by 1.5; for example 480 dpi gives 720 and 160 gives 64.
    this.targetDensity = displayMetrics.densityDpi;
    if (displayMetrics.densityDpi <= 160) {
      this.targetDensity = (displayMetrics.densityDpi * 0.4F);
    } else if (displayMetrics.densityDpi <= 280) {
      this.targetDensity = (displayMetrics.densityDpi * 0.7F);
    } else if (displayMetrics.densityDpi > 320) {
      this.targetDensity = (displayMetrics.densityDpi * 1.5F);
    }
    Resources resources = getResources();
    String resDir = EmojiStickerManager.getStickerGuideResPath();
    BufferedInputStream stickerStream = null;
    BufferedInputStream fingerStream = null;
    BufferedInputStream tipStream = null;
    try
    {
      stickerStream = new BufferedInputStream(new FileInputStream(resDir + "emojiStickerGuide_sticker.png"));
      this.stickerDrawable = new BitmapDrawable(resources, stickerStream);
      this.stickerDrawable.setTargetDensity((int)this.targetDensity);
      fingerStream = new BufferedInputStream(new FileInputStream(resDir + "emo_sticker_finger2.png"));
      this.fingerDrawable = new BitmapDrawable(resources, fingerStream);
      this.fingerDrawable.setTargetDensity((int)this.targetDensity);
      tipStream = new BufferedInputStream(new FileInputStream(resDir + "emo_sticker_detail_tip.png"));
      this.tipDrawable = new BitmapDrawable(resources, tipStream);
      this.tipDrawable.setTargetDensity((int)this.targetDensity);
      this.screenWidth = displayMetrics.widthPixels;
      this.screenHeight = displayMetrics.heightPixels;
      // A full sticker width and height are taken from half the screen, so the sticker's
      // bottom-right corner sits at the centre; for example a width of 1080 with a 300-wide
      // sticker gives left 240.
      this.stickerLeft = (this.screenWidth / 2 - this.stickerDrawable.getIntrinsicWidth());
      this.stickerTop = (this.screenHeight / 2 - this.stickerDrawable.getIntrinsicHeight());
      // The tip is centred horizontally, and its top is at three fifths of the height; for example
      // 1920 gives 1152.
      this.tipLeft = ((this.screenWidth - this.tipDrawable.getIntrinsicWidth()) / 2);
      this.tipTop = (this.screenHeight * 3 / 5);
      // The finger's top-left corner is placed at the sticker's centre.
      this.fingerLeft = (this.stickerLeft + this.stickerDrawable.getIntrinsicWidth() / 2);
      this.fingerTop = (this.stickerTop + this.stickerDrawable.getIntrinsicHeight() / 2);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // Drawables not yet created stay null, and this flag makes onDraw return before using them.
      this.outOfMemory = true;
      QLog.e("StickerDetailLayout", 1, "StickerDetailLayout, OOM + " + localOutOfMemoryError);
    }
    catch (Exception localException)
    {
      this.loadFailed = true;
      QLog.e("StickerDetailLayout", 1, "e = " + localException);
    }
    finally
    {
      try
      {
        stickerStream.close();
        fingerStream.close();
        tipStream.close();
      }
      catch (Exception localException) {}
    }
  }
  
  /**
   * True when the straight-line distance between the down point and the up point is under 50 px; a
   * move of 30 by 40 gives exactly 50, which is not a tap.
   */
  private boolean isTap(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    boolean bool = false;
    paramFloat1 -= paramFloat3;
    paramFloat3 = paramFloat2 - paramFloat4;
    if (Math.sqrt(paramFloat3 * paramFloat3 + paramFloat1 * paramFloat1) < 50.0D) {
      bool = true;
    }
    return bool;
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    // Exits the guide once, and only while it is still showing; animationFinished then keeps later
    // draws from exiting again.
    if (this.outOfMemory)
    {
      if ((!this.animationFinished) && (this.chatPie != null) && (EmojiStickerManager.guideShowing)) {
        EmojiStickerManager.getInstance().exitStickerGuide(this.chatPie);
      }
      this.animationFinished = true;
      return;
    }
    // Exits on every draw while guideShowing stays true; nothing here calls invalidate.
    if (this.loadFailed)
    {
      if ((this.chatPie != null) && (EmojiStickerManager.guideShowing)) {
        EmojiStickerManager.getInstance().exitStickerGuide(this.chatPie);
      }
      return;
    }
    paramCanvas.save();
    // Dims the whole canvas before the images are drawn over it.
    paramCanvas.drawColor(Color.parseColor("#b2000000"));
    paramCanvas.restore();
    // Timeline in milliseconds: fade the finger in, wiggle it, fade out and repeat once
    if ((this.elapsedTime > 500) && (this.elapsedTime <= 1000))
    {
      // fingerAlpha starts at 0, so the finger is invisible before 500; at 0.05 per frame it
      // reaches full opacity in 20 frames, well inside this window.
      this.fingerAlpha += 0.05F;
      if (this.fingerAlpha > 1.0F) {
        this.fingerAlpha = 1.0F;
      }
    }
    else if ((this.elapsedTime > 1500) && (this.elapsedTime < 2000))
    {
      this.fingerAlpha = 1.0F;
      // Rotation grows by 0.5 per frame and reaches the 10 degree cap after 20 frames.
      this.fingerRotation += 0.5F;
      if (this.fingerRotation > 10.0F) {
        this.fingerRotation = 10.0F;
      }
    }
    else if ((this.elapsedTime > 2000) && (this.elapsedTime < 2100))
    {
      // The next four windows set the rotation to 0, 8, 0 and 5, then 0 again, each for about 100
      // ms, which gives the shake.
      this.fingerRotation = 0.0F;
    }
    else if ((this.elapsedTime > 2100) && (this.elapsedTime < 2200))
    {
      this.fingerRotation = 8.0F;
    }
    else if ((this.elapsedTime > 2200) && (this.elapsedTime < 2300))
    {
      this.fingerRotation = 0.0F;
    }
    else if ((this.elapsedTime > 2300) && (this.elapsedTime < 2400))
    {
      this.fingerRotation = 5.0F;
    }
    else if ((this.elapsedTime > 2400) && (this.elapsedTime < 2500))
    {
      this.fingerRotation = 0.0F;
    }
    else if ((this.elapsedTime > 2500) && (this.elapsedTime < 3000))
    {
      // Fades out at the same 0.05 per frame, clamped at 0.
      this.fingerAlpha -= 0.05F;
      if (this.fingerAlpha < 0.0F) {
        this.fingerAlpha = 0.0F;
      }
    }
    else if ((this.elapsedTime > 3000) && (this.elapsedTime < 3500))
    {
      // The second cycle repeats the first: fade in, rotate, shake.
      this.fingerAlpha += 0.05F;
      if (this.fingerAlpha > 1.0F) {
        this.fingerAlpha = 1.0F;
      }
    }
    else if ((this.elapsedTime > 3500) && (this.elapsedTime < 4000))
    {
      this.fingerAlpha = 1.0F;
      this.fingerRotation += 0.5F;
      if (this.fingerRotation > 10.0F) {
        this.fingerRotation = 10.0F;
      }
    }
    else if ((this.elapsedTime > 4000) && (this.elapsedTime < 4100))
    {
      this.fingerRotation = 0.0F;
    }
    else if ((this.elapsedTime > 4100) && (this.elapsedTime < 4200))
    {
      this.fingerRotation = 8.0F;
    }
    else if ((this.elapsedTime > 4200) && (this.elapsedTime < 4300))
    {
      this.fingerRotation = 0.0F;
    }
    else if ((this.elapsedTime > 4300) && (this.elapsedTime < 4400))
    {
      this.fingerRotation = 5.0F;
    }
    else if ((this.elapsedTime > 4400) && (this.elapsedTime < 4500))
    {
      this.fingerRotation = 0.0F;
    }
    else if (this.elapsedTime > 4500)
    {
      // These frames return before drawing the images and without invalidate, so redrawing stops
      // with only the backdrop shown; replayTask is posted only while animationFinished is still
      // false.
      if (!this.animationFinished) {
        postDelayed(this.replayTask, 2000L);
      }
      this.animationFinished = true;
      return;
    }
    paramCanvas.save();
    paramCanvas.translate(this.stickerLeft, this.stickerTop);
    this.stickerDrawable.setBounds(0, 0, this.stickerDrawable.getIntrinsicWidth(), this.stickerDrawable.getIntrinsicHeight());
    this.stickerDrawable.draw(paramCanvas);
    paramCanvas.restore();
    paramCanvas.save();
    paramCanvas.translate(this.tipLeft, this.tipTop);
    this.tipDrawable.setBounds(0, 0, this.tipDrawable.getIntrinsicWidth(), this.tipDrawable.getIntrinsicHeight());
    this.tipDrawable.draw(paramCanvas);
    paramCanvas.restore();
    if (this.showFinger)
    {
      paramCanvas.save();
      paramCanvas.translate(this.fingerLeft, this.fingerTop);
      // The pivot is offset by the finger's full intrinsic size from its translated origin, so the
      // finger rotates about its bottom-right corner.
      paramCanvas.rotate(this.fingerRotation, this.fingerDrawable.getIntrinsicWidth(), this.fingerDrawable.getIntrinsicHeight());
      // The 0 to 1 alpha is mapped to 0 to 255; for example 0.5 gives 127.
      this.fingerDrawable.setAlpha((int)(this.fingerAlpha * 255.0F));
      this.fingerDrawable.setBounds(0, 0, this.fingerDrawable.getIntrinsicWidth(), this.fingerDrawable.getIntrinsicHeight());
      this.fingerDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    // Each frame adds 16 and asks for another draw, so the timeline advances only while onDraw
    // keeps running.
    this.elapsedTime += 16;
    invalidate();
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Returns true for every event, so the view keeps the gesture and receives the ACTION_UP that
    // follows ACTION_DOWN.
    switch (paramMotionEvent.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      this.downX = paramMotionEvent.getX();
      this.downY = paramMotionEvent.getY();
      break;
    case MotionEvent.ACTION_UP:
      // Exits only for a movement under 50 px after the animation has finished, and then clears
      // guideShowing.
      if ((isTap(this.downX, this.downY, paramMotionEvent.getX(), paramMotionEvent.getY())) && (this.animationFinished) && (this.chatPie != null))
      {
        EmojiStickerManager.getInstance().exitStickerGuide(this.chatPie);
        EmojiStickerManager.guideShowing = false;
      }
      break;
    default:
      break;
    }
    return true;
  }
}
