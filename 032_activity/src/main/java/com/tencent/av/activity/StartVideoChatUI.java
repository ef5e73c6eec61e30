/*
 * Runs the caller's side of an outgoing audio or video call screen. initView inflates a layout
 * chosen by the audio-mode flag, wires the status text and two buttons, sets state 41 and posts a
 * 20-second timeout. As the controller reports progress through setRequestState, the status text
 * changes, requestState and reportReason are recorded, and a tone is played through playRingtone.
 * The dial button hands the call to the phone dialer. The cancel button, the power key and onPause
 * can cancel the request and close the session for the peer uin given at construction. removeViews
 * drops the pending timeout and resets the reporting fields.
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
import unnamed.TimeoutTask;

public class StartVideoChatUI extends VideoChatControlUI
{
  public static final int MP_TYPE_NORMAL = 2;
  public static final int MP_TYPE_REPEATEND = 1;
  public static final int MP_TYPE_REPEATSTART = 0;
  static final String TAG = "StartVideoChatUI";
  /**
   * Milliseconds; the same value as the 20000L delay that startTimeoutTimer posts.
   */
  static final int mShowCallPhineTime = 20000;
  public ImageTextButton cancelButton = null;
  /**
   * Set by playRingtone; once true, onPause and onPowerKeyDown close the session if it is still
   * open.
   */
  boolean callInProgress = false;
  /**
   * Set after the cancel click has reported the disappear event in audio mode, so onPause does not
   * report it a second time; reset in initView and removeViews.
   */
  boolean callUiHidden = false;
  private MediaPlayer.OnCompletionListener completionListener = null;
  public Button dialButton = null;
  public Handler handler = null;
  TextView localVideoHint = null;
  int panelHeight = 0;
  String peerUin = null;
  /**
   * Starts at 2; setRequestState rewrites it to 12, 25, 42 or 3, and onPause closes the session
   * only for those values; the dial click passes it to closeSession.
   */
  public int requestState = 2;
  /**
   * Reason code sent with the disappear report; setRequestState overwrites it in audio mode, while
   * onPause and the cancel click fill in 7 or 8 only while it is still 0.
   */
  int reportReason = 0;
  int screenHeight = 0;
  int screenWidth = 0;
  TextView statusText = null;
  /**
   * Posted by startTimeoutTimer and removed in removeViews.
   */
  Runnable timeoutTask = null;
  boolean userCancelled = false;

  /**
   * The stored uin is the target of every cancelRequest and closeSession call made here.
   */
  StartVideoChatUI(VideoChatActivity paramVideoChatActivity, String paramString)
  {
    super(paramVideoChatActivity);
    this.peerUin = paramString;
  }

  @Override
  public void initView(LayoutInflater paramLayoutInflater, RelativeLayout paramRelativeLayout)
  {
    View localView;
    // Only the video layout supplies the local hint and image view, so localVideoHint stays null
    // in audio mode.
    if (VideoChatActivity.mIsAudioMode)
    {
      localView = paramLayoutInflater.inflate(2130903439, null);
    }
    else
    {
      localView = paramLayoutInflater.inflate(2130903451, null);
      this.localVideoHint = ((TextView)localView.findViewById(2131297966));
      this.activity.videoImageView = ((ImageView)localView.findViewById(2131297964));
    }
    // Clears whatever the container held before; the new view is added near the end, after the
    // panel height is set.
    paramRelativeLayout.removeAllViews();
    this.screenWidth = UITools.getScreenWidth(this.appContext);
    this.screenHeight = UITools.getScreenHeight(this.appContext);
    this.statusText = ((TextView)localView.findViewById(2131297842));
    this.statusText.setText(2131493708);
    if (this.activity != null)
    {
      if (!VideoChatActivity.mIsAudioMode)
      {
        this.activity.initPeerViews(this.localVideoHint, this.activity.videoImageView);
        this.activity.refreshPeerViews();
      }
    }
    this.dialButton = ((Button)localView.findViewById(2131297844));
    this.cancelButton = ((ImageTextButton)localView.findViewById(2131297845));
    // Stays disabled until setButtonEnabled(true) is called.
    this.cancelButton.setEnabled(false);
    if (this.appContext != null)
    {
      if (VideoChatActivity.mIsAudioMode)
        UITools.SetAccText(this.cancelButton, this.appContext.getResources().getString(2131493636));
      else
        UITools.SetAccText(this.cancelButton, this.appContext.getResources().getString(2131493661));
    }
    if ((VideoChatActivity.mIsAudioMode) && (this.activity.networkTipEnabled))
    {
      QLog.e("shanezhai", 2, "video start network value is true");
      TextView localTextView = (TextView)localView.findViewById(2131297843);
      ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localTextView.getLayoutParams();
      // Centres the tip between the top and bottom dimensions, then shifts it up by an offset;
      // with screen height 1280 and dimensions 200, 300 and 50 the margin is 200 + (1280 - 200 -
      // 300) / 2 - 50 = 540, using integer division.
      localMarginLayoutParams.topMargin = (this.appContext.getResources().getDimensionPixelSize(2131427564) + (this.screenHeight - this.appContext.getResources().getDimensionPixelSize(2131427564) - this.appContext.getResources().getDimensionPixelSize(2131427563)) / 2 - this.appContext.getResources().getDimensionPixelSize(2131427568));
      localTextView.setLayoutParams(localMarginLayoutParams);
      if (localTextView != null)
        localTextView.setVisibility(0);
      ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Call_interface_appear", 0, 0, "1", "", "", "");
    }
    else if (VideoChatActivity.mIsAudioMode)
    {
      ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Call_interface_appear", 0, 0, "2", "", "", "");
    }
    // Picked by screen width: 720 or more gives 500, 480 to 719 gives 300, anything narrower gives
    // 200.
    if (this.screenWidth >= 720)
      this.panelHeight = 500;
    else if (this.screenWidth >= 480)
      this.panelHeight = 300;
    else
      this.panelHeight = 200;
    paramRelativeLayout.addView(localView);
    // Each newly shown screen starts the timeout and clears the report fields, so it can report
    // its disappearance once.
    this.state = 41;
    startTimeoutTimer();
    this.callUiHidden = false;
    this.reportReason = 0;
  }

  @Override
  public void onPause()
  {
    // The background flag is set unless the controller is already exiting.
    if ((this.activity != null) && (this.activity.videoController != null) && (!this.activity.videoController.isExiting()))
      VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = true;
    if ((this.activity != null) && (this.activity.videoController != null))
    {
      UITools.stopRing(this.activity.videoAppInterface);
      // Closes the session only after setRequestState has recorded a state or a tone has been
      // played, and only if the session is not already closed.
      if (((this.requestState == 12) || (this.requestState == 3) || (this.requestState == 42) || (this.requestState == 25) || (this.callInProgress)) && (!this.activity.videoController.sessionClosed))
      {
        this.activity.videoController.cancelRequest(this.peerUin);
        this.activity.videoController.closeSession(this.peerUin, 0);
      }
    }
    if ((VideoChatActivity.mIsAudioMode) && (!this.callUiHidden))
    {
      // If no state set a reason, the disappearance is reported with 7.
      if (this.reportReason == 0)
        this.reportReason = 7;
      ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Call_interface_disappear", 0, 0, "2", Integer.toString(this.reportReason), "", "");
    }
    super.onPause();
  }

  @Override
  public void onPowerKeyDown()
  {
    QLog.d("shanezhai", 2, "onPowerKeyDown");
    // The power key acts only once a tone has been played.
    if ((this.activity != null) && (this.callInProgress) && (this.activity.videoController != null) && (!this.activity.videoController.sessionClosed))
    {
      UITools.stopRing(this.activity.videoAppInterface);
      this.activity.videoController.cancelRequest(this.peerUin);
      this.activity.videoController.closeSession(this.peerUin, 0);
    }
  }

  @Override
  public String getPeerName()
  {
    return null;
  }

  @Override
  public void onViewClick(View paramView)
  {
    super.onViewClick(paramView);
    if ((this.activity != null) && (this.activity.videoController != null))
    {
      switch (paramView.getId())
      {
      // The dial button stops the ring and starts the dialer with the activity's phone number. It
      // then cancels and closes, passing the current requestState rather than 0.
      case 2131297844:
        if (VideoChatActivity.mIsAudioMode)
          ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_timeout", 0, 0, "1", "", "", "");
        UITools.stopRing(this.activity.videoAppInterface);
        String str = this.activity.getPhoneNumber();
        Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + str));
        this.activity.startActivity(localIntent);
        this.activity.videoController.cancelRequest(this.peerUin);
        this.activity.videoController.closeSession(this.peerUin, this.requestState);
        break;
      case 2131297845:
        // In audio mode the disappear event is reported here, with 8 if no reason was set, and
        // callUiHidden stops onPause from reporting it again.
        if (VideoChatActivity.mIsAudioMode)
        {
          this.callUiHidden = true;
          if (this.reportReason == 0)
            this.reportReason = 8;
          ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Call_interface_disappear", 0, 0, "1", Integer.toString(this.reportReason), "", "");
        }
        this.userCancelled = true;
        if (this.activity != null)
        {
          if (this.cancelButton != null)
            this.cancelButton.setBackgroundResource(2130838657);
          UITools.stopRing(this.activity.videoAppInterface);
          if (this.activity.videoController != null)
          {
            if (VideoChatActivity.mIsAudioMode)
              ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_cancel", 0, 0, "0", "", "", "");
            else
              ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_cancel", 0, 0, "0", "", "", "");
            this.activity.videoController.cancelRequest(this.peerUin);
            this.activity.videoController.closeSession(this.peerUin, 0);
          }
        }
        break;
      default:
        break;
      }
    }
  }

  public void playRingtone(int paramInt, boolean paramBoolean1, boolean paramBoolean2, MediaPlayer.OnCompletionListener paramOnCompletionListener)
  {
    // Set before the checks, so the session counts as in progress even when the ring cannot be
    // played.
    this.callInProgress = true;
    if (this.activity != null)
    {
      VideoChatActivity.gIntentParsed = false;
      UITools.stopRing(this.activity.videoAppInterface);
      VideoAppInterface localVideoAppInterface = this.activity.videoAppInterface;
      // When the ring may not play, the request is cancelled and the session closed instead of
      // sounding the tone.
      if (!UITools.canPlayRing(localVideoAppInterface, this.activity.getApplicationContext()))
      {
        if (this.activity.videoController != null)
        {
          this.activity.videoController.cancelRequest(this.peerUin);
          this.activity.videoController.closeSession(this.peerUin, this.requestState);
        }
      }
      else if (localVideoAppInterface != null)
      {
        BaseApplicationImpl localBaseApplicationImpl = (BaseApplicationImpl)localVideoAppInterface.getApplicationImpl();
        if (localBaseApplicationImpl != null)
          localBaseApplicationImpl.playSound(paramInt, paramBoolean1, paramBoolean2, paramOnCompletionListener);
      }
    }
  }

  @Override
  public void removeViews(RelativeLayout paramRelativeLayout)
  {
    // Removes the pending timeout so it cannot fire after the views are gone.
    if ((this.timeoutTask != null) && (this.handler != null))
      this.handler.removeCallbacks(this.timeoutTask);
    this.handler = null;
    this.timeoutTask = null;
    this.callUiHidden = false;
    this.reportReason = 0;
    super.removeViews(paramRelativeLayout);
  }

  @Override
  public void setButtonEnabled(boolean paramBoolean)
  {
    super.setButtonEnabled(paramBoolean);
    // Only enabling reaches the cancel button; passing false leaves it as it was.
    if ((paramBoolean) && (this.cancelButton != null))
      this.cancelButton.setEnabled(true);
  }

  @Override
  public void setRequestState(int paramInt)
  {
    QLog.d("StartVideoChatUI", 2, "SetRequestState_state is" + paramInt);
    if ((this.statusText != null) && (this.activity != null))
    {
      // Tone for states 10, 11 and the default; states 9, 12, 13 and 14 switch to the other tone.
      // For example, state 11 sets requestState 25 and, in audio mode, reason 5, then plays this
      // default tone.
      int i = 2131165192;
      switch (paramInt)
      {
      case 9:
        i = 2131165191;
        this.statusText.setText(2131493733);
        this.requestState = 12;
        if (VideoChatActivity.mIsAudioMode)
          this.reportReason = 2;
        break;
      case 10:
        this.statusText.setText(2131493736);
        break;
      case 11:
        this.statusText.setText(2131493734);
        this.requestState = 25;
        if (VideoChatActivity.mIsAudioMode)
          this.reportReason = 5;
        break;
      case 12:
        this.statusText.setText(2131493738);
        this.requestState = 42;
        if (VideoChatActivity.mIsAudioMode)
          ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_cancel", 0, 0, "3", "", "", "");
        else
          ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_cancel", 0, 0, "3", "", "", "");
        if (VideoChatActivity.mIsAudioMode)
          this.reportReason = 4;
        i = 2131165191;
        break;
      case 13:
        this.statusText.setText(2131493623);
        this.requestState = 3;
        if (VideoChatActivity.mIsAudioMode)
          ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_cancel", 0, 0, "2", "", "", "");
        else
          ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_cancel", 0, 0, "2", "", "", "");
        if (VideoChatActivity.mIsAudioMode)
          this.reportReason = 3;
        i = 2131165191;
        break;
      case 14:
        // Unlike the other states, 14 also cancels the request right away.
        this.statusText.setText(2131493733);
        this.requestState = 12;
        if (this.activity.videoController != null)
          this.activity.videoController.cancelRequest(this.peerUin);
        if (VideoChatActivity.mIsAudioMode)
          ReportController.reportClickEvent(null, "CliOper", "", "", "Two_call", "Two_call_cancel", 0, 0, "1", "", "", "");
        else
          ReportController.reportClickEvent(null, "CliOper", "", "", "Two_video_call", "Two_video_call_cancel", 0, 0, "1", "", "", "");
        if (VideoChatActivity.mIsAudioMode)
          this.reportReason = 1;
        i = 2131165191;
        break;
      default:
        this.statusText.setText(2131493737);
        if (VideoChatActivity.mIsAudioMode)
          this.reportReason = 6;
        break;
      }
      // Created once for the default tone; the other tone always gets its own listener.
      if ((this.completionListener == null) || (i == 2131165191))
      {
        if (i == 2131165191)
          this.completionListener = new RingCompletionListener(this, 0);
        else
          this.completionListener = new RingCompletionListener(this, 2);
      }
      // Marks the request as ended and clears the intent flag before the tone starts.
      this.activity.requestEnded = true;
      VideoChatActivity.gIntentParsed = false;
      // playRingtone also sets callInProgress, so after any state update onPause and the power key
      // will close the session.
      playRingtone(i, false, true, this.completionListener);
    }
  }

  @Override
  public void setTitle(String paramString)
  {
  }

  @Override
  public void startRing()
  {
    super.startRing();
    if (this.activity != null)
    {
      VideoAppInterface localVideoAppInterface = this.activity.videoAppInterface;
      Context localContext = this.activity.getApplicationContext();
      if ((localVideoAppInterface != null) && (localContext != null))
        UITools.startRing(localVideoAppInterface, localContext, 2131165194, true);
    }
  }

  void startTimeoutTimer()
  {
    // The Handler binds to the calling thread's looper; the task is posted once, 20 seconds later.
    this.timeoutTask = new TimeoutTask(this, 1);
    this.handler = new Handler();
    if ((this.handler != null) && (this.timeoutTask != null))
      this.handler.postDelayed(this.timeoutTask, 20000L);
  }
}
