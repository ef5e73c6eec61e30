/*
 * Shows a feed page in the browser screen and adds a full-width container to its web frame to hold
 * an in-page video player. playVideo builds the player on its first call and reuses it after that.
 * Pause, back event and a handled back press save the playback state, resume restores it,
 * configuration changes are passed on, and destroy releases the player. A troop member API client
 * is connected at most once, guarded by an atomic flag, and disconnected on destroy only if that
 * flag was set.
 */
package com.tencent.mobileqq.troop.activity;

import com.tencent.mobileqq.R;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.biz.troop.TroopMemberApiClient;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.troop.logic.VideoPlayLogic;

import java.util.concurrent.atomic.AtomicBoolean;

public class TroopAssistantFeedsActivity extends QQBrowserActivity
{
  private VideoPlayLogic videoPlayLogic = null;
  private RelativeLayout feedContainer = null;
  private TroopMemberApiClient apiClient = null;
  private AtomicBoolean apiInitialized = new AtomicBoolean(false);

  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    // The window's pixel format is set before super.doOnCreate builds the content.
    getWindow().setFormat(-3);
    super.doOnCreate(savedInstanceState);
    FrameLayout container = (FrameLayout)findViewById(R.id.webview_frame);
    this.feedContainer = new RelativeLayout(this);
    // The container fills the frame's width and wraps its content's height; playVideo hands it to
    // the player.
    this.feedContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    container.addView(this.feedContainer);
    initApiClientOnce();
    return true;
  }

  // This screen shows the feeds page itself, in the browser's frame, with the video player over it.
  protected boolean showsPage()
  {
    return true;
  }

  void initApiClientOnce()
  {
    // compareAndSet lets only the first caller connect; later calls do nothing, and doOnDestroy
    // reads the same flag.
    if (this.apiInitialized.compareAndSet(false, true))
    {
      this.apiClient = TroopMemberApiClient.getInstance();
      this.apiClient.connect();
    }
  }

  public void playVideo(String videoSource, String fileInfo, String extraParam)
  {
    // The player is built on the first call with that call's fileInfo; later calls reuse it, so
    // their fileInfo is not used.
    if (this.videoPlayLogic == null)
    {
      SessionInfo sessionInfo = new SessionInfo();
      sessionInfo.fileInfo = fileInfo;
      this.videoPlayLogic = new VideoPlayLogic(this.app, this, this, sessionInfo, this.feedContainer, null);
    }
    this.videoPlayLogic.showVideo(videoSource, null, this.feedContainer);
  }

  protected void doOnDestroy()
  {
    // Base teardown runs first; each cleanup has its own try, so a failed player destroy still
    // leaves the disconnect to run.
    super.doOnDestroy();
    try
    {
      if (this.videoPlayLogic != null)
      {
        this.videoPlayLogic.destroy();
        this.videoPlayLogic = null;
      }
    }
    catch (Exception ignored) {}
    try
    {
      if (this.apiInitialized.get()) {
        this.apiClient.disconnect();
      }
    }
    catch (Exception ignored) {}
  }

  protected void doOnPause()
  {
    super.doOnPause();
    // Pausing saves the playback position so doOnResume can continue from it.
    if (this.videoPlayLogic != null) {
      this.videoPlayLogic.savePlaybackState();
    }
  }

  protected void doOnResume()
  {
    super.doOnResume();
    if (this.videoPlayLogic != null) {
      this.videoPlayLogic.resumeFromSaved();
    }
  }

  protected boolean onBackEvent()
  {
    // A back event saves playback state before the base class handles it.
    if (this.videoPlayLogic != null) {
      this.videoPlayLogic.savePlaybackState();
    }
    return super.onBackEvent();
  }

  public void doOnBackPressed()
  {
    // If the player is showing, back only hides it and the activity stays open.
    if ((this.videoPlayLogic != null) && (this.videoPlayLogic.handleBackPress()))
    {
      this.videoPlayLogic.savePlaybackState();
      return;
    }
    super.doOnBackPressed();
  }

  public void doOnConfigurationChanged(Configuration newConfig)
  {
    super.doOnConfigurationChanged(newConfig);
    // Rotation and other configuration changes reach the player only once it has been built.
    if (this.videoPlayLogic != null) {
      this.videoPlayLogic.handleConfigurationChange(newConfig);
    }
  }
}
