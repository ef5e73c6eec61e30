/*
 * A progress bar with a text label under it, both inflated from one layout. Every setter updates
 * the bar or a display setting, then rebuilds the label through fetchInfo. The label shows
 * "progress unit/total unit" in digit mode or a truncated percentage in percentage mode. A total
 * of 0 shows the stop text instead.
 */
package com.tencent.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblarel.qzone.R;

public class InformingProgressBar extends FrameLayout {

	public static final int PROGRESS_TYPE_PERCENTAGE = 1;
	public static final int PROGRESS_TYPE_DIG = 2;

	private ProgressBar		mProgressBar;
	private TextView		mText;

	/**
	 * 进度条单位，比如：3M/4M，3M是progerss，4M是Total。M是单位
	 * */
	private String mUnit = "";
	/**
	 * 放大比例，比如0.99m/1.99m，这个0.99m/1.99m是放大100倍后的结果；<br>
	 * 实际数值应该是：0.0099m/0.0199m
	 * */
	private float mFactor = 1.0F;
	/**
	 * Total为0时显示的文字，不设置则为空
	 * */
	private String mStopText = "";

	/**
	 * Digit mode is the default, and setProgressType does not refresh the label; the new type
	 * shows on the next setter call.
	 */
	private int mProgressType = PROGRESS_TYPE_DIG;

	public InformingProgressBar(Context context) {
		super(context);
		init();
	}

	public InformingProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public InformingProgressBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The layout is inflated into this view, so it must hold the two ids looked up below.
		inflater.inflate(R.layout.qz_widget_informing_progressbar, this);
		mProgressBar = (ProgressBar) findViewById(R.id.informing_progerss);
		mText = (TextView) findViewById(R.id.informing_inform);
	}

	public void setProgressType(int progressType) {
		this.mProgressType = progressType;
	}

	public int getProgressType() {
		return mProgressType;
	}

	public void setTotal(int total) {
		mProgressBar.setMax(total);
		mText.setText(fetchInfo());
	}

	public int getTotal() {
		return mProgressBar.getMax();
	}

	public void setProgress(int progress) {
		mProgressBar.setProgress(progress);
		mText.setText(fetchInfo());
	}

	public int getProgress() {
		return mProgressBar.getProgress();
	}

	public void setUnit(String unit) {
		this.mUnit = unit;
		mText.setText(fetchInfo());
	}

	/**
	 * The int is stored as a float divisor, so 100 turns 150 into 1.5.
	 */
	public void setFactor(int factor) {
		this.mFactor = factor;
		mText.setText(fetchInfo());
	}
	
	public void setStopText(String stopText){
		this.mStopText = stopText;
		mText.setText(fetchInfo());
	}

	private String fetchInfo() {
		// 按进度类型显示数字进度或百分比，Total为0时显示mStopText。
		if (getTotal() == 0) {
			return mStopText;
		}
		StringBuilder builder = new StringBuilder();
		if (mProgressType == PROGRESS_TYPE_DIG) {
			// A factor of exactly 1 prints the raw ints, with no decimal part.
			if (mFactor == 1) {
				builder.append(getProgress());
			} else {
				// Scaled values keep one decimal: progress 99 with factor 100 gives round(9.9) =
				// 10, which prints as 1.0.
				builder.append(Math.round((float)getProgress() / mFactor * 10)/ 10.0);
			}
			builder.append(mUnit);
			builder.append("/");
			if (mFactor == 1) {
				builder.append(getTotal());
			} else {
				builder.append(Math.round((float)getTotal() / mFactor * 10) / 10.0);
			}
			builder.append(mUnit);
		} else if (mProgressType == PROGRESS_TYPE_PERCENTAGE) {
			int progress = mProgressBar.getProgress();
			int max = mProgressBar.getMax();
			float percent = (float) progress / (float) max;
			// The cast truncates: 2 of 3 gives 0.666 * 100 = 66, shown as "66%".
			builder.append((int) (percent * 100)).append("%");
		}
		return builder.toString();
	}

}
