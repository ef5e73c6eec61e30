/*
 * Builds a title-and-switch settings row in code. The constructor reads android:text and pads the
 * row by 12 dp. It adds the switch first at the right edge, then the title, which is placed to the
 * left of the switch through the switch's id. setChecked and setOnCheckedChangeListener pass
 * straight to the switch.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * One row of a settings form: a title on the left (the layout's android:text) and an on/off switch
 * on the right, whose state the screen sets and listens to.
 */
public class FormSwitchItem extends RelativeLayout
{
	private final TextView titleView;
	private final Switch switchView;

	public FormSwitchItem(Context context)
	{
		this(context, null);
	}

	public FormSwitchItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		CharSequence text = null;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
			text = a.getText(0);
			a.recycle();
		}
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);

		// Created and given android.R.id.toggle before the title, because the title's LEFT_OF rule
		// refers to that id.
		switchView = new Switch(context);
		switchView.setId(android.R.id.toggle);
		RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		switchParams.addRule(ALIGN_PARENT_RIGHT);
		switchParams.addRule(CENTER_VERTICAL);
		addView(switchView, switchParams);

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setText(text);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(ALIGN_PARENT_LEFT);
		titleParams.addRule(CENTER_VERTICAL);
		// The title ends at the switch's left edge, so a long title cannot run under the switch.
		titleParams.addRule(LEFT_OF, android.R.id.toggle);
		addView(titleView, titleParams);
	}

	public void setChecked(boolean checked)
	{
		// A listener already set also hears this call when the state actually changes, since
		// CompoundButton reports changes made in code as well as taps.
		switchView.setChecked(checked);
	}

	/** The listener hears the switch's own CompoundButton on each change. */
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
	{
		switchView.setOnCheckedChangeListener(listener);
	}
}
