/*
 * Shows a small popup with a sing item and a listen item above an anchor view, scaling it in and
 * out with a Rebound spring. The constructor inflates the content, builds the window, wires item
 * clicks to the listener, then sets up the spring. show places the window and starts the opening
 * spring. hide runs the spring toward closed, and the at-rest callback dismisses the window once
 * the spring settles near zero. Listen clicks are filtered through FastClickHelper; sing clicks
 * are not.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.widget.mokeview.FastClickHelper;
import com.fenvotec.R;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tencent.component.animation.rebound.ui.SpringWrapper;
import com.tencent.component.animation.rebound.ui.SpringWrapperFactory;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.widget.SafePopupWindow;

public class FooterMusicPopup
{

	private View mContentView;
	private int POP_WINDOW_WIDTH;
	private View mSingLayout;
	private View mListenLayout;

	private SafePopupWindow mPopupWindow;
	private Context mContext;
	private OnFooterPopupListener mListener;
	private SpringWrapper mPopupAnim;
	private FenvoTecVideoHelper mHelper;
	private SpringSystem mSpringSystem;
	
	public interface OnFooterPopupListener{
		void onClickSing();
		void onClickListen();
	}
	
	public FooterMusicPopup(Context context, FenvoTecVideoHelper helper, OnFooterPopupListener listener){
		// Width is fixed at 102dp; height wraps the inflated content.
		POP_WINDOW_WIDTH = ViewUtils.dpToPx(102F);
		mContext = context;
		mHelper = helper;
		mListener = listener;
		initUI();
		initAnimation();
	}

	private void initUI() {
		if(mContext!=null){
			mContentView = LayoutInflater.from(mContext).inflate(R.layout.qz_livevideo_footer_music_popupwindow_layout, null);
			mSingLayout = mContentView.findViewById(R.id.sing_item_layout);
			mListenLayout = mContentView.findViewById(R.id.listen_item_layout);
			mPopupWindow = new SafePopupWindow(mContentView, POP_WINDOW_WIDTH,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setFocusable(true);
			// A non-null background, together with focusable and outside-touchable, lets
			// PopupWindow close on an outside touch or Back on platform versions that require a
			// background for that.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			
			initListener();
		}
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
	}
	
	
	private void initAnimation() {
		
		mSpringSystem = SpringSystem.create();
		//阻力和弹力可调
		mPopupAnim = SpringWrapperFactory.createOrigamiTensionAndFriction(mSpringSystem, 60, 8);
		mPopupAnim.addListener(new SimpleSpringListener() {
			
			@Override
			public void onSpringActivate(Spring spring) {
				// The pivot is the bottom centre, so the popup grows upward out of the point just
				// above the anchor.
				if (mContentView != null) {
					// 中心点在view的底部中央
					ViewUtils.setPivotX(mContentView, mContentView.getWidth() / 2);
					ViewUtils.setPivotY(mContentView, mContentView.getHeight());
				}
			}
			
			@Override
			public void onSpringUpdate(Spring spring) {
				if (mContentView != null) {
					// 中心点在view的底部中央
					ViewUtils.setPivotX(mContentView, mContentView.getWidth() / 2);
					ViewUtils.setPivotY(mContentView, mContentView.getHeight());
					// The spring value is used directly as scale: 0 is collapsed and 1 is full
					// size, and overshoot briefly goes past 1.
					ViewUtils.setScaleX(mContentView, (float)spring.getCurrentValue() * 1);
					ViewUtils.setScaleY(mContentView, (float)spring.getCurrentValue() * 1);
				}
			}
			
			@Override
			public void onSpringAtRest(Spring spring) {
				// Dismisses only when the spring rests at a target near zero, so resting after the
				// opening animation leaves the window visible.
				if (spring != null && spring.getEndValue() < 0.0001)
				{
					mPopupWindow.dismiss();
				}
			}
			
		});
	}
	
	private void initListener() {
		mSingLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListener.onClickSing();
			}
		});
		mListenLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!FastClickHelper.getInstance().isFastClick(v))
				{
					mListener.onClickListen();
				}
			}
		});
		
	}

	public void show(View parent){
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// x is 10dp from the screen's left edge, and y is 92.5dp above the anchor's top on screen;
		// an anchor top at 1500px with density 2 gives 1500 - 185 = 1315.
		mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
				ViewUtils.dpToPx(10), 
				location[1]
						- ViewUtils.dpToPx(92.5f));
		mPopupAnim.popAnimation(true);
	}
	
	public void hide(){
		// When no spring is present, the window is dismissed at once instead of animating closed.
		if(mPopupAnim!=null)
		{
			mPopupAnim.popAnimation(false);
		}
		else
		{
			mPopupWindow.dismiss();
		}
		
	}
	
}
