/*
 * Scene animator that zooms an image between its thumbnail rect and its fitted full-view rect,
 * using the activity's shared AnimationView. Both start methods take the data source's current
 * item and call prepareDrawable, which gives the start rect from the item's bounds and the end
 * rect from computeFitRect over the content view. They then hand the drawable and rects to the
 * AnimationView, using the clipped variant when the item has a source rect. Views are looked up by
 * id on the first animation. Hide and destroy notify the listeners and then clear them; resume and
 * show notify them without clearing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.common.galleryactivity.AnimationView;
import com.tencent.image.GifDrawable;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.aio.photo.AIORichMediaData;

import java.util.Iterator;

public class ThumbZoomScene
  extends SceneAnimator
{
  Activity activity;
  protected AnimationView animationView;
  protected View contentView;
  int densityDpi;
  ImageDataSource host;
  View infoView;
  View toolbarView;
  
  public ThumbZoomScene(Activity paramActivity, ImageDataSource paramImageDataSource)
  {
    this.activity = paramActivity;
    this.host = paramImageDataSource;
    this.densityDpi = paramActivity.getResources().getDisplayMetrics().densityDpi;
  }
  
  public void findViews()
  {
    // These ids must be in the activity's view hierarchy. The AnimationView id is the one
    // GalleryComponent.createAnimationView assigns.
    this.contentView = this.activity.findViewById(2131367010);
    this.animationView = ((AnimationView)this.activity.findViewById(2131362576));
    this.toolbarView = this.activity.findViewById(2131375981);
    this.infoView = this.activity.findViewById(2131363034);
  }
  
  /**
   * Fills the out-parameters in this order: the second rect gets the intrinsic size, the third the
   * item's bounds, and the fourth the rect fitted inside the content view. It returns null and
   * leaves them unset when the item is null, has no bounds or drawable, or its canShow refuses.
   */
  private Drawable prepareDrawable(Rect paramRect1, Rect paramRect2, Rect paramRect3, Rect paramRect4, ImageItemInfo paramImageItemInfo, boolean paramBoolean)
  {
    Drawable localDrawable = null;
    if (paramImageItemInfo != null)
    {
      Drawable localDrawable1 = paramImageItemInfo.getDrawable();
      Rect localRect = paramImageItemInfo.getBoundsRect();
      if ((localRect != null) && (localDrawable1 != null) && (paramImageItemInfo.canShow(paramBoolean)))
      {
        int i = this.contentView.getWidth();
        int j = this.contentView.getHeight();
        int k = localDrawable1.getIntrinsicWidth();
        int m = localDrawable1.getIntrinsicHeight();
        paramRect2.set(0, 0, k, m);
        paramRect3.set(localRect);
        AIORichMediaData localAIORichMediaData = null;
        if ((paramImageItemInfo instanceof RichMediaImageItemInfo)) {
          localAIORichMediaData = ((RichMediaImageItemInfo)paramImageItemInfo).richMediaData;
        }
        Rect localRect1 = null;
        // Animated GIFs are not scaled up unless upscaling is allowed
        if ((!GifConfig.allowUpscale()) && ((localDrawable1 instanceof URLDrawable)) && ((((URLDrawable)localDrawable1).getCurrDrawable() instanceof GifDrawable))) {
          // Upscaling is disallowed here, so a small GIF keeps its intrinsic size instead of being
          // stretched to fit the view.
          localRect1 = ImageRectUtils.computeFitRect(k, m, i, j, false, localAIORichMediaData);
        }
        if (localRect1 == null) {
          localRect1 = ImageRectUtils.computeFitRect(k, m, i, j, localAIORichMediaData);
        }
        paramRect4.set(localRect1);
        localDrawable = localDrawable1;
      }
    }
    return localDrawable;
  }
  
  @Override
  public void onDestroy()
  {
    this.running = false;
    this.animationView.setVisibility(4);
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext()) {
      ((SceneListener)localIterator.next()).onDestroyed();
    }
    this.listeners.clear();
  }
  
  @Override
  public void onHide()
  {
    this.running = false;
    this.animationView.setVisibility(4);
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext()) {
      ((SceneListener)localIterator.next()).onHidden();
    }
    this.listeners.clear();
  }
  
  @Override
  public void onResume()
  {
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext()) {
      ((SceneListener)localIterator.next()).onResumed();
    }
  }
  
  @Override
  public void onShow()
  {
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext()) {
      ((SceneListener)localIterator.next()).onShown();
    }
  }
  
  @Override
  public boolean startCloseAnimation()
  {
    // An animation already running counts as started and is not restarted.
    if (isRunning()) {
      return true;
    }
    if (this.contentView == null) {
      findViews();
    }
    Rect localRect1 = new Rect();
    Rect localRect2 = new Rect();
    ImageItemInfo localImageItemInfo = this.host.getCurrentItem();
    Rect localRect3 = null;
    if (localImageItemInfo != null) {
      // A close can begin with no current item; prepareDrawable then returns null and the method
      // returns false.
      localRect3 = localImageItemInfo.getSourceRect();
    }
    Rect localRect4 = new Rect();
    Drawable localDrawable = prepareDrawable(localRect3, localRect4, localRect1, localRect2, localImageItemInfo, false);
    this.running = true;
    // prepared records whether a drawable was found. Without one, the animation view is hidden and
    // false is returned.
    this.prepared = (localDrawable != null);
    if (!this.prepared)
    {
      this.animationView.setVisibility(4);
      return false;
    }
    this.animationView.setVisibility(0);
    this.animationView.setAnimationListener(this);
    // Passes the item's loaded flag to the animation view before the animation starts.
    this.animationView.imageLoaded = localImageItemInfo.loaded;
    this.animationView.startExitAnimation(localDrawable, localRect1, localRect2, localImageItemInfo.getSampleSize(), localImageItemInfo.getOffsetY(), localImageItemInfo.getBorder(), this.startTime);
    if (localRect3 == null) {
      this.animationView.startExitAnimation(localDrawable, localRect1, localRect2, localImageItemInfo.getSampleSize(), localImageItemInfo.getOffsetY(), localImageItemInfo.getBorder(), this.startTime);
    } else {
      this.animationView.startClipExitAnimation(localDrawable, localRect3, localRect4, localRect1, localRect2, this.startTime);
    }
    return true;
  }
  
  @Override
  public boolean startOpenAnimation()
  {
    if (isRunning()) {
      return true;
    }
    if (this.contentView == null) {
      findViews();
    }
    Rect localRect1 = new Rect();
    Rect localRect2 = new Rect();
    ImageItemInfo localImageItemInfo = this.host.getCurrentItem();
    if (localImageItemInfo == null) {
      // Opening needs a current item and returns false without touching running when there is
      // none.
      return false;
    }
    Rect localRect3 = localImageItemInfo.getSourceRect();
    Rect localRect4 = new Rect();
    // canShow is asked with true for opening and with false for closing.
    Drawable localDrawable = prepareDrawable(null, localRect4, localRect1, localRect2, localImageItemInfo, true);
    this.running = true;
    this.prepared = (localDrawable != null);
    if (!this.prepared)
    {
      this.animationView.setVisibility(4);
      return false;
    }
    this.animationView.setVisibility(0);
    this.animationView.setAnimationListener(this);
    this.animationView.imageLoaded = localImageItemInfo.loaded;
    if (localRect3 == null) {
      this.animationView.startEnterAnimation(localDrawable, localRect1, localRect2, localImageItemInfo.getSampleSize(), this.startTime);
    } else {
      this.animationView.startClipEnterAnimation(localDrawable, localRect3, localRect4, localRect1, localRect2, this.startTime);
    }
    return true;
  }
}
