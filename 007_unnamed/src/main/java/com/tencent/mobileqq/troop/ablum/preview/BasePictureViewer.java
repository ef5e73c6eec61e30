/*
 * Shows a swipeable pager of photos passed in as a serialized list, with a page indicator,
 * optional top and bottom bars that subclasses add, and animated entry and exit. onCreate fills
 * its fields from a saved Bundle when one exists, or else from the launching Intent's extras, and
 * then builds the views and the pager, which opens on currentIndex. onSaveInstanceState writes the
 * same keys back. onResume calls refreshPage, which updates the indicator and asks the subclass's
 * refreshContent to draw the current index. The back key goes through finishWithAnimation, which
 * either hands the current image to its own transform animation or fades and shrinks the page
 * view.
 */
package com.tencent.mobileqq.troop.ablum.preview;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.pluginsdk.PluginActivity;
import com.tencent.mobileqq.troop.ablum.data.PhotoInfo;
import com.tencent.mobileqq.troop.ablum.util.NetworkState;
import com.tencent.mobileqq.troop.ablum.util.ViscousFluidInterpolator;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

import common.downloader.DownloaderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FadeInAnimationListener;
import unnamed.ViewerFadeRunnable;
import unnamed.ViewerAnimationListener;
import unnamed.ExitAnimationListener;
import unnamed.ViewerHandler;
import unnamed.PhotoPagerAdapter;

public abstract class BasePictureViewer extends PluginActivity
{
  public static final int SHOW_INDICATE_DELAY = 1000;
  public static final String TAG = BasePictureViewer.class.getSimpleName();
  public LayoutInflater inflater;
  public View pageView;
  private LinearLayout topContainer;
  public RelativeLayout indicatorLayout;
  private TextView pageNumberText;
  private DotNumberView dotNumberView;
  public ViewPager viewPager;
  protected PhotoPagerAdapter pagerAdapter;
  public PhotoInfo[] photos;
  /**
   * Comes from the "preload_flag" extra unless the network type is 3, in which case it is forced
   * to 17; it is saved and restored unchanged.
   */
  public int preloadFlag;
  public View backgroundView;
  private LinearLayout bottomContainer;
  /**
   * Set to the photo list's length when arguments are read, but restored from the separate
   * "photo_count" key, and used as the indicator's total.
   */
  protected int photoCount;
  protected int selectedPictureNum;
  public Matrix transformMatrix = null;
  private Animation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
  public Animation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
  /**
   * Set true on every resume, but cleared on pause only when the window has focus at that moment.
   */
  protected boolean active = true;
  protected int mode = 0;
  /**
   * Index into photos that the pager opens on. refreshPage and getPhotoInfo bound-check it before
   * use.
   */
  public int currentIndex = 0;
  private boolean showMenu = true;
  protected boolean needBackAnimation = true;
  public boolean exitAnimating;
  public boolean hasCustomTransition = false;
  public boolean isLoading = false;
  public int pendingDelay = 0;
  public int pendingFlags = 0;
  protected boolean toastShown = false;
  /**
   * Posted by scheduleIndicatorHide 1000 ms after each indicator update, and removed by onDestroy
   * with all other pending callbacks.
   */
  Runnable hideIndicatorTask = new ViewerFadeRunnable(this);
  public MultiTransformImageView.AnimationOverListener animationOverListener = new ViewerAnimationListener(this);
  /**
   * Created in the constructor, so getHandler already works before onCreate runs.
   */
  protected Handler handler;

  public BasePictureViewer()
  {
    handler = new ViewerHandler(this);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // This is a static flag on the downloader, so it changes for the whole process and not just
    // for this viewer.
    DownloaderManager.needReportTraffic = false;
    initState();
    if (paramBundle != null)
      restoreState(paramBundle);
    else
      readArguments(getIntent().getExtras());
    initViews();
    initPager();
  }

  /**
   * Missing keys fall back to defaults: preload 0, show_menu true, and 0 for the integers. When
   * "picturelist" is absent, photos stays null and photoCount stays 0.
   */
  protected void readArguments(Bundle paramBundle)
  {
    if (NetworkState.getInstance().getNetworkType() == 3)
      this.preloadFlag = 17;
    else
      this.preloadFlag = paramBundle.getInt("preload_flag", 0);
    this.showMenu = paramBundle.getBoolean("show_menu", true);
    this.mode = paramBundle.getInt("mode");
    this.currentIndex = paramBundle.getInt("curindex");
    ArrayList localArrayList = (ArrayList)paramBundle.getSerializable("picturelist");
    if (localArrayList != null)
      this.photos = ((PhotoInfo[])localArrayList.toArray(new PhotoInfo[0]));
    if (this.photos != null)
      this.photoCount = this.photos.length;
    this.selectedPictureNum = paramBundle.getInt("select_picture_num");
  }

