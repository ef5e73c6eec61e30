/*
 * Plays a 37-frame PNG animation over the chat list, positioned against a poke message's row and
 * optionally mirrored horizontally. On the main thread, run advances one frame per tick, moves the
 * shown bitmap to a small reuse pool and takes the next bitmap from decodedFrames, which the
 * decode task fills on this instance's own background thread. isPlaying is static, so while one
 * effect plays, a start on any instance only tells its listener it has finished. stopEffect clears
 * the flag, posts the decode task to recycle every bitmap, hides the view and notifies the
 * listener once; release also quits the decode thread.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.core.BaseChatPie;
import com.tencent.mobileqq.app.utils.PokeBigResHandler;
import com.tencent.mobileqq.bubble.ChatXListView;
import com.tencent.mobileqq.data.MessageForPoke;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import unnamed.BitmapDecoder;
import unnamed.ChatAdapter;
import unnamed.GreatMoveEffectListener;
import unnamed.GreatMoveFrame;
import unnamed.GreatMoveTouchListener;
import unnamed.PokeItemHolder;

public class GreatMoveCombolEffectView
  extends View
  implements Runnable
{
  /**
   * Shared by every instance and read by the decode thread to decide whether to keep decoding or
   * to recycle.
   */
  public static boolean isPlaying;
  private ChatAdapter chatAdapter;
  private ChatXListView chatListView;
  private Context context;
  GreatMoveEffectListener callback;
  Bitmap currentFrame;
  Handler decodeHandler;
  /**
   * Created lazily by run and stopEffect; stopEffect sets it back to null after posting it, so the
   * next run builds a new one.
   */
  GreatMoveCombolEffectView$DecodeRunnable decodeTask;
  /**
   * Next frame the decode task will decode; advanced on the decode thread and reset to 0 by
   * stopEffect and restartEffect.
   */
  int decodeIndex = 0;
  /**
   * Decoded bitmaps waiting to be shown, oldest first; the decode task appends and
   * pollDecodedFrame removes from the front.
   */
  public ArrayList<Bitmap> decodedFrames = new ArrayList();
  ArrayList<GreatMoveFrame> frames = new ArrayList();
  /**
   * Index of the frame being shown; run moves it forward by one per tick.
   */
  int frameIndex = 0;
  Handler mainHandler;
  boolean mirrored = false;
  Paint paint = new Paint(6);
  private MessageForPoke pokeMessage;
  /**
   * Shared by the main thread, which adds shown frames, and the decode thread, which removes them
   * for reuse; Vector's methods are synchronized.
   */
  Vector<Bitmap> recycledBitmaps = new Vector();
  
  public GreatMoveCombolEffectView(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public GreatMoveCombolEffectView(Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public GreatMoveCombolEffectView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initialize(paramContext);
  }
  
  /**
   * Looks up the list row that shows pokeMessage, shifting the adapter position by one before the
   * view lookup. Returns null when the list or adapter is absent or released, or when no view
   * comes back for that position.
   */
  private PokeItemHolder getCurrentHolder()
  {
    if ((this.chatListView != null) && (this.chatAdapter != null))
    {
      int i = AIOUtils.findMessagePosition(this.pokeMessage.uniseq, this.chatAdapter);
      View localView = AIOUtils.getViewByPostion(this.chatListView, i + 1);
      if (localView != null) {
        return (PokeItemHolder)AIOUtils.getHolder(localView);
      }
    }
    return null;
  }
  
  private void initialize(Context paramContext)
  {
    this.context = paramContext;
    // The list and adapter are only set for a FragmentActivity context; otherwise getCurrentHolder
    // returns null and draw stops the effect as soon as a message is set.
    if ((this.context instanceof FragmentActivity))
    {
      BaseChatPie localBaseChatPie = ((FragmentActivity)this.context).getChatFragment().getChatPie();
      this.chatListView = localBaseChatPie.listView;
      this.chatAdapter = localBaseChatPie.listAdapter;
    }
    setOnTouchListener(new GreatMoveTouchListener(this));
    this.mainHandler = new Handler(Looper.getMainLooper());
    loadFramePaths();
    // Each instance starts its own decode thread. It is quit on release.
    HandlerThread localHandlerThread = new HandlerThread("decode");
    localHandlerThread.start();
    this.decodeHandler = new Handler(localHandlerThread.getLooper());
  }
  
  private void loadFramePaths()
  {
    // Builds dazhao_caidan_01.png to dazhao_caidan_37.png with a 30 ms delay each; numbers below
    // 10 get a leading zero, so i = 4 gives 05 and i = 11 gives 12. The count must match the 37
    // checked in run.
    String str = PokeBigResHandler.resDir + "/dazhao_caidan/dazhao_caidan_";
    int i = 0;
    for (;;)
    {
      if (i < 37)
      {
        if (i + 1 >= 10) {
          addFrame(str + (i + 1) + ".png", 30);
        } else {
          addFrame(str + "0" + (i + 1) + ".png", 30);
        }
      }
      else {
        return;
      }
      i += 1;
    }
  }
  
  private void setCallback(GreatMoveEffectListener paramGreatMoveEffectListener)
  {
    this.callback = paramGreatMoveEffectListener;
  }
  
  public void addFrame(String paramString, int paramInt)
  {
    GreatMoveFrame localFrame = new GreatMoveFrame(this);
    localFrame.framePath = paramString;
    localFrame.delay = paramInt;
    this.frames.add(localFrame);
  }
  
  /**
   * Returns null when the decoder has not kept up, which leaves nothing to draw for that tick.
   */
  public Bitmap pollDecodedFrame()
  {
    if ((this.decodedFrames != null) && (this.decodedFrames.size() > 0)) {
      return (Bitmap)this.decodedFrames.remove(0);
    }
    return null;
  }
  
  /**
   * Recycles the shown frame and every bitmap in both lists, then empties the lists.
   */
  public void recycleBitmaps()
  {
    if ((this.currentFrame != null) && (!this.currentFrame.isRecycled()))
    {
      this.currentFrame.recycle();
      this.currentFrame = null;
    }
    Bitmap localBitmap;
    if (this.decodedFrames.size() > 0)
    {
      Iterator localIterator = this.decodedFrames.iterator();
      while (localIterator.hasNext())
      {
        localBitmap = (Bitmap)localIterator.next();
        localBitmap.recycle();
      }
      this.decodedFrames.clear();
    }
    if (this.recycledBitmaps.size() > 0)
    {
      Iterator localIterator = this.recycledBitmaps.iterator();
      while (localIterator.hasNext())
      {
        localBitmap = (Bitmap)localIterator.next();
        localBitmap.recycle();
      }
      this.recycledBitmaps.clear();
    }
  }
  
  public void release()
  {
    this.context = null;
    this.chatListView = null;
    this.chatAdapter = null;
    stopEffect();
    // quitSafely still runs the recycle task that stopEffect has just posted, because that message
    // is already due.
    this.decodeHandler.getLooper().quitSafely();
  }
  
  public void startEffect(MessageForPoke paramMessageForPoke, boolean paramBoolean, GreatMoveEffectListener paramGreatMoveEffectListener)
  {
    if (isPlaying)
    {
      paramGreatMoveEffectListener.onEffectFinished();
      return;
    }
    setCallback(paramGreatMoveEffectListener);
    setVisibility(0);
    this.pokeMessage = paramMessageForPoke;
    this.mirrored = paramBoolean;
    // If called on the main thread, the posted tick runs only after this method returns and
    // isPlaying is true; run would stop at once otherwise.
    this.mainHandler.removeCallbacks(this);
    this.mainHandler.post(this);
    // frameIndex is 0 after a stop, so the first frame is decoded synchronously with default
    // options. On out-of-memory currentFrame stays null and nothing is drawn until a decoded frame
    // arrives.
    GreatMoveFrame localFrame = (GreatMoveFrame)this.frames.get(this.frameIndex);
    try
    {
      this.currentFrame = BitmapDecoder.decode(localFrame.framePath, (BitmapFactory.Options)null);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      if (QLog.isColorLevel()) {
        QLog.d("GreatMoveCombolEffectView", 2, localOutOfMemoryError.toString());
      }
      this.currentFrame = null;
    }
    isPlaying = true;
  }
  
  public void stopEffect()
  {
    // Both indices are reset first, so the next start begins at frame 0.
    this.frameIndex = 0;
    this.decodeIndex = 0;
    isPlaying = false;
    this.mainHandler.removeCallbacks(this);
    // the decode task recycles the bitmaps once playing has stopped
    if (this.decodeTask == null) {
      this.decodeTask = new GreatMoveCombolEffectView$DecodeRunnable(this, this.decodedFrames);
    }
    this.decodeHandler.post(this.decodeTask);
    // The posted task still runs; clearing the field only makes the next run create a new one.
    this.decodeTask = null;
    setVisibility(8);
    // The listener is dropped after one call, so a second stop does not notify it again.
    if (this.callback != null)
    {
      this.callback.onEffectFinished();
      this.callback = null;
    }
  }
  
  public void restartEffect(MessageForPoke paramMessageForPoke, GreatMoveEffectListener paramGreatMoveEffectListener)
  {
    // A restart for a different message is ignored while playing. When idle, this behaves like
    // startEffect and keeps the previous mirrored setting.
    if ((isPlaying) && (paramMessageForPoke != this.pokeMessage)) {
      return;
    }
    if (!isPlaying)
    {
      startEffect(paramMessageForPoke, this.mirrored, paramGreatMoveEffectListener);
      return;
    }
    // Rewinds in place: pending decodes are cancelled and buffered frames go to the reuse pool
    // instead of being recycled, while isPlaying stays true.
    this.frameIndex = 0;
    this.decodeIndex = 0;
    this.decodeHandler.removeCallbacks(this.decodeTask);
    this.recycledBitmaps.addAll(this.decodedFrames);
    this.decodedFrames.clear();
    this.mainHandler.removeCallbacks(this);
    this.mainHandler.post(this);
    GreatMoveFrame localFrame = (GreatMoveFrame)this.frames.get(this.frameIndex);
    try
    {
      this.currentFrame = BitmapDecoder.decode(localFrame.framePath, (BitmapFactory.Options)null);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      if (QLog.isColorLevel()) {
        QLog.d("GreatMoveCombolEffectView", 2, localOutOfMemoryError.toString());
      }
      this.currentFrame = null;
    }
  }
  
  @Override
  public void draw(Canvas paramCanvas)
  {
    // Nothing is drawn before the first start has set a message.
    if (this.pokeMessage == null) {
      return;
    }
    PokeItemHolder localHolder = getCurrentHolder();
    if (localHolder == null)
    {
      // Once the message's row can't be found, the effect stops itself.
      stopEffect();
      return;
    }
    int[] arrayOfInt = new int[2];
    localHolder.contentView.getLocationOnScreen(arrayOfInt);
    int i = arrayOfInt[1];
    // vertical center of the poke message on screen
    int j = localHolder.contentView.getLayoutParams().height / 2 + i;
    super.draw(paramCanvas);
    if ((this.currentFrame == null) || (this.currentFrame.isRecycled())) {
      return;
    }
    int k = this.currentFrame.getWidth();
    int m = this.currentFrame.getHeight();
    int n = getWidth();
    int i1 = getHeight();
    if (this.mirrored)
    {
      paramCanvas.save();
      // Flips around the view's centre; the save/restore pair keeps the flip to this one draw.
      paramCanvas.scale(-1.0F, 1.0F, n / 2, i1 / 2);
    }
    // Scales the frame to the full view width and keeps its aspect ratio: a 360-wide, 640-high
    // frame in a 1080-wide view gives f2 = 3 and f1 = 1920.
    float f2 = n * 1.0F / k;
    float f1 = m * f2;
    // Places the scaled frame's centre at j - 50 in canvas units: with f1 = 1920 and j = 800 the
    // shift is -(960 - 800 + 50) = -210, so the centre lands at 750.
    paramCanvas.translate(0.0F, -((int)(f1 / 2.0F - j) + 50));
    Rect localRect1 = new Rect(0, 0, k, m);
    Rect localRect2 = new Rect(0, 0, n, (int)f1);
    paramCanvas.drawBitmap(this.currentFrame, localRect1, localRect2, this.paint);
    if (this.mirrored) {
      paramCanvas.restore();
    }
  }
  
  @Override
  public void run()
  {
    // Steps only while a next frame exists: frameIndex 35 moves to 36, and at 36 the check fails
    // and the effect stops.
    if ((this.frameIndex + 1 < 37) && (isPlaying))
    {
      if (this.decodeTask == null) {
        this.decodeTask = new GreatMoveCombolEffectView$DecodeRunnable(this, this.decodedFrames);
      }
      // The delay before the following tick comes from the frame about to be shown.
      GreatMoveFrame localFrame = (GreatMoveFrame)this.frames.get(this.frameIndex + 1);
      // Re-posting replaces any queued decode, so at most one copy waits and each run tops the
      // buffer up to two frames.
      this.decodeHandler.removeCallbacks(this.decodeTask);
      this.decodeHandler.post(this.decodeTask);
      this.frameIndex += 1;
      if ((this.currentFrame != null) && (!this.currentFrame.isRecycled()))
      {
        Bitmap localBitmap = this.currentFrame;
        // keep a few shown frames so the decoder can reuse their memory
        if (this.recycledBitmaps.size() <= 2) {
          this.recycledBitmaps.add(localBitmap);
        } else {
          localBitmap.recycle();
        }
      }
      // If the decode thread has nothing ready, currentFrame becomes null and nothing is drawn
      // this tick, though frameIndex still advances.
      this.currentFrame = pollDecodedFrame();
      invalidate();
      this.mainHandler.postDelayed(this, localFrame.delay);
      return;
    }
    stopEffect();
  }
}
