/*
 * Shared constant state for CustomFrameAnimationDrawable, holding frame descriptors, decoded
 * bitmaps, playback flags, loop counters, density and a shared Paint. Each newDrawable call wraps
 * this same state object, so every drawable built from it sees the same frames and flags.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.tencent.mobileqq.activity.aio.item.CustomFrameAnimationDrawable;

import java.util.ArrayList;

public final class FrameAnimationState
  extends Drawable.ConstantState
{
  public ArrayList<AnimationFrame> frames;
  public ArrayList<Bitmap> bitmaps;
  public boolean oneShot;
  public boolean autoPlay;
  public int selectedIndex;
  public int currentLoop;
  public int loopCount;
  public int density;
  public boolean finished;
  public final Paint paint;
  public boolean running;
  
  /**
   * Several fields are assigned twice; the later values win, leaving selectedIndex 0 and autoPlay
   * false.
   */
  public FrameAnimationState()
  {
    this.frames = new ArrayList();
    this.selectedIndex = -1;
    this.oneShot = false;
    // 160 is Android's baseline density.
    this.density = 160;
    this.bitmaps = new ArrayList();
    this.running = false;
    this.autoPlay = true;
    this.finished = false;
    this.loopCount = 0;
    this.currentLoop = 0;
    // Flags 6 combine bitmap filtering (2) and dithering (4).
    this.paint = new Paint(6);
    this.selectedIndex = 0;
    this.oneShot = false;
    this.autoPlay = false;
    this.finished = false;
  }
  
  @NonNull
  public Drawable newDrawable()
  {
    return new CustomFrameAnimationDrawable(this, null, null);
  }
  
  public Drawable newDrawable(Resources paramResources)
  {
    return new CustomFrameAnimationDrawable(this, paramResources, null);
  }
  
  /**
   * Returning 0 means no configuration change needs a new state.
   */
  public int getChangingConfigurations()
  {
    return 0;
  }
}