  @Override
  protected void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putInt("preload_flag", this.preloadFlag);
    paramBundle.putBoolean("show_menu", this.showMenu);
    paramBundle.putInt("curindex", this.currentIndex);
    paramBundle.putInt("mode", this.mode);
    paramBundle.putInt("select_picture_num", this.selectedPictureNum);
    // Arrays.asList throws on a null array, so the list is saved only when photos was set from
    // the arguments.
    if (this.photos != null)
    {
      List localList = Arrays.asList(this.photos);
      paramBundle.putSerializable("picturelist", new ArrayList(localList));
    }
    paramBundle.putInt("photo_count", this.photoCount);
    paramBundle.putBoolean("need_back_animation", this.needBackAnimation);
  }

  /**
   * Unlike readArguments, missing booleans default to false here, and photoCount is read from
   * "photo_count" instead of being taken from the list's length.
   */
  protected void restoreState(Bundle paramBundle)
  {
    this.preloadFlag = paramBundle.getInt("preload_flag");
    this.showMenu = paramBundle.getBoolean("show_menu");
    this.currentIndex = paramBundle.getInt("curindex");
    ArrayList localArrayList = (ArrayList)paramBundle.getSerializable("picturelist");
    if (localArrayList != null)
      this.photos = ((PhotoInfo[])localArrayList.toArray(new PhotoInfo[0]));
    this.mode = paramBundle.getInt("mode");
    this.selectedPictureNum = paramBundle.getInt("select_picture_num");
    this.photoCount = paramBundle.getInt("photo_count");
    this.needBackAnimation = paramBundle.getBoolean("need_back_animation");
  }

  private void initState()
  {
  }

  @Override
  public void onResume()
  {
    super.onResume();
    this.active = true;
    refreshPage();
  }

  /**
   * The indicator starts INVISIBLE (4) until the first updateIndicator call. Pages are separated
   * by a 30 px margin.
   */
  protected void initViews()
  {
    this.inflater = LayoutInflater.from(this);
    setContentView(2130903408);
    this.backgroundView = findViewById(2131297841);
    this.viewPager = ((ViewPager)findViewById(2131297842));
    this.viewPager.setPageMargin(30);
    this.topContainer = ((LinearLayout)findViewById(2131297843));
    this.bottomContainer = ((LinearLayout)findViewById(2131297844));
    this.indicatorLayout = ((RelativeLayout)findViewById(2131297845));
    this.indicatorLayout.setVisibility(4);
    this.dotNumberView = ((DotNumberView)findViewById(2131297847));
    this.pageNumberText = ((TextView)findViewById(2131297846));
  }

  /**
   * The view fills the width and wraps its height. Nothing is added before initViews has set the
   * container, or when the view is null.
   */
  protected void addTopView(View paramView)
  {
    if ((this.topContainer != null) && (paramView != null))
      this.topContainer.addView(paramView, new ViewGroup.LayoutParams(-1, -2));
  }

  protected void addBottomView(View paramView)
  {
    if ((this.bottomContainer != null) && (paramView != null))
      this.bottomContainer.addView(paramView, new ViewGroup.LayoutParams(-1, -2));
  }

  /**
   * The cast requires the indicator's parent to give it MarginLayoutParams; any other type throws
   * ClassCastException.
   */
  protected void setIndicatorBottomMargin(int paramInt)
  {
    if (this.indicatorLayout != null)
    {
      ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)this.indicatorLayout.getLayoutParams();
      localMarginLayoutParams.bottomMargin = paramInt;
      this.indicatorLayout.setLayoutParams(localMarginLayoutParams);
    }
  }

  /**
   * The adapter also serves as the page-change listener. setCurrentItem comes after setAdapter so
   * that the pager has pages to move to.
   */
  protected void initPager()
  {
    fadeInBackground();
    this.pagerAdapter = new PhotoPagerAdapter(this);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setOnPageChangeListener(this.pagerAdapter);
    this.viewPager.setCurrentItem(this.currentIndex);
  }

  public void showLimitToast()
  {
    // shown at most once per viewer
    if (!this.toastShown)
    {
      this.toastShown = true;
      QQToast.makeText(BaseApplication.getContext(), 2131494137, 0).show();
    }
  }

  /**
   * Plays the 300 ms alpha 0→1 fade only when the background is not already VISIBLE (0).
   */
  private void fadeInBackground()
  {
    if (this.backgroundView.getVisibility() != 0)
    {
      this.fadeInAnimation.setDuration(300L);
      this.backgroundView.startAnimation(this.fadeInAnimation);
      this.fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this));
    }
  }

  /**
   * Removing the pending task before posting keeps only one hide queued, so each update restarts
   * the delay. For example, updates at 0 ms and 600 ms make the task run at 1600 ms.
   */
  private void scheduleIndicatorHide()
  {
    this.indicatorLayout.clearAnimation();
    getHandler().removeCallbacks(this.hideIndicatorTask);
    getHandler().postDelayed(this.hideIndicatorTask, 1000L);
  }

  /**
   * Does nothing when photos is null or currentIndex falls outside [0, length). For example, with
   * 3 photos an index of 3 is skipped.
   */
  public void refreshPage()
  {
    if ((this.photos != null) && (this.currentIndex < this.photos.length) && (this.currentIndex >= 0))
    {
      updateIndicator(this.currentIndex, this.photoCount);
      refreshContent();
    }
  }

  /**
   * Hook that subclasses can override to return false, which keeps the indicator INVISIBLE.
   */
  protected boolean shouldShowIndicator()
  {
    return true;
  }

  // up to 9 photos are shown as dots, more as a "n / total" text
  private void updateIndicator(int paramInt1, int paramInt2)
  {
    // Worked cases: a total of 1 hides both the dots and the text; total 5 with index 2 shows five
    // dots with the third one selected; total 12 with index 0 shows "1 / 12".
    if (shouldShowIndicator())
    {
      if (paramInt2 <= 1)
      {
        this.pageNumberText.setVisibility(8);
        this.dotNumberView.setVisibility(8);
      }
      else if ((paramInt2 > 1) && (paramInt2 <= 9))
      {
        this.pageNumberText.setVisibility(8);
        this.dotNumberView.setVisibility(0);
        this.dotNumberView.setDotImage(paramInt1, paramInt2);
      }
      else
      {
        this.dotNumberView.setVisibility(8);
        this.pageNumberText.setVisibility(0);
        // The two ints are added before the string is concatenated, so index 0 is shown as 1.
        this.pageNumberText.setText(paramInt1 + 1 + " / " + paramInt2);
      }
      scheduleIndicatorHide();
      this.indicatorLayout.setVisibility(0);
    }
    else
    {
      this.indicatorLayout.setVisibility(4);
    }
  }

  @Override
  public boolean onKeyLongPress(int paramInt, KeyEvent paramKeyEvent)
  {
    return super.onKeyLongPress(paramInt, paramKeyEvent);
  }

  /**
   * Returns a fresh PhotoInfo rather than null for a null list or an out-of-range index, so
   * callers can read its fields without checking first.
   */
  public PhotoInfo getPhotoInfo(int paramInt)
  {
    return (this.photos != null) && (paramInt < this.photos.length) && (paramInt >= 0) ? this.photos[paramInt] : new PhotoInfo();
  }

  /**
   * Results with code 0 (RESULT_CANCELED) are not passed on to the superclass.
   */
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (0 != paramInt2)
      super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  /**
   * Returns null when no page view is set or when the page has no image view with that id.
   */
  protected Matrix getCurrentImageMatrix()
  {
    Matrix localObject = null;
    if (this.pageView != null)
    {
      AsyncMultiTransformImageView localAsyncMultiTransformImageView = (AsyncMultiTransformImageView)this.pageView.findViewById(2131297830);
      if (localAsyncMultiTransformImageView != null)
        localObject = localAsyncMultiTransformImageView.getTransformMatrix();
    }
    return localObject;
  }

  @Override
  public void onPause()
  {
    if (hasWindowFocus())
      this.active = false;
    super.onPause();
  }

  /**
   * Without window focus the method returns false and never reaches the superclass. The back key
   * (4) is consumed and starts the animated exit instead of the default finish.
   */
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = true;
    if (!hasWindowFocus())
      bool = false;
    else if (paramInt == 4)
      finishWithAnimation();
    else
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    return bool;
  }

  @Override
  public void onDestroy()
  {
    // Removing all callbacks and messages drops a pending hideIndicatorTask, so it cannot run
    // after destroy.
    if (this.pagerAdapter != null)
      this.pagerAdapter.clearRecycler();
    getHandler().removeCallbacksAndMessages(null);
    // An exception from releaseResources is printed and does not stop super.onDestroy from
    // running.
    try
    {
      releaseResources();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    super.onDestroy();
  }

  public final boolean isCurrentPhotoSelected()
  {
    // Checks both flags on the current photo; either one counts as selected.
    PhotoInfo localPhotoInfo = getPhotoInfo(this.currentIndex);
    return (localPhotoInfo != null) && ((localPhotoInfo.selected) || (localPhotoInfo.chosen));
  }

  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    // After a configuration change, the current page's image transform is reset, but only when a
    // drawable is loaded.
    if (this.pageView != null)
    {
      AsyncMultiTransformImageView localAsyncMultiTransformImageView = (AsyncMultiTransformImageView)this.pageView.findViewById(2131297830);
      if ((localAsyncMultiTransformImageView != null) && (localAsyncMultiTransformImageView.getDrawable() != null))
        localAsyncMultiTransformImageView.resetTransform();
    }
  }

  public void finishWithAnimation()
  {
    // Bars and the indicator are hidden and pager scrolling is cancelled first, so nothing else
    // moves during the exit.
    this.topContainer.setVisibility(4);
    this.bottomContainer.setVisibility(4);
    this.indicatorLayout.setVisibility(4);
    this.viewPager.cancelScroll();
    View localView = this.pageView;
    PhotoInfo localPhotoInfo = getPhotoInfo(this.currentIndex);
    // The image-based return is used only when back animation is enabled, imageInfo is set, its
    // kind is not 1, the state is not 2, and the image has a drawable. Every other case uses
    // playExitAnimation.
    if ((this.needBackAnimation) && (localPhotoInfo != null) && (localPhotoInfo.imageInfo != null) && (localPhotoInfo.imageInfo.kind != 1) && (localPhotoInfo.state != 2))
    {
      AsyncMultiTransformImageView localAsyncMultiTransformImageView = (AsyncMultiTransformImageView)this.pageView.findViewById(2131297830);
      if ((localAsyncMultiTransformImageView != null) && (localAsyncMultiTransformImageView.getDrawable() != null))
      {
        // animate the image back to its source position while the background fades out
        localAsyncMultiTransformImageView.setAnimationOverListener(this.animationOverListener);
        localAsyncMultiTransformImageView.setImageInfo(localPhotoInfo.imageInfo);
        // The background fades out over 350 ms and stays transparent because of fillAfter. This
        // branch does not call finish itself.
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        localAlphaAnimation.setInterpolator(new DecelerateInterpolator());
        localAlphaAnimation.setDuration(350L);
        localAlphaAnimation.setFillAfter(true);
        this.backgroundView.startAnimation(localAlphaAnimation);
        this.exitAnimating = true;
      }
      else
      {
        playExitAnimation(localView);
      }
    }
    else
    {
      playExitAnimation(localView);
    }
  }

  private void playExitAnimation(View paramView)
  {
    // With no page view there is nothing to animate, so the activity finishes at once.
    if (paramView == null)
    {
      finish();
      return;
    }
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    localAlphaAnimation.setInterpolator(new ViscousFluidInterpolator());
    localAlphaAnimation.setDuration(350L);
    localAlphaAnimation.setFillAfter(true);
    // The page shrinks to half size around its own centre. For example, a 1080×1920 view uses a
    // pivot of (540, 960).
    ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F, paramView.getWidth() / 2, paramView.getHeight() / 2);
    localScaleAnimation.setInterpolator(new DecelerateInterpolator());
    localScaleAnimation.setDuration(350L);
    AnimationSet localAnimationSet = new AnimationSet(true);
    localAnimationSet.addAnimation(localAlphaAnimation);
    localAnimationSet.addAnimation(localScaleAnimation);
    localAnimationSet.setFillAfter(true);
    localAnimationSet.setAnimationListener(new ExitAnimationListener(this));
    // Both animations start together and last 350 ms. exitAnimating marks that an exit is in
    // progress.
    this.backgroundView.startAnimation(localAlphaAnimation);
    paramView.startAnimation(localAnimationSet);
    this.exitAnimating = true;
  }

  private void releaseResources()
  {
  }

  public void onMessage(Message paramMessage)
  {
  }

  /**
   * refreshPage calls this only after its index check, so implementations can rely on currentIndex
   * lying within photos.
   */
  protected abstract void refreshContent();

  public abstract void onContentReady();

  public Handler getHandler()
  {
    return this.handler;
  }
}
