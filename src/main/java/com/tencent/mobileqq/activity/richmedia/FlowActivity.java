package com.tencent.mobileqq.activity.richmedia;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.mobileqq.activity.richmedia.view.CameraCover;
import com.tencent.mobileqq.app.BaseActivity;

/**
 * Base of the capture screens (short video, photo): it prepares the camera (doOnPrepare), then lets
 * the screen inflate its content into one root (inflateContent). Unless the screen opts out
 * (isDefaultEnabled), the root first gets the default camera cover, for screens whose content has none.
 */
public abstract class FlowActivity extends BaseActivity
{
  public boolean enableVideo = true;
  public boolean enablePhoto = true;
  public boolean enablePreviewTips = true;
  /** Keeps the screen on while the screen is shown. */
  public boolean keepScreenOn;
  /** Hides the navigation bar over the content. */
  public boolean hideNavigation;
  /** Closes the screen once it is no longer seen. */
  public boolean autoFinish;
  protected ViewGroup rootView;

  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    doOnPrepare(savedInstanceState);
    this.rootView = new FrameLayout(this);
    if (isDefaultEnabled()) {
      this.rootView.addView(new CameraCover(this), -1, -1);
    }
    inflateContent(this.rootView);
    if (this.hideNavigation) {
      this.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    if (this.keepScreenOn) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    setContentView(this.rootView);
    return true;
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    if (this.autoFinish) {
      finish();
    }
  }

  /** Sets up what the camera needs before the content is built. */
  protected void doOnPrepare(Bundle savedInstanceState)
  {
  }

  protected abstract void inflateContent(ViewGroup root);

  protected boolean isDefaultEnabled()
  {
    return true;
  }

  public View findView(int id)
  {
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }

  /** The direct child of parent with this id, or null. */
  public View findChildView(View parent, int id)
  {
    if (!(parent instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup)parent;
    for (int i = 0; i < group.getChildCount(); i++)
    {
      View child = group.getChildAt(i);
      if (child.getId() == id) {
        return child;
      }
    }
    return null;
  }
}
