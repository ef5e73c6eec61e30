/*
 * A bottom menu dialog whose action panel slides in and out. The constructor inflates the layout
 * and wires its two buttons. show() runs the normal dialog show and then posts a slide-up
 * animation, and dismiss() posts a slide-down animation and closes the window only when that
 * animation ends. The confirm button forwards its click to the listener registered through
 * setOnButtonClickListener, while the cancel button goes through the animated dismiss. Both
 * animations are posted on the main-looper Handler, and the animation field holds whichever one
 * was built last.
 */
package com.gardatec.android.qqplugin.control;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.gardatec.android.qqplugin.util.ResourceUtil;

/**
 * Android style menu dialog
 */
public class ActionSheet extends Dialog
{
	protected Context mContext;
	protected LayoutInflater mInflater;

	protected ScrollView mRootView;
	protected LinearLayout mActionView;
	protected Button mUnbindBtn;
	protected Button mCancelBtn;

	protected TranslateAnimation animation;
	protected Handler mHandler;
	/**
	 * Stays null until setOnButtonClickListener is called; confirm-button clicks before then are
	 * dropped.
	 */
	protected ActionSheet.OnButtonClickListener mButtonsListener = null;

	protected ActionSheet(Context context)
	{
		super(context, ResourceUtil.getStyleId(context, "tenpay_menu_dialog_style"));
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mHandler = new Handler(Looper.getMainLooper());

		mRootView = (ScrollView) mInflater.inflate(ResourceUtil.getLayoutId(mContext, "tenpay_action_sheet_base"), null);
		mActionView = (LinearLayout) mRootView.findViewById(ResourceUtil.getViewId(mContext, "tenpay_action_sheet_actionView"));

		mUnbindBtn = (Button) mRootView.findViewById(ResourceUtil.getViewId(context, "tenpay_unbind_bank"));
		mCancelBtn = (Button) mRootView.findViewById(ResourceUtil.getViewId(context, "tenpay_unbind_cancel"));
		// The confirm button only reports to the external listener and does not close the sheet,
		// so the caller decides whether to dismiss.
		mUnbindBtn.setOnClickListener(handleBtnClickListener);
		mCancelBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Calls the overridden dismiss, so cancelling also plays the slide-down animation
				// before the window closes.
				dismiss();
			}
		});
		super.setContentView(mRootView);
	}

	public static ActionSheet create(Context context)
	{
		ActionSheet menuDialog = new ActionSheet(context);
		// Applies the same style as window animations, in addition to the panel animations played
		// in show and dismiss.
		menuDialog.getWindow().setWindowAnimations(ResourceUtil.getStyleId(context, "tenpay_menu_dialog_style"));
		return menuDialog;
	}

	protected View.OnClickListener handleBtnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int i = v.getId();
			if (mButtonsListener != null)
			{
				// The second argument is the clicked view's resource id, not a position in the
				// sheet.
				mButtonsListener.OnClick(v, i);
			}
		}
	};

	/**
	 * close sheets dialog
	 */
	@Override
	public void dismiss()
	{
		mHandler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				// Moves the panel down by its own measured height over 200 ms, so it ends fully
				// below where it started; fillAfter keeps it there until the window actually
				// closes.
				animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, mActionView.getHeight());
				animation.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.decelerate_interpolator));
				animation.setDuration(200);
				animation.setFillAfter(true);
				mActionView.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{

					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						// Calls the Dialog implementation directly, because calling dismiss() here
						// would post another animation instead of closing.
						ActionSheet.super.dismiss();
					}
				});
			}
		}, 0);
	}

	/**
	 * set the listener for the sheet's button clicks
	 * 
	 * @param onShowListener
	 */
	public void setOnButtonClickListener(ActionSheet.OnButtonClickListener onShowListener)
	{
		mButtonsListener = onShowListener;
	}

	@Override
	public void show()
	{
		// The window is shown first and the animation is posted afterwards, so it starts on a
		// later main-thread message rather than inside this call.
		super.show();
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Starts the panel one panel-height below its resting place and slides it back to
				// offset 0 over 300 ms.
				animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, mActionView.getHeight(), Animation.ABSOLUTE, 0);
				animation.setFillEnabled(true);
				animation.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.decelerate_interpolator));
				animation.setDuration(300);
				mActionView.startAnimation(animation);
			}
		}, 0);
	}

	public static interface OnButtonClickListener
	{
		public void OnClick(View v, int index);
	}
}
