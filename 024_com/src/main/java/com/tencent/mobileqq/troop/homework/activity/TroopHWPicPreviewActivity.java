/*
 * Shows one homework picture full screen: it takes a URL, a source rect and an optional
 * cached-image URL from the launching intent, and starts an enter animation from the source rect
 * once the window first gains focus. The enter animations report to one shared listener, and a
 * pending-animation counter is reset just before they start. Helper classes get at the private
 * state through the static accessors at the end, and loadImage swaps in the full image. The first
 * touch plays a fade-and-zoom exit animation.
 */
package com.tencent.mobileqq.troop.homework.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.troop.homework.TroopHomeworkUtils;

import unnamed.PreviewDrawableListener;
import unnamed.PreviewEnterAnimationListener;
import unnamed.PreviewExitAnimationListener;
import unnamed.PreviewUiHandler;

public class TroopHWPicPreviewActivity extends BaseActivity
{
  /**
   * These key constants match the string literals read in doOnCreate; the "bitmap" extra read in
   * startEnterAnimation has no constant.
   */
  public static final String URL_KEY = "url";
  public static final String RECT_KEY = "rect";
  public static final String ORIG_URL_KEY = "origUrl";
  private ImageView imageView;
  private String url;
  private Rect sourceRect;
  private Drawable placeholderDrawable;
  /**
   * Both objects are built with a reference to this activity, and the same listener instance is
   * given to every enter animation.
   */
  private final Handler uiHandler = new PreviewUiHandler(this);
  private final Animation.AnimationListener enterAnimationListener = new PreviewEnterAnimationListener(this);
  /**
   * Reset to 0 on the first focus gain, then changed only through the increment and decrement
   * accessors.
   */
  private int pendingAnimations;
  private boolean enterAnimationStarted;
  private boolean exitAnimationStarted;

  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    boolean result = super.doOnCreate(savedInstanceState);
    setContentView(2130903671);
    getWindow().setBackgroundDrawableResource(2131427376);

