/*
 * Runs the small co-streaming window and moves two GL video surfaces between that window and the
 * activity's decor view. Callers drive it with the STEP_ constants through showLinkViewByStep,
 * starting with STEP_INIT_LINKVIEW, which looks up the child views that later steps use. In each
 * layout, one surface fills the decor view at index 0 and the other fills the small window; which
 * one goes where depends on whether the user is the launch user and on mIsSmallForLinker. On the
 * launch-user side, a self-reposting Runnable counts down once a second on the small view, and if
 * time runs out it hides the window and calls MicLogic.cancel. On the other side, a toast and a
 * countdown animation come first, and the helper is then asked to open video authority.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.commoncode.module.livevideo.animation.AnimationToLiveCastHelper;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.mic.MicLogic;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.ui.QzoneQuitLineDialog;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;

public class LiveVideoLinkView implements View.OnClickListener {

	public static final int STEP_INIT_LINKVIEW = 0x0;
	public static final int STEP_HOST_WAIT_CAMERA = 0x1;
	public static final int STEP_HOST_SET_LINK_FOR_LAUNCH = 0x2;
	public static final int STEP_HOST_CHANGE_SMALL_LINK = 0x3;
	public static final int STEP_CLOSE_SMALL_LINK = 0x4;

	GLSurfaceView mGlRootView;
	GLSurfaceView mGlRootViewForLinker;

	private RelativeLayout mSmallView;
	private FenvoTecVideoHelper mFenvoTecVideoHelper;
	Activity mAttachActivity;
	boolean mIsSmallForLinker = false;
	RelativeLayout bgLayout;
	TextView connectTv;
	TextView contentTv;

	RelativeLayout.LayoutParams smallViewlayoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

	/**
	 * Countdown length in seconds, read from config with a default of 60.
	 */
	int connectlineTimeCount = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ConnectLineTimeCount", 60);

	/**
	 * Three windows fit across the screen beside three 12 dp gaps; e.g. 1080 px wide at 3x
	 * density: (1080 - 3*36) / 3 = 324 px wide, and 324*16/9 = 576 px tall.
	 */
	public static final int LINKVIEW_WIDTH = (ViewUtils.getScreenWidth() - ViewUtils.dpToPx(12.0f) * 3) / 3;
	public static final int LINKVIEW_HEIGHT = LINKVIEW_WIDTH * 16 / 9;

	/**
	 * Ticks elapsed since requestHostLinkWindow reset it to 0.
	 */
	int currentCountTime = 0;

	public LiveVideoLinkView(RelativeLayout v, FenvoTecVideoHelper helper,
							 GLSurfaceView glRootView, GLSurfaceView glRootViewForLinker) {
		mFenvoTecVideoHelper = helper;
		mSmallView = v;
		mGlRootView = glRootView;
		mGlRootViewForLinker = glRootViewForLinker;
		// The cast requires the helper to also be a LiveVideoViewController.
		mAttachActivity = ((LiveVideoViewController) mFenvoTecVideoHelper).getShellActivity();
		if (v != null) {
			ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
			layoutParams.width = LINKVIEW_WIDTH;
			layoutParams.height = LINKVIEW_HEIGHT;
			v.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Unknown steps are ignored. STEP_INIT_LINKVIEW must run first, because it assigns bgLayout,
	 * contentTv and connectTv.
	 */
	public void showLinkViewByStep(int step) {
		switch (step) {
			case LiveVideoLinkView.STEP_INIT_LINKVIEW:
				initLinkView();
				break;
			case LiveVideoLinkView.STEP_HOST_WAIT_CAMERA:
				showHostWaitForCameraLink();
				break;
			case LiveVideoLinkView.STEP_HOST_SET_LINK_FOR_LAUNCH:
				setSmallViewForLinker(true);
				break;
			case LiveVideoLinkView.STEP_HOST_CHANGE_SMALL_LINK:
				changeHostSmallLinkView();
				break;
			case LiveVideoLinkView.STEP_CLOSE_SMALL_LINK:
				closeLinkView();
				break;
			default:
				break;
		}
	}

	/**
	 * The launch user starts with mIsSmallForLinker true, which puts the other party's surface in
	 * the small window. Otherwise the flag is false.
	 */
	private void initLinkView() {

		if (mFenvoTecVideoHelper == null) {
			return;
		}
		if (mSmallView != null) {
			mSmallView.setVisibility(View.VISIBLE);
			RelativeLayout closeBtn = (RelativeLayout) mSmallView.findViewById(R.id.qz_livevideo_link_view_close);
			mSmallView.setClickable(true);
			closeBtn.setClickable(true);
			mSmallView.setOnClickListener(this);
			closeBtn.setOnClickListener(this);
			bgLayout = (RelativeLayout) mSmallView.findViewById(R.id.qz_livevideo_link_view_bg);
			contentTv = (TextView) mSmallView.findViewById(R.id.qz_livevideo_link_view_content_tv);
			connectTv = (TextView) mSmallView.findViewById(R.id.qz_livevideo_link_view_connect_tv);
		}
		if (mGlRootViewForLinker != null) {
			mGlRootViewForLinker.setVisibility(View.GONE);
		}

		if (mFenvoTecVideoHelper.isLaunchUser()) {
			mIsSmallForLinker = true;
			requestHostLinkWindow();
		} else {
			mIsSmallForLinker = false;
			waitLinkWindow();
		}

	}

	private void requestHostLinkWindow() {
		if (mFenvoTecVideoHelper == null || !mFenvoTecVideoHelper.isLaunchUser()) {
			return;
		}
		// bgLayout, contentTv and connectTv must already have been found by initLinkView.
		bgLayout.setVisibility(View.VISIBLE);
		contentTv.setText("等待连麦");
		connectTv.setText(String.valueOf(connectlineTimeCount));
		currentCountTime = 0;
		// The first tick comes after one second; with a count of 60 the label reads 60, then 59
		// and downwards, and the 60th tick times out.
		mSmallView.postDelayed(timeCountDownRunnable, 1000);

	}

	private void waitLinkWindow() {
		if (mFenvoTecVideoHelper == null || mFenvoTecVideoHelper.isLaunchUser() || mSmallView == null
				|| mAttachActivity == null) {
			return;
		}
		ToastUtils.show(LiveVideoEnvPolicy.g().getContext(), "请插入耳机，可以提升连麦效果");
		ViewGroup fullView = (ViewGroup) mAttachActivity.getWindow().getDecorView();
		if (fullView != null) {

			AnimationToLiveCastHelper animationToLiveCastHelper = new AnimationToLiveCastHelper(mAttachActivity,
					fullView);
			setSmallViewForLinker(mIsSmallForLinker);
			// Video authority is requested only when the countdown animation finishes.
			animationToLiveCastHelper.showCountDownAnimation(new Runnable() {
				@Override
				public void run() {
					if (mFenvoTecVideoHelper != null) {
						mFenvoTecVideoHelper.linkVideoUserOpenVideoAuthority();
					}
				}
			});

		}

	}

	// 房主切换连麦模式（满屏/小窗）
	private void changeHostSmallLinkView() {
		if (mFenvoTecVideoHelper == null || !mFenvoTecVideoHelper.isLaunchUser()) {
			return;
		}
		// Each call flips which surface sits in the small window and tells MicLogic about the new
		// mode.
		mIsSmallForLinker = !mIsSmallForLinker;
		setSmallViewForLinker(mIsSmallForLinker);
		MicLogic.getInstance().changeScreen(mIsSmallForLinker);
	}

	// 房主接收别人连麦
	private void showHostWaitForCameraLink() {

		if (mFenvoTecVideoHelper == null) {
			return;
		}
		if (mFenvoTecVideoHelper.isLaunchUser()) {
			if (mSmallView != null) {
				// Once the other party has accepted, the waiting countdown must stop, or it would
				// still time out and cancel.
				mSmallView.removeCallbacks(timeCountDownRunnable);
			}

			if (connectTv != null) {
				connectTv.setText("正在连接");
			}
			if (contentTv != null) {
				contentTv.setText("对方已接受邀请");
			}
		}
	}

	private void showConfirmCloseDialog() {
		if (mAttachActivity != null) {
			QzoneQuitLineDialog quitLineDialog = new QzoneQuitLineDialog(mAttachActivity, LiveVideoLinkView.this);
			quitLineDialog.show();
		}
	}

	// 关闭连麦的 View
	public void closeLinkView() {

		if (mSmallView == null || mAttachActivity == null || mGlRootView == null
				|| mFenvoTecVideoHelper == null) {
			return;
		}

		ViewGroup fullView = (ViewGroup) mAttachActivity.getWindow().getDecorView();

		// In small mode, this side's own surface is already full-screen in the decor view, so only
		// the other party's surface is removed. Otherwise the other party's surface leaves the
		// decor view, and this side's surface moves back there at index 0.
		if (mIsSmallForLinker) {
			if (mGlRootViewForLinker != null) {
				mSmallView.removeView(mGlRootViewForLinker);
			}
		} else {
			if (mGlRootViewForLinker != null) {
				fullView.removeView(mGlRootViewForLinker);
			}
			if (mGlRootView != null) {
				mSmallView.removeView(mGlRootView);
			}
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			if (fullView.indexOfChild(mGlRootView) < 0) {
				fullView.addView(mGlRootView, 0, layoutParams);
			}
		}
		// Removing the callback stops any pending countdown tick from running after the window
		// closes.
		mSmallView.removeCallbacks(timeCountDownRunnable);
		mSmallView.setVisibility(View.GONE);
		MicLogic.getInstance().closeLinkView();

		// For a user who is not the launch user, closing also toggles their camera through the
		// helper.
		if (mFenvoTecVideoHelper != null && !mFenvoTecVideoHelper.isLaunchUser()) {
			mFenvoTecVideoHelper.linkVideoUserToggleDisableCamera();
		}

	}

	// 设置连麦 View
	private void setSmallViewForLinker(boolean isSmall) {
		// Both surfaces are required here, unlike closeLinkView.
		if (mSmallView == null || mAttachActivity == null || mGlRootView == null
				|| mFenvoTecVideoHelper == null || mGlRootViewForLinker == null) {
			return;
		}
		if (bgLayout != null) {
			bgLayout.setVisibility(View.GONE);
		}
		ViewGroup fullView = (ViewGroup) mAttachActivity.getWindow().getDecorView();
		if (fullView != null) {
			// 观众端
			if (!mFenvoTecVideoHelper.isLaunchUser()) {
				// Each surface is taken off both possible parents before it is re-added, because a
				// View that still has a parent cannot be added to another one; removeView on a
				// non-child does nothing.
				mSmallView.removeView(mGlRootViewForLinker);
				fullView.removeView(mGlRootViewForLinker);
				fullView.removeView(mGlRootView);
				mSmallView.removeView(mGlRootView);
				mGlRootView.setVisibility(View.VISIBLE);
				if (mSmallView.indexOfChild(mGlRootView) < 0) {
					// Index 0 keeps the video beneath the window's other children, such as the
					// background and close button.
					mSmallView.addView(mGlRootView, 0, smallViewlayoutParams);
				}
				mGlRootViewForLinker.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				layoutParams.gravity = Gravity.CENTER;
				if (fullView.indexOfChild(mGlRootViewForLinker) < 0) {
					fullView.addView(mGlRootViewForLinker, 0, layoutParams);
				}
			} else {
				// The window stays hidden while surfaces are re-parented and is shown again at the
				// end.
				mSmallView.setVisibility(View.GONE);
				mSmallView.removeView(mGlRootViewForLinker);
				fullView.removeView(mGlRootViewForLinker);
				fullView.removeView(mGlRootView);
				mSmallView.removeView(mGlRootView);
				// When isSmall is true, the other party's surface goes in the small window and
				// this side's fills the screen; when false, they swap.
				if (isSmall) {
					if (mSmallView.indexOfChild(mGlRootViewForLinker) < 0) {
						mSmallView.addView(mGlRootViewForLinker, 0, smallViewlayoutParams);
					}
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					layoutParams.gravity = Gravity.CENTER;
					if (fullView.indexOfChild(mGlRootView) < 0) {
						fullView.addView(mGlRootView, 0, layoutParams);
					}
				} else {
					if (mSmallView.indexOfChild(mGlRootView) < 0) {
						mSmallView.addView(mGlRootView, 0, smallViewlayoutParams);
					}
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					layoutParams.gravity = Gravity.CENTER;
					if (fullView.indexOfChild(mGlRootViewForLinker) < 0) {
						fullView.addView(mGlRootViewForLinker, 0, layoutParams);
					}
				}
				mGlRootView.setVisibility(View.VISIBLE);
				mGlRootViewForLinker.setVisibility(View.VISIBLE);
			}
			mSmallView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		// Taps on the window body only swap layouts once bgLayout has been hidden, which happens
		// in setSmallViewForLinker.
		if (v.getId() == R.id.qz_livevideo_link_view_close) {
			showConfirmCloseDialog();
		} else if (bgLayout != null && !bgLayout.isShown()) {
			// 连麦中，点击连麦小窗切换
			showLinkViewByStep(LiveVideoLinkView.STEP_HOST_CHANGE_SMALL_LINK);
		}
	}

	/**
	 * Removing its own pending copy before reposting keeps only one tick queued at a time.
	 */
	private Runnable timeCountDownRunnable = new Runnable() {
		@Override
		public void run() {
			currentCountTime++;
			if (currentCountTime < connectlineTimeCount) {
				if (connectTv != null) {
					connectTv.setVisibility(View.VISIBLE);
					connectTv.setText(String.valueOf(connectlineTimeCount - currentCountTime));
				}
				if (mSmallView != null) {
					mSmallView.removeCallbacks(timeCountDownRunnable);
					mSmallView.postDelayed(timeCountDownRunnable, 1000);
				}
			} else {
				if (mSmallView != null) {
					mSmallView.setVisibility(View.GONE);
				}
				// Reached when the count reaches connectlineTimeCount without
				// showHostWaitForCameraLink having stopped it.
				MicLogic.getInstance().cancel();
			}
		}
	};

}
