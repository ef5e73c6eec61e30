// Stands in for the title bar of the maker's payment SDK pages (com.pay.ui.common.APHead): a left button,
// the title, a right button and a spinner that turns while a request runs.
package com.pay.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class APHead extends LinearLayout {
	private final Button leftButton;
	private final TextView title;
	private final ProgressBar spinner;
	private final Button rightButton;

	public APHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		leftButton = new Button(context);
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(18);
		spinner = new ProgressBar(context);
		spinner.setVisibility(View.GONE);
		rightButton = new Button(context);
		addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setLBtn(String text, View.OnClickListener listener) {
		leftButton.setText(text);
		leftButton.setOnClickListener(listener);
	}

	public void setRBtn(String text, View.OnClickListener listener) {
		rightButton.setText(text);
		rightButton.setOnClickListener(listener);
	}

	public void setLBtnVisible(boolean visible) {
		leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRBtnVisible(boolean visible) {
		rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void starAnnimation() {
		spinner.setVisibility(View.VISIBLE);
	}

	public void stopAnnimation() {
		spinner.setVisibility(View.GONE);
	}
}
