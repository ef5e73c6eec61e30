/*
 * Drives the outgoing-call screen of a video or audio chat: it inflates the calling layout, plays
 * rings and ends the request on cancel, on a switch to a phone call, on the power key while
 * ringing, or on stop in some states. inflateViews picks the audio or video layout from
 * VideoChatActivity.mIsAudioMode, sets state 41 and posts a timeout task; clearViews removes it.
 * setRequestState turns request results into status text, a callState code and a ring, and
 * playRing plays it or closes the session when a ring cannot be played. onStop and onPowerKeyDown
 * read callState and ringing to decide whether to cancel the request and close the session.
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
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;

import unnamed.CallStateListener;
import unnamed.TimeoutRunnable;

/**
 * UI 负责Activity中的UI的绘制和显示控制。
 */
public class StartVideoChatUI extends VideoChatControlUI {
	static final String TAG = "StartVideoChatUI";
	/**
	 * Delay in milliseconds, 20 s, before the posted timeout task runs.
	 */
	static final int mShowCallPhineTime = 20000;

	public ImageTextButton cancelButton = null;
	TextView videoTextView = null;
	TextView statusText = null;
	public Button callButton = null;
	Runnable timeoutTask = null;
	public Handler handler = null;
	boolean cancelClicked = false;
	int screenWidth = 0;
	int screenHeight = 0;
	int videoSize = 0;
	/**
	 * Starts at 2; setRequestState sets 12, 25, 42 or 3, and those four values make onStop cancel
	 * the request and close the session.
	 */
	public int callState = 2;
	String peerUin = null;
	private MediaPlayer.OnCompletionListener ringCompletionListener = null;
	/**
	 * Set by playRing; onStop and onPowerKeyDown treat a started ring as a call still to be ended.
	 */
	boolean ringing = false;

	public static final int MP_TYPE_REPEATSTART = 0;
	public static final int MP_TYPE_REPEATEND = 1;
	public static final int MP_TYPE_NORMAL = 2;

	/**
	 * The value stored in peerUin is what cancelRequest and closeSession receive to identify the
	 * peer.
	 */
	StartVideoChatUI(VideoChatActivity activity, String strNickName) {
		super(activity);
		this.peerUin = strNickName;
	}

	@Override
	public void inflateViews(LayoutInflater inflater, RelativeLayout container) {
		View layout = null;
		// The audio layout has no video text or image view, so those are looked up and
		// activity.callImageView assigned only in video mode.
		if (VideoChatActivity.mIsAudioMode)
			layout = inflater.inflate(R.layout.svideoc_call_line, null);
		else {
			layout = inflater.inflate(R.layout.svideoc_call, null);
			videoTextView = (TextView) layout
					.findViewById(R.id.Custom_incoming_call_incoming_text_voice);
			activity.callImageView = (ImageView) layout
					.findViewById(R.id.Custom_incoming_call_tietu);
		}
		container.removeAllViews();

		screenWidth = UITools.getScreenWidth(this.appContext);
		screenHeight = UITools.getScreenHeight(this.appContext);
		statusText = (TextView) layout
				.findViewById(R.id.Custom_incoming_call_calling);
		statusText.setText(R.string.svideo_call_request_msg);
		if (activity != null) {
			if (!VideoChatActivity.mIsAudioMode) {
				activity.initCallViews(videoTextView, activity.callImageView);
				activity.updateCallViews();
			}
		}

		callButton = (Button) layout
				.findViewById(R.id.Custom_incoming_call_call);
		cancelButton = (ImageTextButton) layout.findViewById(R.id.btn_cancel);
		// Stays disabled until onFocusChanged reports gained focus.
		cancelButton.setEnabled(false);
		// The braceless if governs the whole if/else below: the label is set only with a non-null
		// appContext and depends on the mode.
		if (appContext != null)
			if (VideoChatActivity.mIsAudioMode)
				UITools.SetAccText(cancelButton, appContext.getResources()
						.getString(R.string.voice_chat_stop));
			else 
				UITools.SetAccText(cancelButton, appContext.getResources()
						.getString(R.string.video_msg_stop));
			
		if (VideoChatActivity.mIsAudioMode && activity.showNetworkTip) {
			QLog.e("avdebug", 2, "video start network value is true");

//			add the network bar

			TextView lineDesc = (TextView)layout
					.findViewById(R.id.Custom_incoming_call_line_desc);
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)lineDesc.getLayoutParams();
			// Head height, plus half the space between head and tail, minus the state text height:
			// screen 1280, head 300, tail 400, state 60 gives 300 + 290 - 60 = 530.
			layoutParams.topMargin = appContext.getResources().getDimensionPixelSize(R.dimen.audio_head_height) 
										+ (this.screenHeight - appContext.getResources().getDimensionPixelSize(R.dimen.audio_head_height) 
										- appContext.getResources().getDimensionPixelSize(R.dimen.audio_tail_height)) / 2
	
										 - appContext.getResources().getDimensionPixelSize(R.dimen.audio_state_text_view);
			lineDesc.setLayoutParams(layoutParams);
			
			if (lineDesc != null)
				lineDesc.setVisibility(View.VISIBLE);
				
		}

