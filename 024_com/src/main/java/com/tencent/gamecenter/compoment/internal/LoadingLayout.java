/*
 * Draws a pull-to-refresh header: an arrow image, a progress spinner and a text label inflated
 * from one layout, moved through its visual states by the caller. showPullLabel, showReleaseLabel,
 * showPullLabelAfterRelease and showRefreshingLabel each swap the label text and then either flip
 * the arrow a half turn, turn it back, or hide it behind the spinner. Label strings are picked
 * once in the constructor by scroll direction and can be replaced through the setters.
 */
package com.tencent.gamecenter.compoment.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 载入界面显示界面
 * 
 */
public class LoadingLayout extends FrameLayout {

	/**
	 * Length in milliseconds of each arrow rotation; both flips use it, so a half turn takes 150
	 * ms.
	 */
	static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

	private final ProgressBar progressBar;

	private final TextView textView;
	private final ImageView arrowImage;

	private final Animation flipAnimation;
	private final Animation reverseFlipAnimation;

	private String pullLabel;
	private String refreshingLabel;
	private String releaseLabel;

	/**
	 * <b>类 说 明</b>：加载布局
	 * 
	 * @param context
	 * @param scrollDirection
	 */
	public LoadingLayout(Context context, int scrollDirection) {
		super(context);
		// Inflating with this as the root attaches the header views to this FrameLayout, so the
		// lookups below search its own children.
		ViewGroup headerContainer = (ViewGroup) LayoutInflater.from(context)
				.inflate(R.layout.gc_pull_to_refresh_header, this);
		textView = (TextView) headerContainer
				.findViewById(R.id.pull_to_refresh_text);
		arrowImage = (ImageView) headerContainer.findViewById(R.id.arrow);
		progressBar = (ProgressBar) headerContainer.findViewById(R.id.progress);

		Interpolator interpolator = new LinearInterpolator();
		// Turns from 0 to -180 degrees around the arrow's centre (0.5 of its own width and
		// height); fill-after keeps the arrow upside down after the animation ends instead of
		// snapping back.
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(interpolator);
		flipAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		flipAnimation.setFillAfter(true);

		// Starts at -180 so it begins where the flip left the arrow, and brings it back to 0.
		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(interpolator);
		reverseFlipAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		reverseFlipAnimation.setFillAfter(true);

		// Only direction 2 picks the from-bottom label set; any other value falls to the default
		// set. Both cases set the same arrow drawable.
		switch (scrollDirection) {
		case 2:
			arrowImage.setImageResource(R.drawable.gc_arrow);
			pullLabel = context
					.getString(R.string.gc_pull_to_refresh_from_bottom_pull_label);
			refreshingLabel = context
					.getString(R.string.gc_pull_to_refresh_from_bottom_refreshing_label);
			releaseLabel = context
					.getString(R.string.gc_pull_to_refresh_from_bottom_release_label);
			break;

		default:
			arrowImage.setImageResource(R.drawable.gc_arrow);
			releaseLabel = context
					.getString(R.string.gc_pull_to_refresh_release_label);
			pullLabel = context
					.getString(R.string.gc_pull_to_refresh_pull_label);
			refreshingLabel = context
					.getString(R.string.gc_pull_to_refresh_refreshing_label);
			break;
		}
	}

	/**
	 * <b>函 数 名</b>：showPullLabel <b>功 能</b>：显示拉动标签
	 * <p>
	 */
	public void showPullLabel() {
		// Shows the arrow and removes the spinner from layout; it does not clear a rotation left
		// on the arrow by fill-after.
		textView.setText(pullLabel);
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * <b>函 数 名</b>：showReleaseLabel <b>功 能</b>：显示释放标签
	 * <p>
	 */
	public void showReleaseLabel() {
		textView.setText(releaseLabel);
		// Stopping any running reverse flip first makes the new flip start from a known angle.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipAnimation);
	}

	/**
	 * <b>函 数 名</b>：setPullLabel <b>功 能</b>：设置拉动开始标签
	 * <p>
	 * 
	 * @param pullLabel
	 */
	public void setPullLabel(String pullLabel) {
		// Only stores the text; the visible label changes at the next showPullLabel or
		// showPullLabelAfterRelease.
		this.pullLabel = pullLabel;
	}

	/**
	 * <b>函 数 名</b>：showRefreshingLabel <b>功 能</b>：显示刷新标签
	 * <p>
	 */
	public void showRefreshingLabel() {
		textView.setText(refreshingLabel);
		// Clearing drops the fill-after rotation, so the arrow is upright when showPullLabel later
		// makes it visible again.
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * <b>函 数 名</b>：setRefreshingLabel <b>功 能</b>：设置刷新标签
	 * <p>
	 * 
	 * @param refreshingLabel
	 */
	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	/**
	 * <b>函 数 名</b>：setReleaseLabel <b>功 能</b>：设置释放标签
	 * <p>
	 * 
	 * @param releaseLabel
	 */
	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	/**
	 * <b>函 数 名</b>：showPullLabelAfterRelease <b>功 能</b>：释放后显示拉动标签
	 * <p>
	 */
	public void showPullLabelAfterRelease() {
		// Returns the text to the pull label and turns the arrow back upright from where
		// showReleaseLabel flipped it.
		textView.setText(pullLabel);
		arrowImage.clearAnimation();
		arrowImage.startAnimation(reverseFlipAnimation);
	}

	/**
	 * <b>函 数 名</b>：setTextColor <b>功 能</b>：设置文本颜色
	 * <p>
	 * 
	 * @param color
	 */
	public void setTextColor(int color) {
		textView.setTextColor(color);
	}
}
