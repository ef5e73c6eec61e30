package com.tencent.qqreadinjoy.common;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * The base of the read-in-joy page controllers (KanDianViewController): it holds the activity that
 * hosts the page and the container view the page is built in, and takes the host's lifecycle calls
 * (ReadInJoyStartActivity forwards each of them), which a controller extends.
 */
public abstract class ReadInJoyBaseViewController
{
  protected Activity activity;
  private ViewGroup containerView;

  public ReadInJoyBaseViewController(Activity activity)
  {
    this.activity = activity;
  }

  public Activity getActivity()
  {
    return this.activity;
  }

  public ViewGroup getContainerView()
  {
    return this.containerView;
  }

  public void setContainerView(ViewGroup containerView)
  {
    this.containerView = containerView;
  }

  public void onCreate() {}

  public void onStart() {}

  public void onResume() {}

  public void onPause() {}

  public void onStop() {}

  public void onDestroy() {}

  /** The host went to the background (another app came to the front). */
  public void onBackground() {}

  public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
