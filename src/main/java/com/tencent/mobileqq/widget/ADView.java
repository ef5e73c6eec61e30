package com.tencent.mobileqq.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.sc.widget.WorkSpaceView;

/**
 * The push-banner strip: banners are pages of a WorkSpaceView, with a row of dots under them that
 * marks the page shown. While auto-scroll runs, the next page comes every AUTO_SCROLL_MS (after
 * the last one the first comes again); a single banner does not move.
 */
public class ADView extends LinearLayout
{
	/** The what code on autoScrollHandler that shows the next page. */
	static final int MSG_NEXT_PAGE = 1;
	static final long AUTO_SCROLL_MS = 5000L;

	/** Holds the banner area (a RelativeLayout with the pages and the dots) once a banner is added. */
	public LinearLayout bannerContainer;
	public WorkSpaceView workSpaceView;
	private LinearLayout indicatorLayout;
	public float density;
	/** The page dots that ContactActivity builds: enabled on the page shown, and the plain dot used when that drawable can't be had. */
	public int indicatorDrawableRes = R.drawable.contact_banner_indicator;
	public int fallbackIndicatorRes = R.drawable.subscribe_banner_dot;
	private boolean autoScroll;

	public final Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what != MSG_NEXT_PAGE || workSpaceView == null) {
				return;
			}
			int count = workSpaceView.getChildCount();
			if (count > 1) {
				showPage((workSpaceView.getCurrentScreen() + 1) % count);
			}
			if (autoScroll) {
				sendEmptyMessageDelayed(MSG_NEXT_PAGE, AUTO_SCROLL_MS);
			}
		}
	};

	public ADView(Context context)
	{
		super(context);
		init(context);
	}

	public ADView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		setOrientation(VERTICAL);
		density = context.getResources().getDisplayMetrics().density;
		bannerContainer = new LinearLayout(context);
		addView(bannerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/** Adds a banner page at the index (clamped to the pages there are) with its dot. */
	public void addBanner(View banner, int index)
	{
		if (workSpaceView == null) {
			RelativeLayout root = new RelativeLayout(getContext());
			workSpaceView = new WorkSpaceView(getContext());
			workSpaceView.setId(100000);
			workSpaceView.setOnScreenChangeListener(new WorkSpaceView.OnScreenChangeListener() {
				@Override
				public void onScreenChanged(int whichScreen)
				{
					markPage(whichScreen);
				}
			});
			root.addView(workSpaceView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			indicatorLayout = new LinearLayout(getContext());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_BOTTOM, 100000);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp.bottomMargin = (int)(6.0F * density);
			root.addView(indicatorLayout, lp);
			bannerContainer.addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		int at = Math.max(0, Math.min(index, workSpaceView.getChildCount()));
		workSpaceView.addView(banner, at);
		ImageView dot = new ImageView(getContext());
		int size = (int)(6.0F * density);
		LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(size, size);
		dp.leftMargin = dp.rightMargin = (int)(2.0F * density);
		indicatorLayout.addView(dot, dp);
		// With one banner there is nothing to choose between, so the dots show from two on.
		indicatorLayout.setVisibility(workSpaceView.getChildCount() > 1 ? VISIBLE : GONE);
		showPage(at);
	}

	/** Removes every banner and stops the auto-scroll. */
	public void clearBanners()
	{
		stopAutoScroll();
		if (workSpaceView != null) {
			workSpaceView.removeAllViews();
			indicatorLayout.removeAllViews();
		}
		bannerContainer.removeAllViews();
		workSpaceView = null;
		indicatorLayout = null;
	}

	public void startAutoScroll()
	{
		autoScroll = true;
		autoScrollHandler.removeMessages(MSG_NEXT_PAGE);
		autoScrollHandler.sendEmptyMessageDelayed(MSG_NEXT_PAGE, AUTO_SCROLL_MS);
	}

	public void stopAutoScroll()
	{
		autoScroll = false;
		autoScrollHandler.removeMessages(MSG_NEXT_PAGE);
	}

	private void showPage(int page)
	{
		workSpaceView.setCurrentScreen(page);
		markPage(page);
	}

	/** The dot of the page shown is opaque, the others faint. */
	private void markPage(int page)
	{
		if (indicatorLayout == null) {
			return;
		}
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			View dot = indicatorLayout.getChildAt(i);
			dot.setBackgroundColor(i == page ? 0xFFFFFFFF : 0x80FFFFFF);
		}
	}

	/** A page change of the banners that ContactActivity builds: the dot of the page shown is enabled, the others not. */
	public static class IndicatorScreenListener implements WorkSpaceView.OnScreenChangeListener
	{
		private final ADView adView;
		private final LinearLayout indicatorLayout;

		public IndicatorScreenListener(ADView adView, LinearLayout indicatorLayout)
		{
			this.adView = adView;
			this.indicatorLayout = indicatorLayout;
		}

		@Override
		public void onScreenChanged(int whichScreen)
		{
			for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
				indicatorLayout.getChildAt(i).setEnabled(i == whichScreen);
			}
		}
	}
}