    this.imageView = ((ImageView)findViewById(2131296293));
    Intent intent = getIntent();
    if (intent != null) {
      // A missing rect extra leaves sourceRect null, which later makes startEnterAnimation skip
      // all animation.
      this.url = intent.getStringExtra("url");
      this.sourceRect = ((Rect)intent.getParcelableExtra("rect"));
      String origUrl = intent.getStringExtra("origUrl");
      // With an empty origUrl, placeholderDrawable stays null and the view keeps its layout image
      // until a bitmap or URL image is set.
      if (!TextUtils.isEmpty(origUrl)) {
        this.placeholderDrawable = TroopHomeworkUtils.getCachedDrawable(origUrl);
        this.imageView.setImageDrawable(this.placeholderDrawable);
      }
    }
    return result;
  }

  protected void doOnWindowFocusChanged(boolean hasFocus)
  {
    super.doOnWindowFocusChanged(hasFocus);
    // The rect of the image view is valid only after layout, so the enter animation starts on
    // gaining focus rather than in doOnCreate, and only on the first gain, so it plays once.
    if (hasFocus && !this.enterAnimationStarted) {
      this.enterAnimationStarted = true;
      Rect targetRect = new Rect();
      this.imageView.getGlobalVisibleRect(targetRect);
      this.pendingAnimations = 0;
      startEnterAnimation(this.sourceRect, targetRect);
    }
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    // Every touch is consumed; the first one starts the exit animation, later ones leave it running.
    if (!this.exitAnimationStarted) {
      this.exitAnimationStarted = true;
      startExitAnimation();
    }
    return true;
  }

  private void loadImage() {
    if (!TextUtils.isEmpty(this.url)) {
      // The cached placeholder is passed in both drawable slots, so the view has something to show
      // while the full image loads.
      URLDrawable urlDrawable = URLDrawable.getDrawable(this.url, this.placeholderDrawable, this.placeholderDrawable, true);
      urlDrawable.setURLDrawableListener(new PreviewDrawableListener(this));
      // Does nothing when url is empty, so the current image stays in place.
      this.imageView.setImageDrawable(null);
      this.imageView.setImageDrawable(urlDrawable);
    }
  }

  private void startEnterAnimation(Rect src, Rect des) {
    // The bitmap extra is applied before the null check below, so it is shown even when no
    // animation runs.
    Bitmap bitmap = (Bitmap)getIntent().getParcelableExtra("bitmap");
    if (bitmap != null) {
      this.imageView.setImageBitmap(bitmap);
    }
    View content = findViewById(16908290);
    // With a missing source rect, neither enter animation is started, so enterAnimationListener
    // gets no calls from here.
    if ((des == null) || (src == null)) {
      return;
    }
    int sw = src.width();
    int sh = src.height();
    int dw = des.width();
    int dh = des.height();

    int cw = content.getWidth();
    int ch = content.getHeight();

    // Fit the target size into the content area.
    if ((dw > cw) || (dh > ch)) {
      float widthScale = (float) cw / dw;
      float heightScale = (float) ch / dh;

      if (widthScale < heightScale) {
        dh = Math.round(dh * widthScale);
        dw = cw;
      }
      else {
        dw = Math.round(dw * heightScale);
        dh = ch;
      }

    }

    // The smaller of the two ratios is used, so the image starts no larger than the source rect on
    // either axis. Example: source 270x180 with target 1080x720 gives 0.25 on both, so the view
    // grows from a quarter size to full size about its own centre.
    if ((dw != sw) || (sh != dh)) {
      float widthRatio = (float) sw / dw;
      float heightRatio = (float) sh / dh;
      float ratio = widthRatio;
      if (widthRatio > heightRatio) {
        ratio = heightRatio;
      }
      ScaleAnimation scaleAnimation = new ScaleAnimation(ratio, 1.0F, ratio, 1.0F, 1, 0.5F, 1, 0.5F);
      scaleAnimation.setDuration(350L);
      scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
      scaleAnimation.setAnimationListener(this.enterAnimationListener);
      this.imageView.startAnimation(scaleAnimation);
    }

    Rect winRect = new Rect(content.getPaddingLeft(), content.getPaddingTop(), content.getWidth() - content.getPaddingRight(), content.getHeight() - content.getPaddingBottom());

    // The centre below comes from the content view's on-screen rect, so the offsets are in the
    // same global coordinates as the source rect.
    content.getGlobalVisibleRect(winRect);
    int wCentX = winRect.centerX();
    int wCentY = winRect.centerY();
    int srcCentX = src.centerX();
    int srcCentY = src.centerY();
    // The content starts shifted by the source centre minus the window centre and slides back to
    // 0. Example: window centre (540, 960) and source centre (200, 300) start at (-340, -660).
    TranslateAnimation translateAnimation = new TranslateAnimation(-(wCentX - srcCentX), 0.0F, -(wCentY - srcCentY), 0.0F);
    translateAnimation.setDuration(350L);
    translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    translateAnimation.setAnimationListener(this.enterAnimationListener);
    content.startAnimation(translateAnimation);
  }

  private void startExitAnimation()
  {
    // Fades from opaque to transparent while the image doubles in size about its centre, both over
    // 350 ms; fill-after keeps the final faded state in place.
    AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0F, 0.0F);
    alphaAnimation1.setInterpolator(new DecelerateInterpolator());
    alphaAnimation1.setDuration(350L);
    alphaAnimation1.setFillAfter(true);

    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F, 1, 0.5F, 1, 0.5F);
    scaleAnimation.setInterpolator(new DecelerateInterpolator());
    scaleAnimation.setDuration(350L);
    AnimationSet set = new AnimationSet(true);
    set.addAnimation(alphaAnimation1);
    set.addAnimation(scaleAnimation);
    set.setFillAfter(true);
    set.setAnimationListener(new PreviewExitAnimationListener(this));
    this.imageView.startAnimation(set);
  }

  // Accessors used by the helper classes in the unnamed package.
  public static int incrementPendingAnimations(TroopHWPicPreviewActivity activity)
  {
    // Post-increment returns the old value: with a count of 0, this returns 0 and leaves 1.
    return activity.pendingAnimations++;
  }

  public static Drawable getPlaceholderDrawable(TroopHWPicPreviewActivity activity)
  {
    return activity.placeholderDrawable;
  }

  public static Handler getUiHandler(TroopHWPicPreviewActivity activity)
  {
    return activity.uiHandler;
  }

  public static ImageView getImageView(TroopHWPicPreviewActivity activity)
  {
    return activity.imageView;
  }

  public static void loadImage(TroopHWPicPreviewActivity activity)
  {
    activity.loadImage();
  }

  public static int decrementPendingAnimations(TroopHWPicPreviewActivity activity)
  {
    // Also post-decrement, so with a count of 1 it returns 1 and leaves 0.
    return activity.pendingAnimations--;
  }

  public static int getPendingAnimations(TroopHWPicPreviewActivity activity) {
    return activity.pendingAnimations;
  }
}
