/*
 * Plays a frame animation in one of two modes. In the streaming mode (frameBitmaps is null and a
 * current bitmap exists), each run() takes the next decoded bitmap from state.bitmaps and posts a
 * decode task for a later frame on the decode handler. In the prebuilt mode, frames are looked up
 * in frameBitmaps. The drawable is its own Runnable: start() or resume() schedules run(), and each
 * run() advances state.selectedIndex, invalidates, and schedules itself again until the sequence
 * ends. Position, frames, paint, mirroring and alignment live in the shared FrameAnimationState,
 * and haptic calls follow start, stop and the end of playback when a haptic file is enabled.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;

import com.immersion.stickersampleapp.HapticManager;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Vector;

import mqq.os.MqqHandler;

import unnamed.AnimationEndListener;
import unnamed.AnimationFrame;
import unnamed.FrameAnimationState;
import unnamed.TextFormatter;
import unnamed.UpdateListener;

public class CustomFrameAnimationDrawable
  extends Drawable
  implements Runnable
{
  /**
   * Effect id stored by start() from HapticManager, passed to its later calls and reset to 0 when
   * playback ends.
   */
  private int hapticEffectId;
  private UpdateListener updateListener;
  TextFormatter cacheKeyProvider;
  /**
   * When true, run() does not keep replaced streaming bitmaps in recycledBitmaps.
   */
  boolean cacheEnabled;
  /**
   * Delay in milliseconds that run() uses instead of the frame duration when a looping stream
   * wraps its decode position back to frame 0.
   */
  private int repeatDelay;
  private boolean paused;
  private int density;
  /**
   * When true, the end of a streamed playback recycles every bitmap and clears the frame list;
   * disableReleaseOnFinish() turns it off.
   */
  private boolean releaseOnFinish;
  /**
   * Gates recycleDecodedFrames(); without it, pausing keeps the decoded queue.
   */
  private boolean recycleOnPause;
  Resources resources;
  Rect srcRect;
  RectF dstRect;
  Bitmap currentBitmap;
  /**
   * run() builds and posts a new decode task only while this is null.
   */
  CustomFrameAnimationDrawable$DecodeRunnable pendingDecode;
  AnimationEndListener endListener;
  public FrameAnimationState state;
  MqqHandler decodeHandler;
  /**
   * Non-null selects the prebuilt mode; entries are reached through AnimationFrame.index, not
   * through a frame's position in state.frames.
   */
  ArrayList<Bitmap> frameBitmaps;
  /**
   * Replaced streaming bitmaps, added only while it holds at most two, so it grows to three at
   * most; recycleBitmaps() recycles and empties it.
   */
  Vector<Bitmap> recycledBitmaps;
  /**
   * Intrinsic size in scaled pixels, or -1 when there is no bitmap to measure.
   */
  int width;
  int height;
  private String hapticFile;
  private boolean hapticEnabled;
  
  /**
   * The third argument is ignored; it only selects this overload.
   */
  public CustomFrameAnimationDrawable(FrameAnimationState state, Resources resources, CustomFrameAnimationDrawable$1 accessMarker)
  {
    this(state, resources);
  }
  
  /**
   * Shares the caller's state and leaves frameBitmaps, currentBitmap, decodeHandler and
   * recycledBitmaps null.
   */
  private CustomFrameAnimationDrawable(FrameAnimationState state, Resources resources)
  {
    // 160 dpi is the Android baseline density, used whenever no usable density is found.
    this.density = 160;
    this.releaseOnFinish = true;
    this.recycleOnPause = true;
    this.resources = null;
    this.srcRect = new Rect();
    this.dstRect = new RectF();
    this.currentBitmap = null;
    this.pendingDecode = null;
    this.endListener = null;
    this.state = state;
    applyResources(resources);
  }
  
  /**
   * Streaming constructor: the bitmap is shown first, and the handler receives the decode tasks
   * that run() posts.
   */
  public CustomFrameAnimationDrawable(Resources resources, Bitmap bitmap, MqqHandler handler)
  {
    this.density = 160;
    this.releaseOnFinish = true;
    this.recycleOnPause = true;
    this.resources = null;
    this.srcRect = new Rect();
    this.dstRect = new RectF();
    this.currentBitmap = null;
    this.pendingDecode = null;
    this.endListener = null;
    this.decodeHandler = handler;
    this.currentBitmap = bitmap;
    this.frameBitmaps = null;
    this.resources = resources;
    this.frameBitmaps = null;
    this.state = new FrameAnimationState();
    this.recycledBitmaps = new Vector<Bitmap>();
    if (resources != null)
    {
      int densityDpi = resources.getDisplayMetrics().densityDpi;
      // A densityDpi of 0 falls back to 160.
      this.density = densityDpi != 0 ? densityDpi : 160;
    }
    else
    {
      this.density = this.state.density;
    }
    // Writes the chosen density back so the state carries it.
    this.state.density = this.density;
    if (bitmap != null)
    {
      // Scales from the bitmap's own density to this.density; a 100-pixel-wide bitmap at 160 dpi
      // gives a width of 200 at 320 dpi.
      this.width = bitmap.getScaledWidth(this.density);
      this.height = bitmap.getScaledHeight(this.density);
    }
    else
    {
      this.height = -1;
      this.width = -1;
    }
  }
  
  public CustomFrameAnimationDrawable(Resources resources, Bitmap bitmap, MqqHandler handler, FrameAnimationState state, String hapticFile, boolean hapticEnabled)
  {
    this(resources, bitmap, handler);
    // Replaces the state built by the delegated constructor with the caller's.
    this.state = state;
    this.hapticFile = hapticFile;
    this.hapticEnabled = hapticEnabled;
    if ((this.hapticFile != null) && (this.hapticEnabled)) {
      ThreadManager.postImmediately(new CustomFrameAnimationDrawable$1(this), null, true);
    }
  }
  
  public void disableReleaseOnFinish()
  {
    this.releaseOnFinish = false;
  }
  
  public void enableMirror()
  {
    this.state.mirrored = true;
  }
  
  /**
   * Picks the density from resources, else from the state, then recomputes the intrinsic size.
   */
  private void applyResources(Resources resources)
  {
    if (resources != null)
    {
      int densityDpi = resources.getDisplayMetrics().densityDpi;
      this.density = densityDpi == 0 ? 160 : densityDpi;
    }
    else
    {
      this.density = this.state.density;
    }
    updateIntrinsicSize();
  }
  
  /**
   * Acts only in the prebuilt mode and measures the first bitmap; an empty list gives -1 for both
   * sides.
   */
  private void updateIntrinsicSize()
  {
    if (this.frameBitmaps != null)
    {
      Bitmap firstBitmap;
      if (this.frameBitmaps.size() == 0) {
        firstBitmap = null;
      } else {
        firstBitmap = this.frameBitmaps.get(0);
      }
      if (firstBitmap != null)
      {
        this.width = firstBitmap.getScaledWidth(this.density);
        this.height = firstBitmap.getScaledHeight(this.density);
      }
      else
      {
        this.height = -1;
        this.width = -1;
      }
    }
  }
  
  /**
   * Frames play in the order they are added; resId 0 marks a frame read from a path, and index is
   * its key into frameBitmaps.
   */
  public void addFrame(int index, int duration, String path)
  {
    AnimationFrame frame = new AnimationFrame();
    frame.index = index;
    frame.duration = duration;
    frame.path = path;
    frame.resId = 0;
    this.state.frames.add(frame);
  }
  
  /**
   * Frame read from a resource, so the path is left null.
   */
  public void addResourceFrame(int index, int duration, int resId)
  {
    AnimationFrame frame = new AnimationFrame();
    frame.index = index;
    frame.duration = duration;
    frame.resId = resId;
    frame.path = null;
    this.state.frames.add(frame);
  }
  
  public void cancelScheduled()
  {
    // Unschedules only while the running flag is set.
    if (this.state.running) {
      unscheduleSelf(this);
    }
  }
  
  public void clearFrames()
  {
    if (this.state.frames != null) {
      this.state.frames.clear();
    }
  }
  
  @Override
  public void draw(Canvas canvas)
  {
    Paint paint = this.state.paint;
    // Streaming mode draws the current bitmap scaled into the intrinsic size.
    if ((this.frameBitmaps == null) && (this.currentBitmap != null))
    {
      if (this.currentBitmap.isRecycled())
      {
        if (QLog.isColorLevel()) {
          QLog.d("CustomFrameAnimationDrawable", 2, "draw use recycle bitmap");
        }
        // Dropping the recycled bitmap makes later draws and run() leave the streaming branch.
        this.currentBitmap = null;
      }
      else
      {
        Bitmap bitmap = this.currentBitmap;
        if (this.state.mirrored)
        {
          canvas.save();
          // Flips horizontally about the center of the intrinsic box.
          canvas.scale(-1.0F, 1.0F, this.width / 2, this.height / 2);
        }
        this.srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        this.dstRect.set(0.0F, 0.0F, this.width, this.height);
        int canvasWidth = canvas.getWidth();
        // Scale is canvas height over intrinsic height. With a 300x200 canvas and a 100x100
        // drawable, scale is 2, the canvas is 150 units wide, and alignment 1 shifts by
        // (150-100)/2 = 25.
        float scale = canvas.getHeight() * 1.0F / this.height;
        canvas.save();
        if (this.state.alignment == 1) {
          canvas.translate((canvasWidth / scale - this.width) / 2.0F, 0.0F);
        } else if (this.state.alignment == 2) {
          // Alignment 2 takes the absolute value, so the shift is positive even when the drawable
          // is wider than the scaled canvas.
          canvas.translate(Math.abs(canvasWidth / scale - this.width) / 2.0F, 0.0F);
        }
        canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, paint);
        canvas.restore();
        if (this.state.mirrored) {
          canvas.restore();
        }
      }
    }
    else if (this.frameBitmaps != null)
    {
      // each frame points at its bitmap through its index
      Bitmap bitmap;
      // A negative index draws nothing, and an index past the end shows the last frame's bitmap.
      if (this.state.selectedIndex < 0)
      {
        bitmap = null;
      }
      else if (this.state.selectedIndex >= this.state.frames.size())
      {
        bitmap = this.frameBitmaps.get(this.state.frames.get(this.state.frames.size() - 1).index);
      }
      else
      {
        AnimationFrame frame = this.state.frames.get(this.state.selectedIndex);
        bitmap = this.frameBitmaps.get(frame.index);
      }
      if ((bitmap != null) && (!bitmap.isRecycled()))
      {
        if (this.state.mirrored)
        {
          canvas.save();
          // Mirrors about the bitmap's own center, since this mode draws at the bitmap's natural
          // size.
          canvas.scale(-1.0F, 1.0F, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
        this.srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        this.dstRect.set(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
        // Drawn unscaled at the origin.
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        if (this.state.mirrored) {
          canvas.restore();
        }
      }
    }
  }
  
  @Override
  public int getAlpha()
  {
    return this.state.paint.getAlpha();
  }
  
  public int getCurrentFrameIndex()
  {
    return this.state.selectedIndex;
  }
  
  public AnimationFrame getFrame(int index)
  {
    if ((this.state != null) && (this.state.frames != null) && (this.state.frames.size() > 0) && (index >= 0) && (index < this.state.frames.size())) {
      return this.state.frames.get(index);
    }
    return null;
  }
  
  @Override
  public int getIntrinsicHeight()
  {
    return this.height;
  }
  
  @Override
  public int getIntrinsicWidth()
  {
    return this.width;
  }
  
  public int getLastFrameIndex()
  {
    return this.state.frames.size() - 1;
  }
  
  @Override
  public int getOpacity()
  {
    // -3 is PixelFormat.TRANSLUCENT.
    return -3;
  }
  
  // Whether a recycled bitmap may be reused as inBitmap when decoding on this device.
  public static boolean isDeviceSupported()
  {
    // False only when the release string is 5.0.2 and the model is one of the three listed; every
    // other device returns true.
    return (!Build.VERSION.RELEASE.equals("5.0.2")) || ((!Build.MODEL.equals("SM-A5009")) && (!Build.MODEL.equals("SM-A7000")) && (!Build.MODEL.equals("Redmi Note 2")));
  }
  
  /**
   * The paused flag makes run() return without rescheduling, so playback stays stopped until
   * resume().
   */
  public void pause()
  {
    this.paused = true;
    recycleDecodedFrames();
  }
  
  /**
   * Takes decoded bitmaps in first-in, first-out order, or returns null when none is ready.
   */
  public Bitmap pollDecodedBitmap()
  {
    if ((this.state.bitmaps != null) && (this.state.bitmaps.size() > 0)) {
      return this.state.bitmaps.remove(0);
    }
    return null;
  }
  
  /**
   * Recycles the current bitmap, the decoded queue and the kept bitmaps; with currentBitmap null
   * the streaming branches are no longer taken.
   */
  public void recycleBitmaps()
  {
    if (this.currentBitmap != null)
    {
      this.currentBitmap.recycle();
      this.currentBitmap = null;
    }
    ArrayList<Bitmap> decodedBitmaps = this.state.bitmaps;
    for (Bitmap bitmap : decodedBitmaps) {
      if ((bitmap != null) && (!bitmap.isRecycled())) {
        bitmap.recycle();
      }
    }
    decodedBitmaps.clear();
    if (this.recycledBitmaps != null)
    {
      for (Bitmap bitmap : this.recycledBitmaps) {
        if ((bitmap != null) && (!bitmap.isRecycled())) {
          bitmap.recycle();
        }
      }
      this.recycledBitmaps.clear();
    }
  }
  
  /**
   * Stops the schedule and, in the streaming mode, drops the decoded queue.
   */
  public void recycleDecodedFrames()
  {
    if (this.state.running) {
      unscheduleSelf(this);
    }
    if ((this.frameBitmaps == null) && (this.currentBitmap != null) && (this.recycleOnPause))
    {
      int count = this.state.bitmaps.size();
      for (int i = 0; i < count; i++)
      {
        Bitmap bitmap = this.state.bitmaps.remove(0);
        if (bitmap != null) {
          bitmap.recycle();
        }
      }
      this.state.bitmaps.clear();
      // Moves the decode position back to the shown frame so decoding restarts from there on the
      // next run().
      this.state.decodeIndex = this.state.selectedIndex;
    }
  }
  
  /**
   * Clears the pause and reschedules; a time of 0 lies in the past, so run() is due at once.
   */
  public void resume()
  {
    this.paused = false;
    unscheduleSelf(this);
    this.state.running = true;
    scheduleSelf(this, 0L);
  }
  
  @Override
  public void run()
  {
    if (this.paused)
    {
      if (QLog.isColorLevel()) {
        QLog.i("CustomFrameAnimationDrawable", 2, "paused");
      }
    }
    else if ((this.frameBitmaps == null) && (this.currentBitmap != null))
    {
      int nextIndex = this.state.selectedIndex + 1;
      // In looping play the next index wraps and passes for any non-empty list; one-shot play ends
      // after the last frame. With 5 frames and selectedIndex 4, looping gives 0 and continues,
      // while one-shot gives 5 and takes the end branch.
      if ((!this.state.oneShot ? nextIndex % this.state.frames.size() : nextIndex) < this.state.frames.size())
      {
        // If no decoded bitmap is ready, the current frame stays and run() is rescheduled to try
        // again.
        Bitmap bitmap = pollDecodedBitmap();
        if (bitmap != null)
        {
          Bitmap previous = this.currentBitmap;
          if ((!this.cacheEnabled) && (this.recycledBitmaps.size() <= 2)) {
            this.recycledBitmaps.add(previous);
          }
          this.currentBitmap = bitmap;
          this.state.selectedIndex++;
          if (!this.state.oneShot) {
            this.state.selectedIndex %= this.state.frames.size();
          }
          if (this.updateListener != null) {
            this.updateListener.onUpdate(this.state.selectedIndex);
          }
          invalidateSelf();
        }
        // Delay becomes repeatDelay only when the decode position wraps; with 5 frames and
        // decodeIndex 4, the next one is 5, so the delay applies and decoding wraps to 0.
        int decodeIndex = this.state.decodeIndex + 1;
        long delay;
        if (!this.state.oneShot)
        {
          delay = decodeIndex >= this.state.frames.size() ? this.repeatDelay : 0L;
          decodeIndex %= this.state.frames.size();
        }
        else
        {
          delay = 0L;
        }
        if ((decodeIndex < this.state.frames.size()) || (this.state.selectedIndex < this.state.frames.size()))
        {
          // decode the next frame ahead of time on the decode handler
          if ((decodeIndex < this.state.frames.size()) && (decodeIndex - this.state.decodeIndex < 2))
          {
            AnimationFrame nextFrame = this.state.frames.get(decodeIndex);
            if (this.pendingDecode == null)
            {
              // The task receives the shared state.bitmaps list that pollDecodedBitmap() reads
              // from.
              this.pendingDecode = new CustomFrameAnimationDrawable$DecodeRunnable(this, decodeIndex, nextFrame.path, nextFrame.resId, this.state.bitmaps);
              this.pendingDecode.setResources(this.resources);
              if (this.decodeHandler != null) {
                this.decodeHandler.post(this.pendingDecode);
              }
              // The decode position advances when the task is built, wrapping in looping play.
              this.state.decodeIndex++;
              if (!this.state.oneShot) {
                this.state.decodeIndex %= this.state.frames.size();
              }
            }
          }
          AnimationFrame frame = this.state.frames.get(this.state.selectedIndex);
          // The next run() comes after the current frame's duration, or after repeatDelay when the
          // stream has wrapped.
          scheduleSelf(this, delay == 0L ? SystemClock.uptimeMillis() + frame.duration : SystemClock.uptimeMillis() + delay);
          if ((this.hapticFile != null) && (this.hapticEnabled))
          {
            HapticManager manager = HapticManager.a_3();
            int effectId = this.hapticEffectId;
            int index = this.state.selectedIndex;
            manager.a(effectId, frame.duration * index);
          }
        }
        else
        {
          // End of a one-shot stream: notify first, then release resources unless disabled, then
          // mark the state finished.
          if (this.endListener != null) {
            this.endListener.onAnimationEnd();
          }
          if (this.releaseOnFinish)
          {
            recycleBitmaps();
            this.state.frames.clear();
          }
          this.state.running = false;
          this.state.finished = true;
          if (this.hapticFile != null)
          {
            if (this.hapticEnabled) {
              HapticManager.a_3().c(this.hapticEffectId);
            }
            this.hapticEffectId = 0;
          }
        }
      }
      else
      {
        // Same end sequence, reached when the next index runs past the last frame.
        if (this.endListener != null) {
          this.endListener.onAnimationEnd();
        }
        if (this.releaseOnFinish)
        {
          recycleBitmaps();
          this.state.frames.clear();
        }
        this.state.running = false;
        this.state.finished = true;
        if (this.hapticFile != null)
        {
          if (this.hapticEnabled) {
            HapticManager.a_3().c(this.hapticEffectId);
          }
          this.hapticEffectId = 0;
        }
      }
    }
    else if (this.state.frames.size() == 1)
    {
      // A single prebuilt frame is redrawn and reported but never rescheduled, so each start()
      // shows it once.
      invalidateSelf();
      if (this.updateListener != null) {
        this.updateListener.onUpdate(this.state.selectedIndex);
      }
    }
    else if (this.state.oneShot)
    {
      // The index advances after scheduling, so each run() handles the following frame. Once it
      // reaches the frame count, the end branch runs a single time, guarded by finished.
      if (this.state.selectedIndex < this.state.frames.size())
      {
        invalidateSelf();
        if (this.updateListener != null) {
          this.updateListener.onUpdate(this.state.selectedIndex);
        }
        AnimationFrame frame = this.state.frames.get(this.state.selectedIndex);
        long now = SystemClock.uptimeMillis();
        scheduleSelf(this, frame.duration + now);
        this.state.selectedIndex++;
      }
      else if (!this.state.finished)
      {
        if (this.endListener != null) {
          this.endListener.onAnimationEnd();
        }
        this.state.running = false;
        this.state.finished = true;
        if (this.hapticFile != null)
        {
          if (this.hapticEnabled) {
            HapticManager.a_3().c(this.hapticEffectId);
          }
          this.hapticEffectId = 0;
        }
      }
    }
    else
    {
      // Looping prebuilt play wraps the index before use; with 4 frames, an index of 4 becomes 0.
      this.state.selectedIndex = this.state.selectedIndex % this.state.frames.size();
      invalidateSelf();
      if (this.updateListener != null) {
        this.updateListener.onUpdate(this.state.selectedIndex);
      }
      AnimationFrame frame = this.state.frames.get(this.state.selectedIndex);
      long now = SystemClock.uptimeMillis();
      scheduleSelf(this, frame.duration + now);
      this.state.selectedIndex++;
    }
  }
  
  /**
   * Moves both the shown and the decode position, so streaming decoding continues from the new
   * frame.
   */
  public void seekTo(int index)
  {
    this.state.selectedIndex = index;
    this.state.decodeIndex = index;
  }
  
  public void setAlignment(int alignment)
  {
    this.state.alignment = alignment;
  }
  
  @Override
  public void setAlpha(int alpha)
  {
    // Skips the redraw when the alpha does not change.
    if (alpha != this.state.paint.getAlpha())
    {
      this.state.paint.setAlpha(alpha);
      invalidateSelf();
    }
  }
  
  /**
   * A non-null bitmap with frameBitmaps null switches draw() and run() to the streaming mode.
   */
  public void setBitmap(Bitmap bitmap)
  {
    this.currentBitmap = bitmap;
  }
  
  @Override
  public void setBounds(int left, int top, int right, int bottom)
  {
    super.setBounds(left, top, right, bottom);
  }
  
  @Override
  public void setColorFilter(ColorFilter colorFilter)
  {
    this.state.paint.setColorFilter(colorFilter);
    invalidateSelf();
  }
  
  public void setEndListener(AnimationEndListener endListener)
  {
    this.endListener = endListener;
  }
  
  public void setMirror(boolean mirrored)
  {
    this.state.mirrored = mirrored;
  }
  
  public void setOneShot()
  {
    this.state.oneShot = true;
  }
  
  public void setUpdateListener(UpdateListener updateListener)
  {
    this.updateListener = updateListener;
  }
  
  /**
   * Cancels any pending run, rewinds to frame 0 and schedules run() at once; running and finished
   * are reset for both modes.
   */
  public void start()
  {
    unscheduleSelf(this);
    if ((this.frameBitmaps == null) && (this.currentBitmap != null))
    {
      this.state.selectedIndex = 0;
      this.state.decodeIndex = 0;
      invalidateSelf();
      scheduleSelf(this, 0L);
    }
    else if (this.state.frames.size() != 0)
    {
      if ((this.state.frames.size() != -1) && (this.state.frames.size() != 0)) {
        this.state.selectedIndex = 0;
      } else {
        this.state.selectedIndex = -1;
      }
      scheduleSelf(this, 0L);
    }
    if ((this.hapticFile != null) && (this.hapticEnabled)) {
      this.hapticEffectId = HapticManager.a_3().a(this.hapticFile, 2);
    }
    this.state.running = true;
    this.state.finished = false;
  }
  
  /**
   * Schedules run() 50 ms ahead without rewinding or touching the running flag.
   */
  public void startDelayed()
  {
    scheduleSelf(this, SystemClock.uptimeMillis() + 50L);
    if ((this.hapticFile != null) && (this.hapticEnabled)) {
      HapticManager.a_3().b(this.hapticEffectId);
    }
  }
  
  /**
   * Cancels the pending run but leaves the running and finished flags unchanged.
   */
  public void stop()
  {
    unscheduleSelf(this);
    if ((this.hapticFile != null) && (this.hapticEnabled)) {
      HapticManager.a_3().a_5(this.hapticEffectId);
    }
  }
}
