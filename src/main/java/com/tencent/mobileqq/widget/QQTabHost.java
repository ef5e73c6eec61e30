package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main window's tab bar: each child is a tab. A tap on one selects it and tells every
 * OnTabSelectionListener the tab shown before and the tapped one (the same index when the shown tab
 * is tapped again).
 */
public class QQTabHost extends LinearLayout {
	public interface OnTabSelectionListener {
		void onTabSelected(int previous, int selected, QQTabHost host);
	}

	private final List<OnTabSelectionListener> listeners = new ArrayList<OnTabSelectionListener>();
	private int currentTab = -1;

	public QQTabHost(Context context) {
		super(context);
	}

	public QQTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addOnTabSelectionListener(OnTabSelectionListener listener) {
		listeners.add(listener);
	}

	/** The index of the shown tab among the children, -1 before one is shown. */
	public int getCurrentTab() {
		return currentTab;
	}

	/** Shows the child at index as the selected tab, telling no listener. */
	public void setCurrentTab(int index) {
		currentTab = index;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setSelected(i == index);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int previous = currentTab;
				int selected = indexOfChild(v);
				setCurrentTab(selected);
				for (OnTabSelectionListener listener : new ArrayList<OnTabSelectionListener>(listeners))
					listener.onTabSelected(previous, selected, QQTabHost.this);
			}
		});
	}
}
