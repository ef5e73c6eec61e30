/*
 * Plays numbered PNG frames for a path bubble, choosing the frame folder and counts from the
 * AnimationConfig step keyed by animState. Frames are decoded from files and kept in a small LRU
 * cache. The path code drives the state through setState, and getNextFrameIndex moves the state on
 * from STATE_NONE or STATE_LOOP to STATE_PLAYING after a step's repeats. Loading runs one
 * background task at a time, and run swaps in the finished bitmap.
 */
package com.tencent.mobileqq.activity.aio.anim;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;

import com.tencent.mobileqq.bubble.AnimationConfig;
import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.util.VersionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class VipPathBubbleAnimationDrawable
  extends VipPngPlayAnimationDrawable
{
  public static final int MAX_HEIGHT = VersionUtils.isNewVersion() ? 50 : 80;
  public static final int MAX_WIDTH = VersionUtils.isNewVersion() ? 166 : 200;
  public static final String FRAME_NAME_FORMAT = "%04d.png";
  public static final int STATE_LOOP = 2;
  public static final int STATE_NONE = 0;
  public static final int STATE_PLAYING = 1;
  public static final int STOP_FLAG = -2147483648;
  private static final String TAG2 = "VipPathBubbleAnimationDrawable";
  private static final int CACHE_SIZE = 8;
  private BubbleInfo.CommonAttrs commonAttrs;
  public VipPathBubbleAnimationDrawable$VipPathBitmapTask bitmapTask;
  /**
   * Animation steps keyed by state value, each giving a folder name, a frame count and a repeat
   * count.
   */
  public SparseArray animSteps;
  /**
   * Holds at most 8 bitmaps, since entries are counted one each, keyed by full file path.
   */
  public LruCache bitmapCache;
  public String frameDir;
  public int animState;
  
  public VipPathBubbleAnimationDrawable(Resources resources, BubbleInfo.CommonAttrs attrs)
  {
    super(resources);
    this.animState = 0;
    this.bitmapCache = new LruCache(CACHE_SIZE);
    this.commonAttrs = attrs;
    this.animSteps = attrs.animationConfig.steps;
    this.frameIndex = 0;
  }
  
  /**
   * STATE_NONE and STATE_LOOP move on to STATE_PLAYING; any other state stays as it is.
   */
  private int getNextState(int state)
  {
    if ((state == 0) || (state == 2)) {
      return 1;
    }
    return this.animState;
  }
  
  @Override
  protected Bitmap decodeFrame(int index, Object frames, int frame)
    throws FileNotFoundException
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Frames are treated as 320 dpi and scaled to the device density while decoding.
    options.inDensity = 320;
    options.inTargetDensity = this.resources.getDisplayMetrics().densityDpi;
    if (TextUtils.isEmpty(this.frameDir))
    {
      String firstPath = ((String[])frames)[0];
      // The folder of the first frame path, including its trailing separator, is computed once and
      // reused as the base for every step folder.
      this.frameDir = firstPath.substring(0, firstPath.lastIndexOf(File.separatorChar) + 1);
    }
    AnimationConfig.AnimationStep step = (AnimationConfig.AnimationStep)this.animSteps.get(this.animState);
    // Example: with frameCount 12, frame 13 gives stepFrame 1 and loads "0002.png" from the step's
    // folder.
    int stepFrame = frame % step.frameCount;
    String fileName = String.format("%04d.png", new Object[] { Integer.valueOf(stepFrame + 1) });
    String path = this.frameDir + step.dirName + fileName;
    if (this.bitmapCache.get(path) != null) {
      return (Bitmap)this.bitmapCache.get(path);
    }
    FileInputStream input = new FileInputStream(path);
    Bitmap bitmap;
    try
    {
      bitmap = BitmapFactory.decodeStream(input, null, options);
    }
    finally
    {
      try
      {
        input.close();
      }
      catch (IOException ignored) {}
    }
    if (bitmap != null) {
      this.bitmapCache.put(path, bitmap);
    }
    return bitmap;
  }
  
  @Override
  protected int getNextFrameIndex(int index)
  {
    AnimationConfig.AnimationStep step = (AnimationConfig.AnimationStep)this.animSteps.get(this.animState);
    // The value set by setState restarts the new state at frame 0.
    if (index == -2147483648) {
      return 0;
    }
    if (step == null) {
      return index;
    }
    if (step.repeatCount != 0)
    {
      int frameCount = step.frameCount;
      // Example: with repeatCount 2 and frameCount 12, index 23 ends the step; a repeatCount of 0
      // lets the index grow while decodeFrame wraps it.
      if (index >= step.repeatCount * frameCount - 1)
      {
        int nextState = getNextState(this.animState);
        // Leaving STATE_LOOP for STATE_PLAYING toggles the mirroring.
        if ((this.animState == 2) && (nextState == 1)) {
          this.mirrored = (!this.mirrored);
        }
        this.animState = nextState;
        return 0;
      }
    }
    return index + 1;
  }
  
  public void setState(int state)
  {
    this.animState = state;
    // Marks the frame index so the next advance starts the new state from frame 0.
    this.frameIndex = -2147483648;
  }
  
  @Override
  protected void loadNextFrame()
  {
    if ((!this.canLoadNext) || (this.stopped)) {
      return;
    }
    // Only one bitmap task runs at a time; run reopens loading once its bitmap has arrived.
    this.canLoadNext = false;
    if (this.frameIndex == -1) {
      this.frameIndex = 0;
    }
    this.bitmapTask = new VipPathBubbleAnimationDrawable$VipPathBitmapTask(this, this.framePaths);
    this.bitmapTask.execute(new Long[] { Long.valueOf(this.frameIndex), Long.valueOf(this.frameDuration) });
  }
  
  @Override
  public void run()
  {
    // Does nothing until the background task has produced the next bitmap.
    if (this.nextBitmap != null)
    {
      this.canLoadNext = true;
      this.frameIndex = getNextFrameIndex(this.frameIndex);
      this.currentBitmap = this.nextBitmap;
      super.invalidateSelf();
    }
  }
  
  @Override
  public void release()
  {
    super.release();
    this.bitmapCache.evictAll();
  }
}
