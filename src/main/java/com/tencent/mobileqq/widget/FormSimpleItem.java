/*
 * Builds a settings row in code. The constructor reads android:text from the layout attributes,
 * pads the row by 12 dp on every side and makes it clickable. It then adds one text view at the
 * left, centred vertically, which setLeftText and getLeftText then write and read.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A row of a settings form: its text on the left; the row itself is what is tapped. */
public class FormSimpleItem extends RelativeLayout
{
	private final TextView leftView;

	public FormSimpleItem(Context context)
	{
		this(context, null);
	}

	public FormSimpleItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Stays null when the row is built from code, because the one-argument constructor passes
		// null attributes, so the row then starts with no text.
		CharSequence text = null;
		if (attrs != null) {
			// Only android:text is asked for, so index 0 of the typed array is that attribute. The
			// array is recycled straight after the read.
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
			text = a.getText(0);
			a.recycle();
		}
		// 12 dp turned into pixels for this screen; at a density of 2.0 that gives 24 px.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);
		setClickable(true);
		leftView = new TextView(context);
		leftView.setId(android.R.id.title);
		leftView.setGravity(Gravity.CENTER_VERTICAL);
		leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		leftView.setText(text);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		addView(leftView, params);
	}

	public void setLeftText(CharSequence text)
	{
		leftView.setText(text);
	}

	public CharSequence getLeftText()
	{
		return leftView.getText();
	}
}
