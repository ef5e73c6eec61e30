package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The matching view of the call screen: it holds the partner's avatar and, while matching runs
 * ("busy"), turns the screen's tip line through the configured tips every few seconds.
 */
public class SearchView extends FrameLayout implements Runnable {
	static final long TIP_INTERVAL = 3000;
	final Handler handler = new Handler(Looper.getMainLooper());
	TextView tipView;
	String[] tips;
	int tipIndex;
	boolean busy;
	int gender;
	ImageView avatar;

	public SearchView(Context context) {
		super(context);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The text view that shows the matching tips, and the tips (null for none). */
	public void setTipTextView(TextView view, String[] tips) {
		this.tipView = view;
		this.tips = tips;
	}

	/** Starts turning the tips. */
	public void start() {
		handler.removeCallbacks(this);
		tipIndex = 0;
		run();
	}

	@Override
	public void run() {
		if (tipView == null || tips == null || tips.length == 0)
			return;
		tipView.setText(tips[tipIndex % tips.length]);
		tipIndex++;
		handler.postDelayed(this, TIP_INTERVAL);
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
		if (!busy)
			handler.removeCallbacks(this);
	}

	/** The gender matching looks for (the filter's type). */
	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setAvatar(ImageView view) {
		avatar = view;
	}

	public ImageView getAvatar() {
		return avatar;
	}

	/** Stops the tips and drops the avatar. */
	public void clear() {
		handler.removeCallbacks(this);
		busy = false;
		avatar = null;
		if (tipView != null)
			tipView.setText("");
	}

	public void destroy() {
		clear();
		tipView = null;
	}
}
