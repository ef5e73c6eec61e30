/*
 * Centred two-line label whose main and sub text come from the tx_navigation_board layout inflated
 * into it. Each setter silently does nothing when the layout lacks the matching TextView.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;


public class NavigationBoardView extends LinearLayout
{
	private TextView mainTextView;
	private TextView subTextView;

	public NavigationBoardView(Context context)
	{
		this(context, null);
	}

	public NavigationBoardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.tx_navigation_board, this);
		// Gravity set on this LinearLayout after inflation centres the inflated children within
		// the board.
		setGravity(android.view.Gravity.CENTER);
		initViews();
	}

	private void initViews()
	{
		mainTextView = (TextView) findViewById(R.id.main_text);
		subTextView = (TextView) findViewById(R.id.sub_text);
	}

	public void setMainText(String text)
	{
		if (mainTextView != null)
			mainTextView.setText(text);
	}

	public void setSubText(String text)
	{
		if (subTextView != null)
			subTextView.setText(text);
	}
}