		// Width 720 or more gives 500, 480 to 719 gives 300, below 480 gives 200; e.g. 540 gives
		// 300.
		if (screenWidth >= 720)
			videoSize = 500;
		else if (screenWidth >= 480)
			videoSize = 300;
		else
			videoSize = 200;

		container.addView(layout);
		state = 41;

		// The timeout is posted only after the layout is in the container.
		startTimeout();
	}

	@Override
	public void clearViews(RelativeLayout container) {
		// Removing the pending task keeps it from running after the views are gone; a new showing
		// needs startTimeout again.
		if (timeoutTask != null && handler != null)
			handler.removeCallbacks(timeoutTask);
		handler = null;
		timeoutTask = null;

		super.clearViews(container);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (activity != null) {
			VideoAppInterface videoAppInterface = activity.appInterface;
			Context context = activity.getApplicationContext();
			if (videoAppInterface != null && context != null) {
				UITools.startRing(videoAppInterface, context,
						R.raw.qav_start_video_call, true);
			}
		}
	}

	@Override
	public void onStop() {
		// A session that is not active when the screen stops sets the global background flag.
		if (this.activity != null && activity.videoController != null
				&& !activity.videoController.isSessionActive()) {
			VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = true;
		}

		if (activity != null && activity.videoController != null) {

			UITools.stopRing(activity.appInterface);

			// The request is ended only if the session is not already closed, so a second stop
			// does not close it twice.
			if ((callState == 12
					|| callState == 3
					|| callState == 42
					|| callState == 25 || ringing)
					&& !activity.videoController.sessionClosed) {
				activity.videoController.cancelRequest(peerUin);
				activity.videoController.closeSession(peerUin, 0);
			}
		}

		super.onStop();
	}

	@Override
	public void onPowerKeyDown() {
		QLog.d("avdebug", 2, "onPowerKeyDown");
		// The power key ends the call only after a ring was started.
		if (this.activity != null && this.ringing
				&& activity.videoController != null && !activity.videoController.sessionClosed) {
			UITools.stopRing(this.activity.appInterface);
			this.activity.videoController.cancelRequest(this.peerUin);
			this.activity.videoController.closeSession(this.peerUin, 0);
		}

	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void setPeerUin(String s) {
	}

	void startTimeout() {
		this.timeoutTask = new TimeoutRunnable(this, 1);
		// Handler() binds to the calling thread's Looper, so this must run on a thread that has
		// one.
		this.handler = new Handler();
		if (handler != null && timeoutTask != null)
			this.handler.postDelayed(timeoutTask, mShowCallPhineTime);
	}

	@Override
	public void setRequestState(int requestType) {
		QLog.d(TAG, 2, "SetRequestState_state is" + requestType);
		if (this.statusText == null)
			return;
		if (this.activity == null)
			return;
		
		// Default ring resource; cases 9, 12, 13 and 14 switch to the other one. Case 9 sets
		// callState 12, 11 sets 25, 12 sets 42, 13 sets 3, and 14 sets 12 and cancels the request;
		// 10 and the default only change the text.
		int audioResId = 2131165192;
		
		switch (requestType)
		{
			case 9:
				audioResId = 2131165191;
				statusText.setText(2131493730);
				this.callState = 12;
				break;
			case 10:
				statusText.setText(2131493733);
				break;
			case 11:
				statusText.setText(2131493731);
				this.callState = 25;
				break;
			case 12:
				statusText.setText(2131493735);
				this.callState = 42;
				if(VideoChatActivity.mIsAudioMode){
					ReportController.reportClickEvent(null, "CliOper","","","Two_call","Two_call_cancel", 0, 0,
							"3","","","");
				}
				else{
					ReportController.reportClickEvent(null, "CliOper","","","Two_video_call","Two_video_call_cancel", 0, 0,
							"3","","","");
				}
				audioResId = 2131165191;
				break;
			case 13:
				statusText.setText(2131493620);
				this.callState = 3;
				if(VideoChatActivity.mIsAudioMode){
					ReportController.reportClickEvent(null, "CliOper","","","Two_call","Two_call_cancel", 0, 0,
							"2","","","");
				}
				else{
					ReportController.reportClickEvent(null, "CliOper","","","Two_video_call","Two_video_call_cancel", 0, 0,
							"2","","","");
				}
				audioResId = 2131165191;
				break;
			case 14:
				statusText.setText(2131493730);
				this.callState = 12;
				if (this.activity.videoController != null) {
					this.activity.videoController.cancelRequest(peerUin);
				}
				if(VideoChatActivity.mIsAudioMode){
					ReportController.reportClickEvent(null, "CliOper","","","Two_call",
							"Two_call_cancel", 0, 0,"1","","","");
				}
				else{
					ReportController.reportClickEvent(null, "CliOper","","","Two_video_call",
							"Two_video_call_cancel", 0, 0,"1","","","");
				}
				audioResId = 2131165191;
				break;
			default:
				this.statusText.setText(2131493734);
				break;
		}
		
		// Created once for the default ring; the other ring always gets its own listener.
		if (this.ringCompletionListener == null || audioResId == 2131165191)
		{
			if (audioResId == 2131165191)
				this.ringCompletionListener = new CallStateListener(this, MP_TYPE_REPEATSTART);
			else
				this.ringCompletionListener = new CallStateListener(this, MP_TYPE_NORMAL);
		}
		
		// Both flags are set before the ring starts for this state.
		this.activity.requestStateChanged = true;
		VideoChatActivity.gIntentParsed = false;
		
		// Played once, not looped, with audio focus requested.
		playRing(audioResId, false, true, this.ringCompletionListener);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (this.activity != null && activity.videoController != null) {
			switch (view.getId())// 呼叫
			{
			// Stops the ring, dials the peer's number with ACTION_CALL, which needs the CALL_PHONE
			// permission, then ends the request passing the current callState to closeSession.
			case R.id.Custom_incoming_call_call:
				// 在对方网络不好时拨打

				if (VideoChatActivity.mIsAudioMode)
					ReportController.reportClickEvent(null, "CliOper","","","Two_call",
								"Two_call_timeout", 0, 0,"1","","","");		
				
				UITools.stopRing(activity.appInterface);
				String phone = activity.getPhoneNumber();
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ phone));
				activity.startActivity(intent);
				activity.videoController.cancelRequest(peerUin);
				activity.videoController.closeSession(peerUin, this.callState);
				break;
			// The report's "0" marks this button; setRequestState reports "1" for state 14, "2"
			// for 13 and "3" for 12. The session closes with code 0.
			case R.id.btn_cancel:
				cancelClicked = true;
				if (this.activity != null) {
					if (this.cancelButton != null)
						this.cancelButton
								.setBackgroundResource(R.drawable.h_bg_circle_black_61);
					UITools.stopRing(this.activity.appInterface);
					if (this.activity != null && this.activity.videoController != null) {
						if(VideoChatActivity.mIsAudioMode){
							ReportController.reportClickEvent(null, "CliOper","","","Two_call",
												"Two_call_cancel", 0, 0,"0","","","");
						}
						else{
							ReportController.reportClickEvent(null, "CliOper","","","Two_video_call",
												"Two_video_call_cancel", 0, 0,"0","","","");
						}
						this.activity.videoController.cancelRequest(peerUin);
						this.activity.videoController.closeSession(peerUin, 0);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onFocusChanged(boolean gainedFocus) {
		super.onFocusChanged(gainedFocus);
		if (gainedFocus) {
			if (this.cancelButton != null)
				this.cancelButton.setEnabled(true);
		}
	}

	/**
	 * Any current ring is stopped first. If canPlayRing is false, the request is cancelled and the
	 * session closed with callState instead of playing.
	 */
	public void playRing(int resId, boolean looping, boolean requestAudioFocus,
			MediaPlayer.OnCompletionListener listener) {
		this.ringing = true;
		if (this.activity != null) {
			VideoChatActivity.gIntentParsed = false;
			UITools.stopRing(this.activity.appInterface);
			VideoAppInterface app = activity.appInterface;
			if (!UITools.canPlayRing(app,
					activity.getApplicationContext())) {
				// 不能播放铃声时直接结束通话
				if (this.activity.videoController != null) {
					this.activity.videoController.cancelRequest(peerUin);
					this.activity.videoController.closeSession(peerUin, this.callState);
				}
			} else if (app != null) {
				// The ring is played through the application object, so it needs the app's runtime
				// to be a BaseApplicationImpl.
				BaseApplicationImpl application = (BaseApplicationImpl) app.getApplicationImpl();
				if (application != null) {
					application.playRing(resId, looping, requestAudioFocus,
							listener);
				}
			}
		}
	}
}
