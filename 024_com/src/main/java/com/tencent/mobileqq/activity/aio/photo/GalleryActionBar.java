/*
 * Bottom action bar for a gallery scene. initView inflates a 45 dp bar, adds it hidden at the
 * bottom centre of the scene's RelativeLayout root, and gives the back, delete, share and forward
 * buttons listeners that each hold this bar. show records the current image, makes the bar visible
 * and can post hideRunnable to run after 3 s; hide clears the image and makes the bar invisible.
 * initView must run before show or hide, since both use actionBarView. Subclasses supply the
 * image-changed, hidden, share and delete callbacks.
 */
package com.tencent.mobileqq.activity.aio.photo;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.common.galleryactivity.AbstractActionBar;
import com.tencent.common.galleryactivity.AbstractGalleryScene;
import com.tencent.common.galleryactivity.GalleryImage;

import unnamed.BackClickListener;
import unnamed.DeleteClickListener;
import unnamed.ForwardClickListener;
import unnamed.HideRunnable;
import unnamed.ShareClickListener;

public abstract class GalleryActionBar
  implements AbstractActionBar
{
  /**
   * Height in pixels, converted from 45 dp in initView.
   */
  int actionBarHeight;
  View actionBarView;
  AbstractGalleryScene scene;
  public GalleryImage currentImage;
  View backButton;
  View deleteButton;
  View shareButton;
  View forwardButton;
  /**
   * Becomes true on every show, even one that posts no hide; show reads it to remove a pending
   * hideRunnable first.
   */
  public boolean hideScheduled = false;
  Runnable hideRunnable = new HideRunnable(this);
  boolean visible = false;
  
  public void initView(Activity paramActivity, AbstractGalleryScene paramAbstractGalleryScene)
  {
    this.scene = paramAbstractGalleryScene;
    RelativeLayout localRelativeLayout = (RelativeLayout)paramAbstractGalleryScene.getRootLayout();
    this.actionBarView = LayoutInflater.from(paramActivity).inflate(2130903696, null);
    // Unit 1 is COMPLEX_UNIT_DIP, so at density 2.0 the 45 dp height becomes 90 px.
    this.actionBarHeight = ((int)TypedValue.applyDimension(1, 45.0F, paramActivity.getResources().getDisplayMetrics()));
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, this.actionBarHeight);
    // Rules 12 and 14 are ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL, and -1 means true.
    localLayoutParams.addRule(12, -1);
    localLayoutParams.addRule(14, -1);
    // The bar starts INVISIBLE; only show makes it visible.
    this.actionBarView.setVisibility(4);
    localRelativeLayout.addView(this.actionBarView, localLayoutParams);
    this.backButton = this.actionBarView.findViewById(2131296877);
    this.deleteButton = this.actionBarView.findViewById(2131297589);
    this.shareButton = this.actionBarView.findViewById(2131298817);
    this.forwardButton = this.actionBarView.findViewById(2131298818);
    this.backButton.setOnClickListener(new BackClickListener(this));
    this.deleteButton.setOnClickListener(new DeleteClickListener(this));
    this.shareButton.setOnClickListener(new ShareClickListener(this));
    this.forwardButton.setOnClickListener(new ForwardClickListener(this));
  }
  
  public boolean isHideScheduled()
  {
    return this.hideScheduled;
  }
  
  public boolean isVisible()
  {
    return this.visible;
  }
  
  public void show(GalleryImage paramGalleryImage, boolean paramBoolean)
  {
    this.currentImage = paramGalleryImage;
    this.visible = true;
    this.actionBarView.setVisibility(0);
    // Removing the old callback first keeps at most one pending hideRunnable, so repeated shows
    // restart the 3 s delay rather than stacking.
    if (this.hideScheduled) {
      this.actionBarView.removeCallbacks(this.hideRunnable);
    }
    this.hideScheduled = true;
    if (paramBoolean) {
      // With true, hideRunnable runs 3000 ms later unless another show removes it first.
      this.actionBarView.postDelayed(this.hideRunnable, 3000L);
    }
  }
  
  /**
   * A posted hideRunnable is not removed here.
   */
  public void hide()
  {
    this.visible = false;
    this.currentImage = null;
    this.actionBarView.setVisibility(4);
  }
  
  public int getActionBarHeight()
  {
    return this.actionBarHeight;
  }
  
  /**
   * Subclass hooks; none of them is called from this class.
   */
  public abstract void onImageChanged(GalleryImage paramGalleryImage);
  
  public abstract void onHidden();
  
  public abstract void onShare(GalleryImage paramGalleryImage);
  
  public abstract void onDelete(GalleryImage paramGalleryImage);
}
