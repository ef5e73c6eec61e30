/*
 * Hosts an image gallery whose behavior lives in a gallery manager. The activity forwards results,
 * configuration changes, key and back presses, focus gains and destruction to that manager.
 * Animated GIF and APNG playback is paused in onPause and resumed in onResume, and the image
 * provider, when set, is released on destroy before the manager is told.
 */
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
  /**
   * Built with this activity, and attached to it in onCreate; a failed attach closes the activity.
   */
  GalleryManager galleryManager = new AIOGalleryManager(this, null);
  /** Tells this gallery's log lines from another open one's. */
  String instanceTag = TAG + "@" + Integer.toHexString(System.identityHashCode(this));
  
  public static String getTag()
  {
    return TAG;
  }
  
  public static String getInstanceTag(AIOGalleryActivity activity)
  {
    return activity.instanceTag;
  }
  
  public static String fetchInstanceTag(AIOGalleryActivity activity)
  {
    return activity.instanceTag;
  }
  
  protected boolean isSwipeBackEnabled()
  {
    return false;
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    this.galleryManager.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public void onBackPressed()
  {
    // Back leaves the activity only when the manager reports no active scene; otherwise the press
    // is consumed here with no further action.
    if (!this.galleryManager.hasActiveScene()) {
      super.onBackPressed();
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    this.galleryManager.onConfigurationChanged(newConfig);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Screen density is cached in a shared static field on each create.
    AIOConstants.density = getResources().getDisplayMetrics().density;
    try
    {
      this.galleryManager.attachActivity(this);
      return;
    }
    catch (Exception e)
    {
      // A failed attach is logged only at color log level, but the activity is always finished.
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "", e);
      }
      finish();
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.imageProvider != null)
    {
      try
      {
        this.imageProvider.release();
      }
      // Failures while releasing the provider are ignored on teardown.
      catch (Exception e) {}
    }
    this.galleryManager.onActivityDestroy(this);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The manager gets first claim on each key; keys it does not handle fall through to the
    // default handling.
    if (this.galleryManager.onKeyDown(keyCode, event)) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  protected void onPause()
  {
    AbstractGifImage.pauseAll();
    ApngImage.pauseAll();
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // The shared accumulation delay is reset to zero before animations resume.
    AbstractGifImage.DoAccumulativeRunnable.DELAY = 0;
    AbstractGifImage.resumeAll();
    ApngImage.resumeAll();
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // The manager's resume step runs on each gain of window focus, not in onResume.
      this.galleryManager.onActivityResume(this);
    }
  }
  
  @Override
  public void finish()
  {
    super.finish();
    // Passing zero for both animations suppresses the exit transition.
    overridePendingTransition(0, 0);
  }
}
