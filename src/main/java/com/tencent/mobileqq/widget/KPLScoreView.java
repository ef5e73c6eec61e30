package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A game card's four results side by side (MVP count, super MVP count, win rate, rounds). */
public class KPLScoreView extends LinearLayout {
	public final TextView[] values = new TextView[4];

	public KPLScoreView(Context context) {
		this(context, null);
	}

	public KPLScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(0, pad, 0, pad);
		for (int i = 0; i < values.length; i++) {
			values[i] = new TextView(context);
			values[i].setGravity(Gravity.CENTER);
			addView(values[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setKplValue(String mvp, String superMvp, String winRate, String rounds) {
		values[0].setText(mvp);
		values[1].setText(superMvp);
		values[2].setText(winRate);
		values[3].setText(rounds);
	}
}
