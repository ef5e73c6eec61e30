/*
 * Draws the header of a pull-to-refresh list: an arrow that turns as the user pulls, a hint text
 * that changes with the state, and an endless spin of the arrow while refreshing. The view fields
 * are looked up right after super(context), so the layout from createLoadingView must already be
 * added by then. The base class calls the state hooks onReset, onPullToRefresh, onReleaseToRefresh
 * and onRefreshing. resetArrow stops the spin and levels the arrow, so onReset and onRefreshing
 * both start from 0 degrees.
 */
package com.melretra.qq.view.RefreshListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melretra.qq.R;

// 下拉刷新头部View
public final class PullToRefreshHeader extends LoadingLayout
{
	/**
	 * Shared by every header; linear timing keeps the spin speed constant.
	 */
	private static Interpolator linearInterpolator = new LinearInterpolator();

	private RelativeLayout headerContent;

	private ImageView arrowImage;

	/** 提示文字控件. */
	private TextView hintText;

	/** 动画. */
	private Animation rotateAnimation;

	// 初始化
	public PullToRefreshHeader(final Context context)
	{
		super(context);
		headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		arrowImage = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		hintText = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		arrowImage.setScaleType(ImageView.ScaleType.CENTER);
		arrowImage.setImageResource(R.mipmap.default_ptr_rotate);

		// Turns 0 to 720 degrees around the image centre (0.5 of its own width and height), so one
		// 1200 ms cycle makes two turns, 600 ms each.
		rotateAnimation = new RotateAnimation(0, 720,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(linearInterpolator);
		rotateAnimation.setDuration(1200);
		// Repeats until resetArrow calls clearAnimation.
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
	}

	/**
	 * 获取头的高度.
	 */
	@Override
	public int getContentSize()
	{
		if (headerContent != null)
		{
			// getHeight is 0 until the content has been laid out.
			return headerContent.getHeight();
		} else
		{
			// Fallback of 60 dp in pixels, e.g. density 2.0 gives 120.
			return (int) (60.0F * getResources().getDisplayMetrics().density);
		}
	}

	/**
	 * 创建刷新视图.
	 */
	@Override
	protected View createLoadingView(final Context context)
	{
		return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
	}

	/**
	 * 显示下拉距离.
	 */
	@Override
	public void onPull(final float scale)
	{
		// Maps the pull linearly to degrees: scale 0.5 gives 90, scale 1 flips the arrow to 180.
		arrowImage.setRotation(180 * scale);
	}

	/**
	 * 当控件大小发生变化.
	 */
	@Override
	protected void onSizeChanged(final int w, final int h)
	{
		super.onSizeChanged(w, h);
	}

	/**
	 * 刷新动画重置.
	 */
	@Override
	protected void onReset()
	{
		resetArrow();
		hintText.setText(R.string.listview_header_hint_normal);
	}

	/**
	 * 下拉动画.
	 */
	@Override
	protected void onPullToRefresh()
	{

		// The arrow keeps its pulled angle; only the text changes.
		hintText.setText(R.string.listview_header_hint_normal);
	}

	/**
	 * 松开刷新动画.
	 */
	@Override
	protected void onReleaseToRefresh()
	{
		hintText.setText(R.string.listview_header_hint_release);
	}

	/**
	 * 刷新中动画.
	 */
	@Override
	protected void onRefreshing()
	{
		// Clears any pulled rotation first, so the spin starts from 0 and not from that angle.
		resetArrow();
		arrowImage.startAnimation(rotateAnimation);
		hintText.setText(R.string.list_footer_loading);
	}

	/**
	 * 设置下拉图标无动画.
	 */
	private void resetArrow()
	{
		arrowImage.clearAnimation();
		arrowImage.setRotation(0);
	}
}
