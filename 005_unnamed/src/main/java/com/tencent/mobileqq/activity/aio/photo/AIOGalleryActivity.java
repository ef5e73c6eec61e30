package com.tencent.mobileqq.activity.aio.photo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.common.galleryactivity.GalleryManager;
import com.tencent.image.AbstractGifImage;
import com.tencent.image.ApngImage;
import com.tencent.qphone.base.util.QLog;

import unnamed.AIOGalleryManager;

public class AIOGalleryActivity
  extends PeakActivity
{
  public IAIOImageProvider imageProvider;
  GalleryManager galleryManager = new AIOGalleryManager(this, null);
  /** Tells this gallery's log lines from another open one's. */
  String instanceTag = TAG + "@" + Integer.toHexString(System.identityHashCode(this));
  
  public static String getTag()
  {
    return TAG;
  }
  
  public static String getInstanceTag(AIOGalleryActivity paramAIOGalleryActivity)
  {
    return paramAIOGalleryActivity.instanceTag;
  }
  
  public static String fetchInstanceTag(AIOGalleryActivity paramAIOGalleryActivity)
  {
    return paramAIOGalleryActivity.instanceTag;
  }
  
  protected boolean isSwipeBackEnabled()
  {
    return false;
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    this.galleryManager.onActivityResult(paramInt1, paramInt2, paramIntent);
  }
  
  @Override
  public void onBackPressed()
  {
    // The gallery manager gets first claim on Back; the activity closes only when no scene is
    // active.
    if (!this.galleryManager.hasActiveScene()) {
      super.onBackPressed();
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    this.galleryManager.onConfigurationChanged(paramConfiguration);
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Screen density is stored before the gallery attaches, so anything it sizes during attach
    // sees the current value.
    AIOConstants.density = getResources().getDisplayMetrics().density;
    try
    {
      this.galleryManager.attachActivity(this);
      return;
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "", localException);
      }
      // If attaching fails the activity finishes instead of showing a half-built gallery; the
      // error is logged only at color level.
      finish();
    }
  }
  
  @Override
  protected void onDestroy()
  {
    // Provider release runs even if the provider throws, and the gallery manager is always told of
    // the destroy afterwards.
    super.onDestroy();
    if (this.imageProvider != null)
    {
      try
      {
        this.imageProvider.release();
      }
      // Failures while releasing the provider are ignored on teardown.
      catch (Exception localException1) {}
    }
    this.galleryManager.onActivityDestroy(this);
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (this.galleryManager.onKeyDown(paramInt, paramKeyEvent)) {
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  protected void onPause()
  {
    // Animated GIF and APNG playback is paused while hidden and resumed in onResume.
    AbstractGifImage.pauseAll();
    ApngImage.pauseAll();
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Resets the accumulation delay to zero before animations resume.
    AbstractGifImage.DoAccumulativeRunnable.DELAY = 0;
    AbstractGifImage.resumeAll();
    ApngImage.resumeAll();
  }
  
  @Override
  public void onWindowFocusChanged(boolean paramBoolean)
  {
    super.onWindowFocusChanged(paramBoolean);
    // The manager's resume step runs on gaining window focus, not in onResume.
    if (paramBoolean) {
      this.galleryManager.onActivityResume(this);
    }
  }
  
  @Override
  public void finish()
  {
    super.finish();
    // Zero animations remove the exit transition.
    overridePendingTransition(0, 0);
  }
}
