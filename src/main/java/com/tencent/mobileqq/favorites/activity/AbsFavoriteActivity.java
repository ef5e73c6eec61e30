package com.tencent.mobileqq.favorites.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

import unnamed.FavoriteGestureListener;

/**
 * The frame of the favorites screens: a title bar (back text on the left, the title with a
 * progress wheel in the middle, an image button on the right) above the screen's content, and a
 * fling to the right that goes back. The bar is built in code.
 */
public class AbsFavoriteActivity extends BaseActivity {
	protected TextView leftView;
	protected TextView centerView;
	protected ProgressBar titleProgress;
	public ImageView rightViewImg;
	protected ViewGroup contentFrame;
	protected GestureDetector gestureDetector;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		boolean result = super.doOnCreate(savedInstanceState);
		this.gestureDetector = new GestureDetector(this, new FavoriteGestureListener(this));
		return result;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (this.gestureDetector != null) {
			this.gestureDetector.onTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	/** The screen's content under the title bar. */
	@Override
	public void setContentView(View content) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(createTitleBar(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
		this.contentFrame = new RelativeLayout(this);
		this.contentFrame.addView(content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		root.addView(this.contentFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		super.setContentView(root);
	}

	private View createTitleBar() {
		RelativeLayout bar = new RelativeLayout(this);
		this.leftView = new TextView(this);
		this.leftView.setGravity(Gravity.CENTER_VERTICAL);
		this.leftView.setPadding(dp(10), 0, dp(10), 0);
		this.leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackEvent();
			}
		});
		RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bar.addView(this.leftView, left);

		LinearLayout middle = new LinearLayout(this);
		middle.setGravity(Gravity.CENTER);
		this.titleProgress = new ProgressBar(this);
		this.titleProgress.setVisibility(View.GONE);
		middle.addView(this.titleProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
		this.centerView = new TextView(this);
		this.centerView.setTextSize(18);
		middle.addView(this.centerView);
		RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		center.addRule(RelativeLayout.CENTER_IN_PARENT);
		bar.addView(middle, center);

		this.rightViewImg = new ImageView(this);
		this.rightViewImg.setPadding(dp(10), 0, dp(10), 0);
		RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bar.addView(this.rightViewImg, right);
		return bar;
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (this.centerView != null) {
			this.centerView.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getText(titleId));
	}

	public void setLeftViewName(CharSequence text) {
		if (this.leftView != null) {
			this.leftView.setText(text);
		}
	}

	/** The wheel beside the title, shown while the screen loads. */
	public void startTitleProgress() {
		if (this.titleProgress != null) {
			this.titleProgress.setVisibility(View.VISIBLE);
		}
	}

	public void stopTitleProgress() {
		if (this.titleProgress != null) {
			this.titleProgress.setVisibility(View.GONE);
		}
	}

	/** Back from the title bar or a fling: the screen closes. */
	@Override
	public boolean onBackEvent() {
		finish();
		return true;
	}

	protected int dp(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
