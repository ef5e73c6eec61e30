/*
 * Drives the outgoing-call screen, from the first ring to hang-up. setupView inflates an audio or
 * a video layout, binds the status text and the two buttons, and posts a 20-second TipsRefresher
 * on a Handler. onShow starts a ring. Each setRequestState call maps a request state to status
 * text, a callState code and a ring id, then plays that ring through startCall. The call button
 * falls back to a phone call, and the hang-up button cancels. onHide and onPowerKeyDown stop the
 * ring and may hang up. peerId, callState and ringStarted are shared by all of these paths, and
 * release cancels the pending timeout task.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.VideoConstants;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.utils.UITools;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;

import unnamed.RingCompletionListener;
import unnamed.TipsRefresher;

public class StartVideoChatUI
  extends VideoChatControlUI
{
  public static final int MP_TYPE_NORMAL = 2;
  public static final int MP_TYPE_REPEATEND = 1;
  public static final int MP_TYPE_REPEATSTART = 0;
  static final String TAG = "StartVideoChatUI";
  static final int mShowCallPhineTime = 20000;
  public Button callButton = null;
  /**
   * Starts at 2, which the call button and startCall pass to closeSession. setRequestState
   * replaces it with 12, 25, 42 or 3, the codes onHide checks before hanging up.
   */
  public int callState = 2;
  private MediaPlayer.OnCompletionListener completionListener = null;
  public ImageTextButton hangupButton = null;
  int imageSize = 0;
  /**
   * Set by startCall even when it returns early, so after any ring attempt onHide and
   * onPowerKeyDown will end a call that has not already ended.
   */
  boolean ringStarted = false;
  int screenHeight = 0;
  int screenWidth = 0;
  TextView statusText = null;
  TextView tipView = null;
  /**
   * Created together in startTimeout and cleared together in release, so release removes the
   * pending task only while both are set.
   */
  Runnable timeoutTask = null;
  public Handler timeoutHandler = null;
  String peerId = null;
  boolean cancelled = false;
  
  StartVideoChatUI(VideoChatActivity paramVideoChatActivity, String paramString)
  {
    super(paramVideoChatActivity);
    // Every hangUp and closeSession call on this screen targets this peer.
    peerId = paramString;
  }
  
  @Override
  public String getTitle()
  {
    return null;
  }
  
  @Override
  public void onClick(View paramView)
  {
    super.onClick(paramView);
    if ((activity == null) || (activity.videoController == null)) {
      return;
    }
    switch (paramView.getId())
    {
    // Stops the ring before launching an ACTION_CALL intent to the activity's phone number. It
    // then hangs up and closes the session with the current callState, and reports a timeout click
    // only in audio mode.
    case 2131297604:
      if (VideoChatActivity.mIsAudioMode) {
        ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_timeout", 0, 0, "1", "", "", "");
      }
      UITools.stopRing(activity.appInterface);
      String phoneNumber = activity.getPhoneNumber();
      Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
      activity.startActivity(intent);
      activity.videoController.hangUp(peerId);
      activity.videoController.closeSession(peerId, callState);
      break;
    case 2131297605:
      // Marks the call as cancelled, stops the ring and reports a cancel in the audio or video
      // form. It closes the session with code 0 rather than with callState.
      cancelled = true;
      if (activity != null)
      {
        if (hangupButton != null) {
          hangupButton.setBackgroundResource(2130838586);
        }
        UITools.stopRing(activity.appInterface);
        if (activity.videoController != null)
        {
          if (VideoChatActivity.mIsAudioMode) {
            ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_cancel", 0, 0, "0", "", "", "");
          } else {
            ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_cancel", 0, 0, "0", "", "", "");
          }
          activity.videoController.hangUp(peerId);
          activity.videoController.closeSession(peerId, 0);
        }
      }
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onHide()
  {
    // Flags background running only when the controller is not in the foreground, before the
    // hang-up below.
    if ((activity != null) && (activity.videoController != null) && (!activity.videoController.isForeground())) {
      VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = true;
    }
    if ((activity != null) && (activity.videoController != null))
    {
      UITools.stopRing(activity.appInterface);
      // Hangs up only after setRequestState reached one of these codes or ringing began, and skips
      // the hang-up once callEnded is set.
      if (((callState == 12) || (callState == 3) || (callState == 42) || (callState == 25) || (ringStarted)) && (!activity.videoController.callEnded))
      {
        activity.videoController.hangUp(peerId);
        activity.videoController.closeSession(peerId, 0);
      }
    }
    super.onHide();
  }
  
  @Override
  public void onPowerKeyDown()
  {
    QLog.d("shanezhai", 2, "onPowerKeyDown");
    // The power key ends the call only once ringing has started and the call has not ended.
    if ((activity != null) && (ringStarted) && (activity.videoController != null) && (!activity.videoController.callEnded))
    {
      UITools.stopRing(activity.appInterface);
      activity.videoController.hangUp(peerId);
      activity.videoController.closeSession(peerId, 0);
    }
  }
  
  @Override
  public void onShow()
  {
    super.onShow();
    if (activity != null)
    {
      VideoAppInterface localVideoAppInterface = activity.appInterface;
      Context localContext = activity.getApplicationContext();
      if ((localVideoAppInterface != null) && (localContext != null)) {
        UITools.startRing(localVideoAppInterface, localContext, 2131165194, true);
      }
    }
  }
  
  @Override
  public void onStateChanged(boolean paramBoolean)
  {
    super.onStateChanged(paramBoolean);
    // The hang-up button is disabled in setupView and enabled only here, when the state change
    // reports true.
    if ((paramBoolean) && (hangupButton != null)) {
      hangupButton.setEnabled(true);
    }
  }
  
  @Override
  public void release(RelativeLayout paramRelativeLayout)
  {
    // Removing the callback before the references are dropped keeps the 20-second task from firing
    // after release.
    if ((timeoutTask != null) && (timeoutHandler != null)) {
      timeoutHandler.removeCallbacks(timeoutTask);
    }
    timeoutHandler = null;
    timeoutTask = null;
    super.release(paramRelativeLayout);
  }
  
  @Override
  public void setRequestState(int paramInt)
  {
    QLog.d("StartVideoChatUI", 2, "SetRequestState_state is" + paramInt);
    if ((statusText == null) || (activity == null)) {
      return;
    }
    int ringId = 2131165192;
    // Example: state 13 sets callState to 3, sends the cancel report with "2" and picks ring
    // 2131165191. State 10 changes only the text and keeps the default ring and callState.
    switch (paramInt)
    {
    case 9:
      ringId = 2131165191;
      statusText.setText(2131493456);
      callState = 12;
      break;
    case 10:
      statusText.setText(2131493459);
      break;
    case 11:
      statusText.setText(2131493457);
      callState = 25;
      break;
    case 12:
      statusText.setText(2131493461);
      callState = 42;
      if (VideoChatActivity.mIsAudioMode) {
        ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_cancel", 0, 0, "3", "", "", "");
      } else {
        ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_cancel", 0, 0, "3", "", "", "");
      }
      ringId = 2131165191;
      break;
    case 13:
      statusText.setText(2131493346);
      callState = 3;
      if (VideoChatActivity.mIsAudioMode) {
        ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_cancel", 0, 0, "2", "", "", "");
      } else {
        ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_cancel", 0, 0, "2", "", "", "");
      }
      ringId = 2131165191;
      break;
    case 14:
      statusText.setText(2131493456);
      callState = 12;
      if (activity.videoController != null) {
        // Unlike the other cases, this one hangs up at once, without closeSession.
        activity.videoController.hangUp(peerId);
      }
      if (VideoChatActivity.mIsAudioMode) {
        ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_cancel", 0, 0, "1", "", "", "");
      } else {
        ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_cancel", 0, 0, "1", "", "", "");
      }
      ringId = 2131165191;
      break;
    default:
      statusText.setText(2131493460);
      break;
    }
    // The listener is created once for the default ring; a failure ring always gets its own listener.
    if ((completionListener == null) || (ringId == 2131165191))
    {
      if (ringId == 2131165191) {
        completionListener = new RingCompletionListener(this, 0);
      } else {
        completionListener = new RingCompletionListener(this, 2);
      }
    }
    // These flags are set before every ring, whatever the state.
    activity.callRequested = true;
    VideoChatActivity.gIntentParsed = false;
    startCall(ringId, false, true, completionListener);
  }
  
  @Override
  public void setTitle(String paramString) {}
  
  @Override
  public void setupView(LayoutInflater paramLayoutInflater, RelativeLayout paramRelativeLayout)
  {
    View localView;
    // Only the video layout has a tip view and an avatar, so only video mode binds them to the
    // activity.
    if (VideoChatActivity.mIsAudioMode)
    {
      localView = paramLayoutInflater.inflate(2130903378, null);
    }
    else
    {
      localView = paramLayoutInflater.inflate(2130903390, null);
      tipView = ((TextView)localView.findViewById(2131297727));
      activity.avatarView = ((ImageView)localView.findViewById(2131297725));
    }
    // The container is cleared first, and the new view is added near the end of this method.
    paramRelativeLayout.removeAllViews();
    screenWidth = UITools.getScreenWidth(context);
    screenHeight = UITools.getScreenHeight(context);
    statusText = ((TextView)localView.findViewById(2131297602));
    statusText.setText(2131493431);
    if ((activity != null) && (!VideoChatActivity.mIsAudioMode))
    {
      activity.bindViews(tipView, activity.avatarView);
      activity.updateViews();
    }
    callButton = ((Button)localView.findViewById(2131297604));
    hangupButton = ((ImageTextButton)localView.findViewById(2131297605));
    hangupButton.setEnabled(false);
    if (context != null)
    {
      if (VideoChatActivity.mIsAudioMode) {
        UITools.SetAccText(hangupButton, context.getResources().getString(2131493359));
      } else {
        UITools.SetAccText(hangupButton, context.getResources().getString(2131493384));
      }
    }
    // In audio mode with the network ready, the hint text is made visible and moved vertically.
    if ((VideoChatActivity.mIsAudioMode) && (activity.networkReady))
    {
      QLog.e("shanezhai", 2, "video start network value is true");
      TextView localTextView = (TextView)localView.findViewById(2131297603);
      ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localTextView.getLayoutParams();
      // The top margin is A plus half of (screenHeight minus A minus B), minus C, where A, B and C
      // are the three dimensions. Example: screenHeight 1280 with A=100, B=200, C=50 gives
      // 100+490-50=540.
      localMarginLayoutParams.topMargin = (context.getResources().getDimensionPixelSize(2131427561) + (screenHeight - context.getResources().getDimensionPixelSize(2131427561) - context.getResources().getDimensionPixelSize(2131427560)) / 2 - context.getResources().getDimensionPixelSize(2131427565));
      localTextView.setLayoutParams(localMarginLayoutParams);
      if (localTextView != null) {
        localTextView.setVisibility(0);
      }
    }
    // Example: a 540-pixel-wide screen falls in the 480 band, so imageSize is 300.
    if (screenWidth >= 720) {
      imageSize = 500;
    } else if (screenWidth >= 480) {
      imageSize = 300;
    } else {
      imageSize = 200;
    }
    paramRelativeLayout.addView(localView);
    // statusText is bound here, and setRequestState returns early without it, so this method must
    // run before any request state is applied.
    uiState = 41;
    startTimeout();
  }
  
  void startTimeout()
  {
    // new Handler() binds to the calling thread's Looper, and the TipsRefresher runs once, 20000
    // ms later.
    timeoutTask = new TipsRefresher(this, 1);
    timeoutHandler = new Handler();
    if ((timeoutHandler != null) && (timeoutTask != null)) {
      timeoutHandler.postDelayed(timeoutTask, 20000L);
    }
  }
  
  public void startCall(int paramInt, boolean paramBoolean1, boolean paramBoolean2, MediaPlayer.OnCompletionListener paramOnCompletionListener)
  {
    // Set before the null check, so the hide and power-key paths treat the ring as started even if
    // nothing plays.
    ringStarted = true;
    if (activity == null) {
      return;
    }
    VideoChatActivity.gIntentParsed = false;
    // Any current ring is stopped first, so the new ring replaces it.
    UITools.stopRing(activity.appInterface);
    VideoAppInterface localVideoAppInterface = activity.appInterface;
    // When a ring cannot be played, the call is hung up and closed with callState, and no ring
    // starts.
    if (!UITools.canPlayRing(localVideoAppInterface, activity.getApplicationContext()))
    {
      if (activity.videoController != null)
      {
        activity.videoController.hangUp(peerId);
        activity.videoController.closeSession(peerId, callState);
      }
      return;
    }
    if (localVideoAppInterface != null)
    {
      BaseApplicationImpl localBaseApplicationImpl = (BaseApplicationImpl)localVideoAppInterface.getBaseApplication();
      if (localBaseApplicationImpl != null) {
        localBaseApplicationImpl.playRing(paramInt, paramBoolean1, paramBoolean2, paramOnCompletionListener);
      }
    }
  }
}
