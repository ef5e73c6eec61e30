/*
 * Base class for the per-state screens of a video chat. It keeps the owning VideoChatActivity, its
 * application context, a state code and a title. Its lifecycle, click, ring and request-state
 * hooks do nothing by default, so subclasses override only the ones they need. Subclasses must
 * supply getPeerName, initView and setTitle.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class VideoChatControlUI
{
  public VideoChatActivity activity = null;
  public Context appContext = null;
  public Map extras;
  public int state;
  public String title = null;

  VideoChatControlUI(VideoChatActivity paramVideoChatActivity)
  {
    WeakReference<VideoChatActivity> localWeakReference = new WeakReference<>(paramVideoChatActivity);
    // appContext is the application context rather than the activity; subclasses use it for
    // resources and screen size.
    this.appContext = paramVideoChatActivity.getApplicationContext();
    this.activity = localWeakReference.get();
  }

  public int getCallType()
  {
    return 0;
  }

  public abstract String getPeerName();

  public int getRequestCode()
  {
    return 0;
  }

  public int getState()
  {
    return this.state;
  }

  public abstract void initView(LayoutInflater paramLayoutInflater, RelativeLayout paramRelativeLayout);

  public boolean isInterceptingBack()
  {
    return false;
  }

  public void onBackPressed()
  {
  }

  public void onDestroy()
  {
  }

  public void onEnterBackground()
  {
  }

  public void onEnterForeground()
  {
  }

  public void onError(int paramInt)
  {
  }

  public void onPause()
  {
  }

  public void onPowerKeyDown()
  {
  }

  public void onResume()
  {
  }

  public void onStart()
  {
  }

  public void onStateChanged(int paramInt)
  {
  }

  public void onStop()
  {
  }

  public void onViewClick(View paramView)
  {
  }

  public void onWindowFocusChanged(boolean paramBoolean)
  {
  }

  public void removeViews(RelativeLayout paramRelativeLayout)
  {
    // A null layout is ignored.
    if (paramRelativeLayout != null)
      paramRelativeLayout.removeAllViews();
  }

  public void setButtonEnabled(boolean paramBoolean)
  {
  }

  public void setRequestState(int paramInt)
  {
  }

  public abstract void setTitle(String paramString);

  public void startRing()
  {
  }

  public void finishActivity()
  {
    // Does nothing when no activity is held.
    if (this.activity != null)
      this.activity.finish();
  }
}
