package com.tencent.biz.qqstory.view.widget.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments shown over a playing video: the last few of its data, one line each; a tap on a line
 * tells the click listener which one. Each time lines are shown the enter listener hears which
 * (1-based, first to last) are up.
 */
public class BarrageView extends LinearLayout implements View.OnClickListener {
	/** One thing a barrage can show. */
	public interface IBarrageData {
		CharSequence getBarrageText();
	}

	public interface OnBarrageClickListener {
		void onBarrageClick(IBarrageData data);
	}

	public interface OnBarrageEnterListener {
		void onBarrageEnter(BarrageView host, int startIndex, int endIndex);
	}

	/** How many lines show at once. */
	public static final int MAX_LINES = 3;

	private final List<IBarrageData> data = new ArrayList<IBarrageData>();
	private OnBarrageClickListener clickListener;
	private OnBarrageEnterListener enterListener;

	public BarrageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnBarrageClickListener(OnBarrageClickListener listener) {
		clickListener = listener;
	}

	public void setOnBarrageEnterListener(OnBarrageEnterListener listener) {
		enterListener = listener;
	}

	/** Shows list in place of what was shown (reset is not needed: nothing else is kept). */
	public void setData(List list, boolean reset) {
		data.clear();
		addData(list);
	}

	public void addData(List list) {
		for (Object o : list)
			data.add((IBarrageData) o);
		show();
	}

	/** Stops showing comments (the page's video stopped). */
	public void recycle() {
		data.clear();
		removeAllViews();
	}

	private void show() {
		removeAllViews();
		int from = Math.max(0, data.size() - MAX_LINES);
		for (int i = from; i < data.size(); i++) {
			TextView line = new TextView(getContext());
			line.setText(data.get(i).getBarrageText());
			line.setTextColor(0xffffffff);
			line.setTag(data.get(i));
			line.setOnClickListener(this);
			addView(line);
		}
		if (enterListener != null && data.size() > 0)
			enterListener.onBarrageEnter(this, from + 1, data.size());
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null)
			clickListener.onBarrageClick((IBarrageData) v.getTag());
	}
}
