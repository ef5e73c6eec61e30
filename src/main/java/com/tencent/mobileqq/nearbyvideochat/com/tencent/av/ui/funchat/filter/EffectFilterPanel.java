package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.ui.funchat.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.nearbyvideochat.opengl.effects.EffectFilterTools$FilterDesc;

import java.util.ArrayList;
import java.util.List;

/** The filter strip over the video: shows the current filter's name; a tap moves to the next filter. */
public class EffectFilterPanel extends TextView implements View.OnClickListener {
	private final List<EffectFilterTools$FilterDesc> filters = new ArrayList<EffectFilterTools$FilterDesc>();
	private EffectFilterTextPager$OnEffectFilterChangeListener listener;
	private int position;
	private boolean paused;

	public EffectFilterPanel(Context context, NearbyVideoAppInterface app) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setOnClickListener(this);
	}

	public void setFilters(List<EffectFilterTools$FilterDesc> list) {
		filters.clear();
		if (list != null)
			filters.addAll(list);
		reset();
	}

	public void setOnFilterListenner(EffectFilterTextPager$OnEffectFilterChangeListener l) {
		listener = l;
	}

	public void setFilter(EffectFilterTools$FilterDesc desc) {
		int i = filters.indexOf(desc);
		if (i >= 0)
			position = i;
		setText(desc == null ? "" : desc.name);
	}

	public int getFilterId() {
		return position < filters.size() ? filters.get(position).id : 0;
	}

	@Override
	public void onClick(View v) {
		if (paused || filters.isEmpty() || listener == null)
			return;
		int next = (position + 1) % filters.size();
		listener.onEffectFilterChanged(next, filters.get(next).name);
	}

	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/** Back to the first filter. */
	public void reset() {
		position = 0;
		setText(filters.isEmpty() ? "" : filters.get(0).name);
	}

	public void clear() {
		setText("");
	}

	public void release() {
		listener = null;
		filters.clear();
	}
}
