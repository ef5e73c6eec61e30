/*
 * Base for a video chat screen's control panel, bound to one VideoChatActivity that it reaches
 * through a weak reference. Subclasses supply the layout, sizes, timer text and handlers for call
 * info, notifications, parameter updates and text changes. Lifecycle and call-event hooks default
 * to doing nothing, so a subclass overrides only those it needs.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class VideoChatControlUI
{
  protected Map<String, String> params;
  /**
   * Weak so the panel does not keep a closed activity alive; get() may return null once it is
   * collected.
   */
  public WeakReference<VideoChatActivity> activityRef = null;
  protected int state;

  VideoChatControlUI(VideoChatActivity paramVideoChatActivity)
  {
    this.activityRef = new WeakReference<VideoChatActivity>(paramVideoChatActivity);
    // The application context is stored apart from the activity reference.
    this.appContext = paramVideoChatActivity.getApplicationContext();
  }

  public abstract int getContentHeight();

  public abstract int getControlHeight();

  public abstract String getTimeText();

  public int getState()
  {
    return this.state;
  }

  public abstract void inflateView(LayoutInflater paramLayoutInflater, RelativeLayout paramRelativeLayout);

  public abstract void onCallInfoUpdated(Map<String, String> paramMap);

  public abstract void onConfigurationChanged(Configuration paramConfiguration);

  public abstract void onNotify(Map<String, String> paramMap);

  public abstract void onParamsUpdated(Map<String, String> paramMap);

  public abstract void onTextChanged(String paramString);

  public abstract void playEndUpAnimation();

  public abstract void showHint();

  public abstract void toggleControls();

  public void clearView(RelativeLayout paramRelativeLayout)
  {
    // A null layout is ignored rather than failing.
    if (paramRelativeLayout != null)
      paramRelativeLayout.removeAllViews();
  }

  public void finishActivity()
  {
    // Does nothing when the activity is already gone.
    if (this.activityRef.get() != null)
      this.activityRef.get().finish();
  }

  public boolean isControlsVisible()
  {
    // By default the controls count as hidden.
    return false;
  }

  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
  }

  public void onCallConnected()
  {
  }

  public void onCallDisconnected()
  {
  }

  protected String extraText = null;
  public boolean firstShow = true;
  public Context appContext = null;

  public void onPause()
  {
  }

  public void onPeerBusy()
  {
  }

  public void onResume()
  {
  }

  public void onSpeakerOff()
  {
  }

  public void onSpeakerOn()
  {
  }

  public void onStart()
  {
  }

  public void onStop()
  {
  }

  public void onSwitch()
  {
  }

  public void showConnectingUI()
  {
  }
}
