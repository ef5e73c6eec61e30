/*
 * An ImageView that shows a voice-print bubble either as a static bitmap drawable or as a looping
 * frame animation, and setBubbleVisible switches between the two. setBitmap stores the geometry
 * and bubble resource, creates both drawables, then looks in the shared image cache under the
 * resource's first image path. On a miss it starts a load task for that path, and the task reaches
 * back through the two static accessors. setBitmap must run before either accessor or
 * setBubbleVisible, because both drawables are created there.
 */
package com.tencent.mobileqq.activity.aio.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.common.app.BaseApplicationImpl;

import unnamed.BubbleResource;
import unnamed.VoicePrintDrawable;
import unnamed.VoicePrintLoadTask;

public class VoicePrintUtils$VoicePrintView
  extends ImageView
{
  public int contentWidth;
  private VoicePrintDrawable bubbleDrawable;
  private BubbleResource bubbleInfo;
  public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
  public int displayHeight;
  public int paddingLeft;
  public int paddingRight;
  private VipPngPlayAnimationDrawable pngPlayDrawable;
  private String picUrl;
  private boolean reversed;
  
  // Accessors for the load task, which lives outside this class
  public static VoicePrintDrawable getBubbleDrawable(VoicePrintUtils$VoicePrintView paramVoicePrintView)
  {
    return paramVoicePrintView.bubbleDrawable;
  }
  
  public static boolean tryApplyCachedBitmap(VoicePrintUtils$VoicePrintView paramVoicePrintView)
  {
    return paramVoicePrintView.applyCachedBitmap();
  }
  
  public VoicePrintUtils$VoicePrintView(Context paramContext)
  {
    super(paramContext);
    // BitmapFactory scales images marked as 320 dpi to the screen density; for example, on a 480
    // dpi screen a 100 px tall image decodes to 150 px.
    this.decodeOptions.inDensity = 320;
    this.decodeOptions.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
  }
  
  private boolean applyCachedBitmap()
  {
    Bitmap localBitmap = (Bitmap)BaseApplicationImpl.sImageCache.get(this.picUrl);
    if (localBitmap != null)
    {
      ViewGroup.LayoutParams localLayoutParams = getLayoutParams();
      // The layout height is only shrunk to fit the bitmap, never grown. A 120 px layout with a 90
      // px bitmap becomes 90 px, and displayHeight follows. With a 150 px bitmap both values stay
      // as passed in.
      if (localLayoutParams.height > localBitmap.getHeight())
      {
        localLayoutParams.height = localBitmap.getHeight();
        this.displayHeight = localBitmap.getHeight();
      }
      // This must come before the next lines, which read the frame height back from the bitmap the
      // drawable now holds.
      this.bubbleDrawable.setBitmap(localBitmap, this.contentWidth);
      this.pngPlayDrawable.frameWidth = this.contentWidth;
      this.pngPlayDrawable.frameHeight = this.bubbleDrawable.bitmap.getHeight();
      this.pngPlayDrawable.drawWidth = this.contentWidth;
      this.pngPlayDrawable.drawHeight = this.displayHeight;
      this.pngPlayDrawable.setFrames(this.bubbleInfo.imagePaths, this.bubbleInfo.frameDuration);
      this.pngPlayDrawable.repeatCount = -1;
      this.pngPlayDrawable.mirrored = this.reversed;
      return true;
    }
    return false;
  }
  
  public void setBitmap(BubbleResource paramBubbleResource, int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean)
  {
    this.reversed = paramBoolean;
    this.bubbleDrawable = new VoicePrintDrawable();
    // The total width covers the content and both paddings; for example, 200 + 10 + 12 = 222.
    this.bubbleDrawable.totalWidth = (paramInt1 + paramInt3 + paramInt4);
    this.contentWidth = paramInt1;
    this.displayHeight = paramInt2;
    this.paddingLeft = paramInt3;
    this.paddingRight = paramInt4;
    // Only the first image path is used, both as the cache key and as the load target. An empty
    // imagePaths array throws here.
    this.picUrl = paramBubbleResource.imagePaths[0];
    this.bubbleInfo = paramBubbleResource;
    setPadding(paramInt3, 0, paramInt4, 0);
    this.pngPlayDrawable = new VipPngPlayAnimationDrawable(getResources());
    // The async load starts only when the cache has no bitmap for the path yet.
    if (!applyCachedBitmap()) {
      new VoicePrintLoadTask(this).execute(new String[] { this.picUrl });
    }
  }
  
  /**
   * true shows the static bubble drawable; false shows the frame animation.
   */
  public void setBubbleVisible(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      setImageDrawable(this.bubbleDrawable);
      return;
    }
    setImageDrawable(this.pngPlayDrawable);
  }
}
