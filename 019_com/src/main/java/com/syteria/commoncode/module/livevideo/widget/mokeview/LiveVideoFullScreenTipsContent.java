/*
 * Drives a full-screen overlay that switches between a loading state (an avatar animation plus a
 * welcome tip), a text-tip state and a cover image. The overlay hangs off one root container view.
 * The constructor runs init, which finds the child views under that root. It also resizes them in
 * proportion to the screen, using a 375 by 667 reference layout. The show and hide methods then
 * only flip visibility flags: showLoadingView hides the tip text, and showTipsView hides the
 * loading view and welcome tip. setLiveVideoCover records whether a real URL was given, and
 * showCover later uses that flag to decide whether the empty view goes on top of the cover.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.widget.BlingAvatarView;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;

public class LiveVideoFullScreenTipsContent
{
	public static final String TAG = "LiveVideoFullScreenTipsContent";
	public static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();
	View mRootContainer;

	TextView mTipsTv;
	BlingAvatarView mLoadingView;//换光圈头像动画
	View mFooterImg;

	/**
	 * Field initializers run before the constructor body, so these sizes are ready when init uses
	 * them; heights scale from a 667-unit reference, e.g. a 1334 px tall screen gives a
	 * 1334*272/667 = 544 px square loading view.
	 */
	int L_BLING_LOADING_VIEW_WIDTH = (int) (ViewUtils.getScreenHeight() * 272.0f / 667.0f);
	int L_BLING_LOADING_VIEW_TOP = (int) (ViewUtils.getScreenHeight() * 105.0f / 667.0f);
	int L_LOADING_TIP_TOP = (int) (ViewUtils.getScreenHeight() * 14.0f / 667.0f);
	int L_FOOTER_NOTE_BOTTOM = (int) (ViewUtils.getScreenHeight() * 23.0f / 667.0f);
	/**
	 * Width scales from a 375-unit reference instead, e.g. a 750 px wide screen gives 196 px.
	 */
	int L_FOOTER_WIDTH = (int) (ViewUtils.getScreenWidth() * 98.0f / 375.0f);
	int L_FOOTER_HEIGHT = (int) (ViewUtils.getScreenHeight() * 22.0f / 667.0f);

	View mWelcomeTip;

	View mEmptyView;
	AsyncImageView cover;
	/**
	 * Stays true until setLiveVideoCover receives a non-empty URL.
	 */
	private boolean mIsDefaultCover = true;

	public LiveVideoFullScreenTipsContent(View rootContainer) {
		this.mRootContainer = rootContainer;
		init();
	}

	public static final void log(String s) {
		FLog.i(TAG, s);
	}

	private void init() {
		if (mRootContainer == null) {
			return;
		}

		mTipsTv = (TextView) mRootContainer.findViewById(R.id.live_video_tips_tv);

		//更新大小
		mLoadingView = (BlingAvatarView) mRootContainer.findViewById(R.id.live_video_loading_progress_iv);

		// The cast requires the parent layout to supply margin-aware params; width and height are
		// set equal so the avatar animation is square.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)mLoadingView.getLayoutParams();
		lp.width = L_BLING_LOADING_VIEW_WIDTH;
		lp.height = L_BLING_LOADING_VIEW_WIDTH;
		lp.topMargin = L_BLING_LOADING_VIEW_TOP;
		mLoadingView.setLayoutParams(lp);

		mFooterImg = mRootContainer.findViewById(R.id.live_video_loading_footer_note);

		ViewGroup.MarginLayoutParams f_lp = (ViewGroup.MarginLayoutParams)mFooterImg.getLayoutParams();
		f_lp.width = L_FOOTER_WIDTH;
		f_lp.height = L_FOOTER_HEIGHT;
		f_lp.bottomMargin = L_FOOTER_NOTE_BOTTOM;
		mFooterImg.setLayoutParams(f_lp);

		mWelcomeTip = mRootContainer.findViewById(R.id.live_video_welcome_tips_tv);

		ViewGroup.MarginLayoutParams tp_lp = (ViewGroup.MarginLayoutParams)mWelcomeTip.getLayoutParams();
		tp_lp.topMargin = L_LOADING_TIP_TOP;
		mWelcomeTip.setLayoutParams(tp_lp);

		// The welcome tip only appears through showLoadingView.
		mWelcomeTip.setVisibility(View.GONE);

		mEmptyView = mRootContainer.findViewById(R.id.live_video_empty_cover_view);
		cover = (AsyncImageView) mRootContainer.findViewById(R.id.live_video_cover_iv);
		// Decoding a full-screen drawable can run out of memory, so that error is caught too; on
		// any failure the cover keeps whatever image it had and only a warning is logged.
		try {
			Drawable d = LiveVideoEnvPolicy.g().getContext().getResources()
					.getDrawable(R.drawable.qav_live_beta_show_bg);
			cover.setImageDrawable(d);
		} catch (OutOfMemoryError e) {
			FLog.w(TAG, "", e);
		} catch (Exception e) {
			FLog.w(TAG, "", e);
		}
	}

	/**
	 * A clickable root consumes touches, so they do not reach views beneath it.
	 */
	public void setInterceptTouchEventEnabled(boolean enabled) {
		if (mRootContainer != null) {
			mRootContainer.setClickable(enabled);
		}
	}

	public void showLoadingView() {
		showLoadingView("");
	}

	/**
	 * The avatar is loaded only when the loading view turns from hidden to visible; if it is
	 * already visible, a new uin is ignored. An empty uin, as passed by the no-argument overload,
	 * loads nothing.
	 */
	public void showLoadingView(String uin) {
		if (mRootContainer.getVisibility() != View.VISIBLE) {
			mRootContainer.setVisibility(View.VISIBLE);
		}
		if (mTipsTv != null && mTipsTv.getVisibility() != View.GONE) {
			mTipsTv.setVisibility(View.GONE);
		}
		if (mLoadingView != null && mLoadingView.getVisibility() != View.VISIBLE) {
			mLoadingView.setVisibility(View.VISIBLE);

			if(!TextUtils.isEmpty(uin)) {
				mLoadingView.loadAvatar(uin);
			}
		}
		if (mWelcomeTip != null && mWelcomeTip.getVisibility() != View.VISIBLE) {
			mWelcomeTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A null or empty URL marks the cover as default, but it is still passed on to setAsyncImage;
	 * the clip size matches the full screen.
	 */
	public void setLiveVideoCover(String imgUrl){
		if(cover!=null){
			if (TextUtils.isEmpty(imgUrl)) {
				mIsDefaultCover = true;
			}
            else {
                mIsDefaultCover = false;
            }

			cover.setAsyncClipSize(ViewUtils.getScreenWidth(), ViewUtils.getScreenHeight());
			cover.setAsyncImage(imgUrl);
			log("setCover, url="+imgUrl);
		}
	}

	public void hideCover() {
		if(cover!=null && mRootContainer!=null){
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
			cover.setVisibility(View.GONE);
		}
	}

	public boolean isDefaultCover() {
		return mIsDefaultCover;
	}

	/**
	 * The default cover hides the empty view, while a custom cover keeps the empty view visible
	 * over it.
	 */
	public void showCover(){
		if(cover!=null && mRootContainer!=null){
			mRootContainer.setVisibility(View.VISIBLE);
			if (mIsDefaultCover) {
				mEmptyView.setVisibility(View.GONE);
			} else {
				mEmptyView.setVisibility(View.VISIBLE);
			}
			cover.setVisibility(View.VISIBLE);
		}
	}

	public void showTipsView() {
		showTipsView(null);
	}

	public void hideTipsView() {
		if (mTipsTv != null && mTipsTv.getVisibility() == View.VISIBLE) {
			mTipsTv.setVisibility(View.GONE);
		}
	}

	public void hideLoadingView() {
		if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
			mLoadingView.setVisibility(View.GONE);
		}
		if (mWelcomeTip != null && mWelcomeTip.getVisibility() == View.VISIBLE) {
			mWelcomeTip.setVisibility(View.GONE);
		}
	}

	/**
	 * Null or empty text leaves the previous tip text in place and only shows the view.
	 */
	public void showTipsView(CharSequence text) {
		if (mRootContainer != null && mRootContainer.getVisibility() != View.VISIBLE) {
			mRootContainer.setVisibility(View.VISIBLE);
		}

		if (mLoadingView != null && mLoadingView.getVisibility() != View.GONE) {
			mLoadingView.setVisibility(View.GONE);
		}

		if (mWelcomeTip != null && mWelcomeTip.getVisibility() != View.GONE) {
			mWelcomeTip.setVisibility(View.GONE);
		}

		if (mTipsTv != null) {
			if(!TextUtils.isEmpty(text)) {
				mTipsTv.setText(text);
			}

			if(mTipsTv.getVisibility()!=View.VISIBLE){
				mTipsTv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Leaves the welcome tip and the root's own visibility as they are.
	 */
	public void showNoneView() {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
		}
		if (mTipsTv != null) {
			mTipsTv.setVisibility(View.GONE);
		}
	}

	/**
	 * The tip text and cover keep their own flags, so they come back as before when showContent
	 * makes the root visible again.
	 */
	public void hideContent() {
		if (mRootContainer != null) {
			mRootContainer.setVisibility(View.GONE);

			if (mLoadingView != null) {
				mLoadingView.setVisibility(View.GONE);
			}
			if (mWelcomeTip != null) {
				mWelcomeTip.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reads only the root's own flag, not whether its ancestors are shown.
	 */
	public boolean isShownContentView() {
		return mRootContainer != null && mRootContainer.getVisibility() == View.VISIBLE;
	}

	public void showContent() {
		if (mRootContainer != null) {
			mRootContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True even while the root itself is GONE, because only the cover's own flag is checked.
	 */
	public boolean isCoverShown(){
		return cover!=null && mRootContainer!=null && cover.getVisibility() == View.VISIBLE;
	}
}
